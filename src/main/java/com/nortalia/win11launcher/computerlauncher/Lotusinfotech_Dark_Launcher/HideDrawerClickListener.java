package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

/**
 * Click handler that closes the shared drawer layout's drawers.
 */
public class HideDrawerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.drawerLayout.closeDrawers();
    }
}
