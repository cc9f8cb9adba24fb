/*
 * Turns in-process requests into system actions through the accessibility service API. Once the
 * system connects the service, a receiver listens for the local broadcast action "do_stuff". The
 * intent's "key" extra names the action, and the receiver runs the matching global action or
 * starts the home screen.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Lotusinfotech_Dark_MyAccService extends AccessibilityService {

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keys match case-insensitively, so "HOME" works too. A missing or unknown key does
            // nothing, and since the names differ, at most one branch runs.
            String action = intent.getStringExtra("key");
            if (action != null) {
                if (action.equalsIgnoreCase("home")) {
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    // A service has no activity task to join, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                }
                if (action.equalsIgnoreCase("recent")) {
                   performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                }

                if (action.equalsIgnoreCase("back")) {
                  performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                }
if(action.equalsIgnoreCase("notification"))
{
    performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
}

                if (action.equalsIgnoreCase("screenshot")) {
                   performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                }

                if (action.equalsIgnoreCase("power")) {
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                }

                if (action.equalsIgnoreCase("lock")) {
                    performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
                }


            }
        }
    };

    /**
     * Left empty: the service reacts only to broadcasts, not to window events.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        System.out.println("onServiceConnected");

        // Only intents sent through LocalBroadcastManager in this process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver,
                new IntentFilter("do_stuff"));
    }

    @Override
    public void onDestroy() {
        // Registered in onServiceConnected; a disabled service stops receiving the requests.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }
}
