/*
 * Starts whatever an app-list entry points to. Names beginning with '#' are built-in entries and
 * are handled first: dialer, settings, file explorer, a toast, a store page or a web page. Any
 * other name is treated as a real package and class. Locked packages go through
 * authenticateThenLaunch, which chooses the fingerprint or PIN route. Unlocked packages start
 * through LauncherApps when a user handle is given; otherwise they start through an explicit
 * launcher intent, with the package's default launch intent as the fallback.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.UserHandle;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Dialer.Lotusinfotech_Dark_DialerActivity2;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FingerPrintActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.R;

import explorer.ExplorerFragment;

public final class AppLauncher {
    @SuppressLint("WrongConstant")
    public static void launchActivity(Activity activity, String packageName, String className, UserHandle userHandle, View view) {
        Intent intent;
        if (packageName.equalsIgnoreCase("#Dialer")) {
            intent = new Intent(activity, Lotusinfotech_Dark_DialerActivity2.class);
        } else if (!packageName.equalsIgnoreCase("#Settings")) {
            ExplorerFragment explorerFragment;
            FragmentTransaction beginTransaction;
            // '#Myfiles' and '#Thispc' behave the same way: each adds a new ExplorerFragment into
            // R.id.mahamainlay and returns without starting an activity.
            if (packageName.equalsIgnoreCase("#Myfiles")) {
                explorerFragment = new ExplorerFragment();
                beginTransaction = activity.getFragmentManager().beginTransaction();
                beginTransaction.add(R.id.mahamainlay, explorerFragment);
                beginTransaction.commit();
                return;
            }
            if (packageName.equalsIgnoreCase("#Thispc")) {
                explorerFragment = new ExplorerFragment();
                beginTransaction = activity.getFragmentManager().beginTransaction();
                beginTransaction.add(R.id.mahamainlay, explorerFragment);
                beginTransaction.commit();
                return;
            }
            if (packageName.equalsIgnoreCase("#Recyclebin")) {
                Toast.makeText(activity, "Recycle Bin", Toast.LENGTH_SHORT).show();
                return;
            }
            if (packageName.equalsIgnoreCase("#Bubblechat")) {
                Toast toast;
                // Without a network, only the warning toast is shown. With a network, the store
                // intent is tried, and the second toast is shown only if no activity can open it.
                if (!AppUtils.isNetworkAvailable(activity)) {
                    toast = Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT);
                } else {
                    Uri storeUri = Uri.parse("market://details?id=com.nortalia.whatsbubble.notifybubble.flyingchat");
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                    try {
                        activity.startActivity(storeIntent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        toast = Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG);
                    }
                }
                toast.show();
                return;
            }
            if (packageName.equalsIgnoreCase("#Atmequiz")) {
                Uri quizUri = Uri.parse("https://play515.atmequiz.com/");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, quizUri));
                return;
            }
            // Locked apps must pass authentication first; package and class are joined as
            // "package//class", for example "a.b//a.b.Main".
            if (AppUtils.getLockedApps(activity).contains(packageName)) {
                authenticateThenLaunch(activity, packageName + "//" + className);
                return;
            }
            // With a user handle the start goes through LauncherApps, so an app in that user's
            // profile is started. The view, when given, supplies the source bounds and a
            // clip-reveal animation sized to the whole view. The listed exceptions end the call
            // silently, with no fallback.
            if (userHandle != null) {
                try {
                    ((LauncherApps) activity.getSystemService(Activity.LAUNCHER_APPS_SERVICE)).startMainActivity(new ComponentName(packageName, className), userHandle, view == null ? null : getViewBounds(view), view == null ? null : ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()).toBundle());
                    return;
                } catch (ActivityNotFoundException | NullPointerException | SecurityException unused3) {
                    return;
                }
            }
            // Any exception from this explicit start drops through to the package's default launch
            // intent, which the shared exit below then starts.
            try {
                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setComponent(new ComponentName(packageName, className));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(launchIntent);
                return;
            } catch (Exception unused4) {
                intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            }
        } else {
            intent = new Intent(activity, Lotusinfotech_Dark_LauncherSettings.class);
        }
        // Shared exit for the dialer, settings and fallback branches; the fallback intent is null
        // when the package has no launch activity, and then nothing starts.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the view's rectangle in screen coordinates, or null for a null view. For example, a
     * view at screen position (100, 200) that is 50 × 80 gives Rect(100, 200, 150, 280).
     */
    public static Rect getViewBounds(View view) {
        int[] location = new int[2];
        if (view == null) {
            return null;
        }
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @SuppressLint("MissingPermission")
    public static void authenticateThenLaunch(Activity activity, String target) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Activity.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService("fingerprint");
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints() || !keyguardManager.isKeyguardSecure()) {
            AppUtils.launchAfterPin(activity, target);
            return;
        }
        Intent intent = new Intent(activity, Lotusinfotech_Dark_FingerPrintActivity.class);
        intent.putExtra("pNameAndlName", target);
        activity.startActivity(intent);
    }
}
