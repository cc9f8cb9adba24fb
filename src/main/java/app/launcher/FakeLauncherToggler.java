/*
 * Makes the system home chooser appear by briefly flipping the enabled state of a placeholder home
 * activity, launching a HOME intent, then returning that component to its manifest default.
 * IndexMap is a separate static lookup table.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FakeLauncherActivity;

public final class FakeLauncherToggler{
    public Context context;

    public FakeLauncherToggler(Context context) {this.context = context;}
    @SuppressLint("WrongConstant")
    public final void switchLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context,
               Lotusinfotech_Dark_FakeLauncherActivity.class);

        // An explicitly enabled component is disabled, and any other state becomes enabled;
        // DONT_KILL_APP keeps this process running.
        pm.setComponentEnabledSetting(
                componentName,
                pm.getComponentEnabledSetting(componentName)
                        == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ?
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        // A new task is needed because the passed context may not be an activity.
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);

        // Resetting to DEFAULT right after the launch lets the manifest's own enabled value apply
        // again.
        pm.setComponentEnabledSetting(
                componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    /**
     * Lookup of length three built once when the class loads; entries 0 and 2 map to 1 and 2.
     */
    public static final class IndexMap {
        public static final int[] indices;

        static {
            int[] values;
            // Only the array length of the three home states is used; index 1 stays 0.
            int count = (values = new int[3]).length;
            indices = new int[count];
            indices[0] = 1;
            indices[2] = 2;
        }

    }
}
