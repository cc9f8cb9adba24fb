/*
 * Turns fingerprint authentication callbacks into a single outcome. Success launches the stored
 * app after a short delay, and every other callback shakes the fingerprint icon. The context,
 * package and class given at construction travel with this object to LaunchAppRunnable.
 */
package app.launcher;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FingerPrintActivity;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public Context context;

    public String packageName;

    public String className;

    public FingerprintAuthCallback(Context context, String packageName, String className) {
        this.context = context;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        showResult(false);
    }

    /**
     * Help messages, such as a partial read, count as a failure and shake the icon, although
     * authentication itself continues.
     */
    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        showResult(false);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        showResult(true);
    }

    @Override
    public final void onAuthenticationFailed() {
        showResult(false);
    }

    /**
     * fingerprintIcon is a static field of the fingerprint screen. When it is null, a failure does
     * nothing visible.
     */
    public final void showResult(boolean succeeded) {
        if (succeeded) {
            // The 300 ms delay lets the success state show before LaunchAppRunnable runs.
            new Handler().postDelayed(new LaunchAppRunnable(this), 300);
        } else if (Lotusinfotech_Dark_FingerPrintActivity.fingerprintIcon != null) {
            YoYo.with(Techniques.Shake).duration(300).playOn(Lotusinfotech_Dark_FingerPrintActivity.fingerprintIcon);
        }
    }
}
