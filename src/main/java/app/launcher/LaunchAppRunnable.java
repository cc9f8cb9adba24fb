package app.launcher;

import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_HiddenAppsActivity;

/**
 * Runs after fingerprint success and opens the locked target.
 */
public final class LaunchAppRunnable implements Runnable {
    public final FingerprintAuthCallback info;

    public LaunchAppRunnable(FingerprintAuthCallback info) {
        this.info = info;
    }

    public final void run() {


        AppUtils.setUnlocked(this.info.context);
        // Tells listening screens to close themselves before the target opens.
        LocalBroadcastManager.getInstance(this.info.context).sendBroadcast(new Intent("finish_yourself"));
        String packageName = this.info.packageName;
        String className = this.info.className;
        // "open_hidden_apps" opens the hidden-apps screen instead of an app.
        if (packageName.equalsIgnoreCase("open_hidden_apps")) {
            this.info.context.startActivity(new Intent(this.info.context, Lotusinfotech_Dark_HiddenAppsActivity.class));
        } else {
            ComponentName cn = new ComponentName(packageName, className);
            Intent aIntent = new Intent("android.intent.action.MAIN");
            aIntent.addCategory("android.intent.category.LAUNCHER");
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            aIntent.setComponent(cn);
            // Falls back to the package's launch intent only when the component cannot start; a
            // null intent or failure there is ignored.
            try {
                this.info.context.startActivity(aIntent);
            } catch (Exception e) {
                try {
                    this.info.context.startActivity(this.info.context.getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e2) {
                }
            }
        }


    }
}
