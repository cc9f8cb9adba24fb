/*
 * When run, hides the all-apps grid index list and the main activity's taskbar, and shows the
 * all-apps layout. It then starts two overlapping animations back to back: a 100 ms fade-in on
 * that layout and a 200 ms left slide-in on its left part.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.allapps.AllAppsFragment;

public class ShowViewsRunnable implements Runnable {
    @Override
    public void run() {
        AllAppsFragment.gridIndexList.setVisibility(View.GONE);
        AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
        Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.GONE);

        YoYo.with(Techniques.FadeIn)
                .duration(100)
                .playOn(AllAppsFragment.allAppsLayout);
        YoYo.with(Techniques.SlideInLeft)
                .duration(200)
                .playOn(AllAppsFragment.leftLayout);
    }
}
