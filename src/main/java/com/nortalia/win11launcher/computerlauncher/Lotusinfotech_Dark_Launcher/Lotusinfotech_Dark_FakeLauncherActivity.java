/*
 * An activity with no behavior beyond what the platform Activity provides.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;

public class Lotusinfotech_Dark_FakeLauncherActivity extends Activity {
}
