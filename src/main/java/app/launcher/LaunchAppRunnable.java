package app.launcher;

import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_HiddenAppsActivity;

/**
 * Opens what a FingerprintAuthCallback asked for, reading context, package and class from it. It
 * marks the app unlocked and tells listening screens to close through a local broadcast. It then
 * starts either the hidden-apps screen or the requested app's launcher activity.
 */
public final class LaunchAppRunnable implements Runnable {
    public final FingerprintAuthCallback callback;

    public LaunchAppRunnable(FingerprintAuthCallback callback) {
        this.callback = callback;
    }

    public final void run() {


        AppUtils.setUnlocked(this.callback.context);
        // Receivers registered on the local broadcast manager for the action finish_yourself get
        // this before the new activity is started.
        LocalBroadcastManager.getInstance(this.callback.context).sendBroadcast(new Intent("finish_yourself"));
        String packageName = this.callback.packageName;
        String className = this.callback.className;
        // The package name open_hidden_apps, matched ignoring case, selects the hidden-apps screen
        // instead of an app, and the class name is then unused.
        if (packageName.equalsIgnoreCase("open_hidden_apps")) {
            this.callback.context.startActivity(new Intent(this.callback.context, Lotusinfotech_Dark_HiddenAppsActivity.class));
        } else {
            // The main/launcher intent with new-task and reset-task flags starts the app as the
            // home screen would, bringing an existing task forward.
            ComponentName cn = new ComponentName(packageName, className);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(cn);
            // Falls back to the package's launch intent only when the component cannot start; a
            // null intent or failure there is ignored.
            try {
                this.callback.context.startActivity(intent);
            } catch (Exception e) {
                try {
                    this.callback.context.startActivity(this.callback.context.getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e2) {
                }
            }
        }


    }
}
