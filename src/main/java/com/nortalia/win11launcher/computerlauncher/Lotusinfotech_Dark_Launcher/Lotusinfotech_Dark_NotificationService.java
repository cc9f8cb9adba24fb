package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Captures posted notifications into a static list that the fragment reads directly.
 */
public class Lotusinfotech_Dark_NotificationService extends NotificationListenerService {

    public Context appContext;
    public static ArrayList<String> notifications;
    public boolean listenerConnected = false;

    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The list is replaced on every service creation, dropping earlier entries; it stays null
        // until the service is first created.
        notifications = new ArrayList<>();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posts delivered before onListenerConnected are ignored.
        if (listenerConnected) {

            Log.e("notification_posted", "--");
            String packageName = sbn.getPackageName();
            Bundle extras = sbn.getNotification().extras;

            if (extras != null) {
                // Appending "" turns a null extra into the literal "null", which the fragment
                // filters out. Text and title are URI-encoded, so a "//" in them cannot be taken
                // for the field separator; the fragment decodes them.
                String notText = Uri.encode(extras.getCharSequence("android.text") + "");
                String notTitle = Uri.encode(sbn.getNotification().extras.getCharSequence("android.title") + "");

                // The entry ends with the notification's key: an update of a notification replaces
                // its earlier entry. Removed notifications are not deleted, so the list is trimmed
                // only by "clear all" and by dismissing a card.
                String key = "//" + sbn.getKey();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    if (notifications.get(i).endsWith(key)) notifications.remove(i);
                }
                notifications.add(packageName + "//" + notText + "" + "//" + notTitle + "" + "//" + sbn.getPostTime() + key);
            }

            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("load_notification_now"));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification was removed");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        listenerConnected = true;
    }
}
