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

        // The data is a URI such as package:com.example.app; the prefix is stripped below to get
        // the bare package name.
        String installedPackage = intent.getData().toString();
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.e(" BroadcastReceiver ", "onReceive called  PACKAGE_REMOVED ");
            // Set before any lookup, so the launcher refreshes even when the package is not in the
            // cached list.
            AppUtils.needsReload = true;
            String replace = installedPackage.replace("package:", "");
            if (AppItem.apps != null) {
                // Removes only the first match, then stops, so index shifting after remove does no
                // harm.
                for (int i = 0; i < AppItem.apps.size(); i++) {
                    if (AppItem.apps.get(i).packageName.equalsIgnoreCase(replace)) {
                        AppItem.apps.remove(i);
                        AppUtils.needsReload = true;
                        break;
                    }
                }
            }
            TagListStore storeManager = new TagListStore(context);
            ArrayList<String> loadList = storeManager.loadList("DOCK_LIST");
            // An app entry is "TAG_APP//package//activity"; every entry whose package field is
            // exactly the removed package is removed and the list saved.
            for (int i2 = 0; i2 < loadList.size(); i2++) {
                String str2 = loadList.get(i2);
                if (str2.startsWith("TAG_APP//" + replace + "//")) {
                    loadList.remove(i2--);
                    storeManager.saveList("DOCK_LIST", loadList);
                }
            }
            ArrayList<String> loadList2 = storeManager.loadList("RECENT_APPS");
            int i3=0;
            // A recent entry is "package//activity//0". The index only advances on a miss; each
            // entry of exactly the removed package is removed and the list saved.
            while (i3 < loadList2.size()) {
                String str2 = loadList2.get(i3);

                if (!str2.startsWith(replace + "//")) {
                    i3 = i3 + 1;
                } else {
                    loadList2.remove(i3);
                    storeManager.saveList("RECENT_APPS", loadList2);
                }
            }
            return;
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Log.e(" BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
            // A fresh load task rebuilds the app list so the new package appears.
            new AppItem().new AppLoadTask(context).execute(new String[0]);
            return;
        } else {
            return;
        }
    }
}
