/*
 * Opens the end-side drawer of the main activity's static drawer layout when the attached view is
 * clicked.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

import androidx.core.view.GravityCompat;

public class OpenDrawerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.drawerLayout.openDrawer(GravityCompat.END);
    }
}
