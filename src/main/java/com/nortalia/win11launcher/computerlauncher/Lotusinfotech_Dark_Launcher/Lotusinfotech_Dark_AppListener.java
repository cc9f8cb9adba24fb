/*
 * Keeps the launcher's stored app data in step with package install and removal broadcasts. On
 * removal it flags a reload and drops the package from the in-memory app list and from the saved
 * dock and recent-apps lists. On install it starts a background reload of the app list; any other
 * action is ignored.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import launcher.AppItem;
import app.launcher.AppUtils;
import app.launcher.TagListStore;

public class Lotusinfotech_Dark_AppListener extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        // For package broadcasts the data is a package URI such as "package:com.example.app".
        String packageUri = intent.getData().toString();
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.e(" BroadcastReceiver ", "onReceive called  PACKAGE_REMOVED ");
            AppUtils.needsReload = true;
            // Example: "package:com.example.app" becomes "com.example.app".
            String packageName = packageUri.replace("package:", "");
            // Only the first matching app is removed, compared ignoring case; the dock and recent
            // checks below are case-sensitive.
            if (AppItem.apps != null) {
                for (int i = 0; i < AppItem.apps.size(); i++) {
                    if (AppItem.apps.get(i).packageName.equalsIgnoreCase(packageName)) {
                        AppItem.apps.remove(i);
                        AppUtils.needsReload = true;
                        break;
                    }
                }
            }
            TagListStore storeManager = new TagListStore(context);
            ArrayList<String> dockList = storeManager.loadList("DOCK_LIST");
            // An app entry is "TAG_APP//package//activity"; every entry whose package field is
            // exactly the removed package is removed and the list saved.
            for (int dockIndex = 0; dockIndex < dockList.size(); dockIndex++) {
                String entry = dockList.get(dockIndex);
                // The trailing "//" keeps "com.a" from matching an entry for "com.ab".
                if (entry.startsWith("TAG_APP//" + packageName + "//")) {
                    // The decrement makes the loop recheck this index, which now holds the entry
                    // that followed the removed one.
                    dockList.remove(dockIndex--);
                    // The list is saved after each removal, so a package with several entries is
                    // saved several times.
                    storeManager.saveList("DOCK_LIST", dockList);
                }
            }
            ArrayList<String> recentList = storeManager.loadList("RECENT_APPS");
            int recentIndex=0;
            // A recent entry is "package//activity//0". The index only advances on a miss; each
            // entry of exactly the removed package is removed and the list saved.
            while (recentIndex < recentList.size()) {
                String entry = recentList.get(recentIndex);

                if (!entry.startsWith(packageName + "//")) {
                    recentIndex = recentIndex + 1;
                } else {
                    recentList.remove(recentIndex);
                    storeManager.saveList("RECENT_APPS", recentList);
                }
            }
            return;
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Log.e(" BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
            // The task is started with no arguments; this receiver returns without waiting for it.
            new AppItem().new AppLoadTask(context).execute(new String[0]);
            return;
        } else {
            return;
        }
    }
}
