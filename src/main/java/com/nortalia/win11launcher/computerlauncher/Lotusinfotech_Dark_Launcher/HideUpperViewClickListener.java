/*
 * Removes the main activity's static banner holder from the layout, as GONE, on click.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

public class HideUpperViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.bannerHolder.setVisibility(View.GONE);
    }
}
