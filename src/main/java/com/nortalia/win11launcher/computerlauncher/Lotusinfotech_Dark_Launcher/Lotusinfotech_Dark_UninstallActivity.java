/*
 * Asks the system to uninstall the package named by the "package_name" extra. Once the prompt
 * reports success, the package is removed from AppItem.apps and from the saved "DOCK_LIST" and
 * "RECENT_APPS" lists before the activity finishes. onCreate starts the prompt with request code
 * 101, and onActivityResult handles only that code, with packageName carrying the package between
 * the two calls.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import launcher.AppItem;
import app.launcher.AppUtils;
import app.launcher.TagListStore;

public class Lotusinfotech_Dark_UninstallActivity extends AppCompatActivity {
    public String packageName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101) {
            return;
        }
        // On any result but RESULT_OK the activity just finishes and the lists stay unchanged.
        if (resultCode == RESULT_OK) {
            // Only the first app whose package matches, ignoring case, is removed; needsReload is
            // set at that point.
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
            int dockIndex = 0;
            while (true) {
                if (dockIndex >= dockList.size()) {
                    break;
                }
                String dockEntry = dockList.get(dockIndex);
                // An app entry is "TAG_APP//package//activity"; every entry whose package field is
                // exactly this package is removed and the list saved.
                if (dockEntry.startsWith("TAG_APP//" + this.packageName + "//")) {
                    // The index is not advanced after a removal because the next entry shifts into
                    // this slot, and the list is saved after each removal. The trailing "//" keeps
                    // package "com.a" from matching "TAG_APP//com.a.b//Main".
                    dockList.remove(dockIndex);
                    tagListStore.saveList("DOCK_LIST", dockList);
                    continue;
                }
                dockIndex++;
            }
            ArrayList<String> recentList = tagListStore.loadList("RECENT_APPS");
            int recentIndex = 0;
            while (true) {
                if (recentIndex >= recentList.size()) {
                    break;
                }
                String recentEntry = recentList.get(recentIndex);
                // A recent entry is "package//activity//0".
                if (recentEntry.startsWith(this.packageName + "//")) {
                    recentList.remove(recentIndex);
                    tagListStore.saveList("RECENT_APPS", recentList);
                    continue;
                }
                recentIndex++;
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
        // Set before the prompt opens, so it is set whatever the result turns out to be.
        AppUtils.needsReload = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.packageName = bundle.getString("package_name");
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + this.packageName));
            // EXTRA_RETURN_RESULT asks the installer to report back, so onActivityResult receives
            // RESULT_OK only when the uninstall succeeded.
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            startActivityForResult(intent, 101);
        } else {
            // Without extras there is no package to remove, so the activity closes at once.
            finish();
        }
    }
}
