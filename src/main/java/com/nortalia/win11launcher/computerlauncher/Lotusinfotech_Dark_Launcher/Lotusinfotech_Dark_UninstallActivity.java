package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import launcher.AppItem;
import app.launcher.AppUtils;
import app.launcher.TagListStore;

/**
 * Asks the system to uninstall the app named in the "package_name" extra. On success it removes
 * that app from the cached app list, the dock and the recent apps.
 */
public class Lotusinfotech_Dark_UninstallActivity extends AppCompatActivity {
    public String packageName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used in onCreate. Results for other requests are ignored.
        if (requestCode != 101) {
            return;
        }
        // -1 is RESULT_OK. On any other result the activity just finishes and the lists stay
        // unchanged.
        if (resultCode == -1) {
            if (AppItem.apps != null) {
                int i = 0;
                while (true) {
                    if (i >= AppItem.apps.size()) {
                        break;
                    } else if (AppItem.apps.get(i).packageName.equalsIgnoreCase(this.packageName)) {
                        AppItem.apps.remove(i);
                        AppUtils.needsReload = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            TagListStore tagListStore = new TagListStore(this);
            ArrayList<String> dockList = tagListStore.loadList("DOCK_LIST");
            int i2 = 0;
            while (true) {
                if (i2 >= dockList.size()) {
                    break;
                }
                String appName = dockList.get(i2);
                // An app entry is "TAG_APP//package//activity"; every entry whose package field is
                // exactly this package is removed and the list saved.
                if (appName.startsWith("TAG_APP//" + this.packageName + "//")) {
                    dockList.remove(i2);
                    tagListStore.saveList("DOCK_LIST", dockList);
                    continue;
                }
                i2++;
            }
            ArrayList<String> recentList = tagListStore.loadList("RECENT_APPS");
            int i3 = 0;
            while (true) {
                if (i3 >= recentList.size()) {
                    break;
                }
                String appName2 = recentList.get(i3);
                // A recent entry is "package//activity//0".
                if (appName2.startsWith(this.packageName + "//")) {
                    recentList.remove(i3);
                    tagListStore.saveList("RECENT_APPS", recentList);
                    continue;
                }
                i3++;
            }
            finish();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The flag is set before the uninstall result is known.
        AppUtils.needsReload = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.packageName = bundle.getString("package_name");
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + this.packageName));
            // RETURN_RESULT makes the system installer report the outcome back to
            // onActivityResult.
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            startActivityForResult(intent, 101);
        } else {
            finish();
        }
    }
}
