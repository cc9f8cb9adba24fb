package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

/**
 * Click handler that passes false to the shared drawer layout.
 */
public class HideDrawerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.Y0.c(false);
    }
}
