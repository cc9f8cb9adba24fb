package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

import app.allapps.AllAppsFragment;

/**
 * Hides the long-press view if there is one and then calls the activity's onLongPressViewHidden().
 */
public class HideViewRunnable implements Runnable {
    @Override
    public void run() {
        // Without a long-press view nothing runs, and onLongPressViewHidden() is skipped too.
        if(AllAppsFragment.longPressView!=null) {
            AllAppsFragment.longPressView.setVisibility(View.GONE);
            Lotusinfotech_Dark_MainActivity.onLongPressViewHidden();
        }
    }
}
