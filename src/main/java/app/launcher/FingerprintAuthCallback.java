package app.launcher;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FingerPrintActivity;

import java.util.Objects;

/**
 * Reports fingerprint results: success opens the app after a delay, anything else shakes the
 * prompt.
 */
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public Context context;

    public String messageText;

    public String titleText;

    public FingerprintAuthCallback(Context context2, String str, String str2) {
        this.context = context2;
        this.messageText = str;
        this.titleText = str2;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        Objects.toString(charSequence);
        // Errors and help hints count as failure, so the user sees a shake.
        showResult(false);
    }

    @Override
    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        Objects.toString(charSequence);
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

    public final void showResult(Boolean bool) {
        if (bool) {
            // The 300 ms delay lets the success state show before LaunchAppRunnable runs.
            new Handler().postDelayed(new LaunchAppRunnable(this), 300);
        } else if (Lotusinfotech_Dark_FingerPrintActivity.b0 != null) {
            YoYo.with(Techniques.Shake).duration(300).playOn(Lotusinfotech_Dark_FingerPrintActivity.b0);
        }
    }
}
