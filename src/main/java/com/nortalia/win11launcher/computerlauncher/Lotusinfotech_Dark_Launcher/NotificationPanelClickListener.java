/*
 * Click handler that hides the main activity's static notificationPanel; the notification fragment
 * sets it on its root layout.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

public final class NotificationPanelClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        Lotusinfotech_Dark_MainActivity.notificationPanel.setVisible(false);
    }
}
