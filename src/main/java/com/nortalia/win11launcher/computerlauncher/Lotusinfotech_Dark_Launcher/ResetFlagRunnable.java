/*
 * Clears the shared static AppUtils.isBusy flag to false when run.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import app.launcher.AppUtils;

public class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        AppUtils.isBusy = false;
    }
}
