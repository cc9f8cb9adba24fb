/*
 * Activity with no layout: onCreate calls HomeLauncherHelper.openDefaultHomeSettings with itself,
 * then finishes immediately, leaving nothing of its own on screen.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Bundle;

import app.launcher.HomeLauncherHelper;

public class Lotusinfotech_Dark_SetAsDefault extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HomeLauncherHelper.openDefaultHomeSettings(this);
        finish();
    }
}
