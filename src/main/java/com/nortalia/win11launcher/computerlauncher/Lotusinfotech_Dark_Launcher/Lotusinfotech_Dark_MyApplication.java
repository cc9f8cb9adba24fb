/*
 * Sets up process-wide app widget objects when the application starts. It keeps the
 * AppWidgetManager and a LauncherWidgetHost built with host id 1001 in static fields, and starts
 * the host listening. When the application terminates, the host stops listening and its field is
 * cleared to null.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.appwidget.AppWidgetManager;

import com.onesignal.k1_2;

import app.launcher.LauncherWidgetHost;

import y2.f_2;

public class Lotusinfotech_Dark_MyApplication extends f_2 {

    public static AppWidgetManager widgetManager;
    public static LauncherWidgetHost widgetHost;
    public int hostId = 1001;

    @Override
    public void onCreate() {
        super.onCreate();

        widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        widgetHost = new LauncherWidgetHost(getApplicationContext(), hostId);
        widgetHost.startListening();
        k1_2.A(this);

        // OneSignal Initialization
        k1_2.R("YOUR_ONESIGNAL_APP_ID");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        widgetHost.stopListening();
        widgetHost = null;
    }
}
