package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

/**
 * Same action as the hide listener: closes the drawers.
 */
public class ToggleDrawerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.drawerLayout.closeDrawers();
    }
}
