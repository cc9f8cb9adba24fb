/*
 * Shows every launchable activity of each hidden package as a row, rebuilding all rows from
 * scratch in refreshList(). Tapping a row starts that activity in a new task. The row's unhide
 * button removes the package from the stored hidden list, raises AppUtils.needsReload and rebuilds
 * the rows, so the unhidden app leaves this screen at once. When no rows result, an empty-state
 * text takes their place.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.AppUtils;
import app.launcher.TagListStore;

/**
 * Lists the hidden apps (reached through the lock gate with "open_hidden_apps"). A tap opens the
 * app; "Unhide" takes it off the hidden list and has the launcher rebuild its lists.
 */
public class Lotusinfotech_Dark_HiddenAppsActivity extends AppCompatActivity {
    public LinearLayout listLayout;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.lotusinfotechdark_hidden_apps_activity);
        listLayout = findViewById(R.id.hidden_apps_list);
        emptyText = findViewById(R.id.hidden_apps_empty);
        findViewById(R.id.hidden_apps_close).setOnClickListener(v -> finish());
        refreshList();
    }

    /** Rebuilds the rows: one per launcher activity of each hidden package. */
    public void refreshList() {
        // Rows are dropped first, so repeated refreshes never stack duplicates.
        listLayout.removeAllViews();
        PackageManager pm = getPackageManager();
        String iconPack = AppUtils.getIconPack(this);
        for (String packageName : AppUtils.getHiddenApps(this)) {
            Intent query = new Intent(Intent.ACTION_MAIN);
            query.addCategory(Intent.CATEGORY_LAUNCHER);
            query.setPackage(packageName);
            // A hidden package that is not installed, or that has no launcher activity, yields an
            // empty list and so no row.
            List<ResolveInfo> activities = pm.queryIntentActivities(query, 0);
            for (ResolveInfo info : activities) {
                String className = info.activityInfo.name;
                // Inflated against the list for its layout params but not attached; addView below
                // attaches it.
                View row = LayoutInflater.from(this).inflate(R.layout.lotusinfotechdark_hidden_app_item, listLayout, false);
                ((ImageView) row.findViewById(R.id.hidden_app_icon)).setImageDrawable(AppUtils.getAppIcon(this, packageName, className, iconPack));
                ((TextView) row.findViewById(R.id.hidden_app_name)).setText(info.loadLabel(pm));
                row.setOnClickListener(v -> openApp(packageName, className));
                Button unhide = row.findViewById(R.id.hidden_app_unhide);
                unhide.setOnClickListener(v -> unhideApp(packageName));
                listLayout.addView(row);
            }
        }
        // Counted after the loop, so the empty text shows whenever no hidden package produced a
        // row, even when the hidden list itself is not empty.
        emptyText.setVisibility(listLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void openApp(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit component opens the exact activity of the row, not just the package's
        // default entry.
        intent.setComponent(new ComponentName(packageName, className));
        // NEW_TASK with RESET_TASK_IF_NEEDED opens the app in its own task, as a home screen
        // would.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // If the component cannot be started, for example because it has gone since the list
            // was built, a toast is shown instead of a crash.
            Toast.makeText(this, R.string.no_apps_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Takes the package off the hidden list; the launcher's lists show it again. */
    public void unhideApp(String packageName) {
        TagListStore store = new TagListStore(this);
        ArrayList<String> hidden = store.loadList(AppUtils.HIDDEN_APPS);
        // Removes by value. A package that is not in the list leaves it unchanged, and the list is
        // saved again all the same.
        hidden.remove(packageName);
        store.saveList(AppUtils.HIDDEN_APPS, hidden);
        // A static flag, so the change reaches the rest of the launcher without a result being
        // sent back from this screen.
        AppUtils.needsReload = true;
        Toast.makeText(this, R.string.app_unhidden, Toast.LENGTH_SHORT).show();
        refreshList();
    }
}
