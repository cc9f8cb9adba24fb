/*
 * Opens one home-page folder as a grid of tiles. The title comes from the parent page's list,
 * where a "TAG_FOLDER//id//title" entry names the folder. The items come from the folder's own
 * list, keyed by the folder id: "TAG_APP//pkg//activity[//user]" entries become app tiles and
 * "TAG_CONTACT//uri" entries become contact tiles. createTile builds each tile at a size worked
 * out once in onCreate from the screen's shorter side, and appends it to folderLayout, so tiles
 * appear in list order. A click on the folder_main view closes the screen.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.launcher.AppLauncher;
import app.launcher.AppUtils;
import app.launcher.TagListStore;

import cn.lankton.flowlayout.FlowLayout;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * One home folder: its title from the page's TAG_FOLDER entry and its apps and contacts as tiles.
 * Extras: "folder_name" = the folder id (its TagListStore key), "home_name" = the page id.
 */
public class Lotusinfotech_Dark_FolderActivity extends AppCompatActivity {
    /**
     * Stays empty if its extra is missing; an empty id is still passed to store.loadList.
     */
    public String folderId = "";
    public String pageId = "";
    public TextView titleView;
    public FlowLayout folderLayout;
    public TagListStore store;
    public int cellWidth;
    public int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotusinfotechdark_folder_activity);
        titleView = findViewById(R.id.folder_title);
        folderLayout = findViewById(R.id.folder_lay);
        findViewById(R.id.folder_main).setOnClickListener(v -> finish());
        store = new TagListStore(this);
        if (getIntent().getStringExtra("folder_name") != null) {
            folderId = getIntent().getStringExtra("folder_name");
        }
        if (getIntent().getStringExtra("home_name") != null) {
            pageId = getIntent().getStringExtra("home_name");
        }
        // Using the shorter side keeps tiles the same size in portrait and landscape. For example,
        // on a 1080 x 2340 screen width is 1080, so cellWidth = 216 px and iconSize = 129 px,
        // since integer division drops the .6.
        int width = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        cellWidth = 20 * width / 100;
        iconSize = 12 * width / 100;
        loadFolder();
    }

    /** Reads the title from the page's entry for this folder and draws the folder's items. */
    public void loadFolder() {
        // The default title when the page has no matching entry; if several entries match, the
        // last one wins.
        String title = "New Folder";
        for (String entry : store.loadList(pageId)) {
            String[] data = entry.split("//");
            // data.length > 2 is tested first so that data[2] exists. The id must match exactly,
            // while the tag ignores case.
            if (data.length > 2 && data[0].equalsIgnoreCase("TAG_FOLDER") && data[1].equals(folderId)) {
                title = data[2];
            }
        }
        titleView.setText(title);
        // Old tiles are cleared so that calling loadFolder again does not duplicate them.
        folderLayout.removeAllViews();
        ArrayList<String> hiddenApps = AppUtils.getHiddenApps(this);
        String iconPack = AppUtils.getIconPack(this);
        for (String entry : store.loadList(folderId)) {
            String[] data = entry.split("//");
            // Hidden packages are left out, and an app entry with fewer than three fields is
            // skipped. Reading data[0] needs no check, because split always returns at least one
            // element.
            if (data[0].equalsIgnoreCase("TAG_APP") && data.length > 2 && !hiddenApps.contains(data[1])) {
                addAppTile(data, iconPack);
            } else if (data[0].equalsIgnoreCase("TAG_CONTACT") && data.length > 1) {
                addContactTile(entry.substring("TAG_CONTACT//".length()));
            }
        }
    }

    public void addAppTile(String[] data, String iconPack) {
        final String packageName = data[1];
        final String activityName = data[2];
        // The fourth field is the user id of a work or other profile; "0.0" and "0" are the main user.
        UserHandle user = null;
        // For example, "TAG_APP//pkg.a//pkg.a.Main//10" yields user 10, while a fourth field of
        // "0" or "0.0" leaves user null.
        if (data.length == 4 && !data[3].equalsIgnoreCase("0.0") && !data[3].equals("0")) {
            user = AppUtils.getUserHandle(Integer.parseInt(data[3]));
        }
        Drawable icon = AppUtils.getAppIcon(this, packageName, activityName, iconPack);
        if (user != null) {
            LauncherApps launcherApps = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // For another profile, the badged icon of the package's launcher activity replaces the
            // plain icon; when there are several activities, the last one listed is used.
            for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, user)) {
                icon = info.getBadgedIcon(0);
            }
        }
        String label = pseudoLabel(packageName);
        // A built-in "#" entry overrides the icon and, because its label is not null, also skips
        // the package lookup below.
        int pseudoIcon = pseudoIcon(packageName);
        if (pseudoIcon != 0) {
            icon = ResourcesCompat.getDrawable(getResources(), pseudoIcon, null);
        }
        if (label == null) {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                label = "" + pm.getApplicationLabel(info);
            } catch (PackageManager.NameNotFoundException e) {
                // No longer installed: not shown.
                return;
            }
        }
        // createTile has already added the tile to the grid. Its first child is the icon view,
        // which is handed to the launcher on a tap.
        final LinearLayout tile = createTile(icon, label);
        final ImageView iconView = (ImageView) tile.getChildAt(0);
        final UserHandle handle = user;
        // handle is a final copy of user for the lambda; it is null when no other profile was
        // named.
        tile.setOnClickListener(v -> AppLauncher.launchActivity(this, packageName, activityName, handle, iconView));
    }

    public void addContactTile(String contactUri) {
        // Without the contacts permission, contact entries are skipped with no message.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Cursor cur = getContentResolver().query(Uri.parse(contactUri), null, null, null, null);
        if (cur == null) {
            return;
        }
        // Only the first row of the result is used.
        if (cur.moveToFirst()) {
            final long contactId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            final String lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Falls back to the phone number when the contact has no display name.
            if (name == null) {
                name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null);
            LinearLayout tile = createTile(icon, name);
            tile.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The lookup URI pairs the id with the lookup key, so the contacts app can still
                // find the contact if its id has changed.
                intent.setData(ContactsContract.Contacts.getLookupUri(contactId, lookupKey));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        // Closed on both paths, whether a row was found or not.
        cur.close();
    }

    /** An icon over a one-line label, the size of a home cell, added to the folder's grid. */
    public LinearLayout createTile(Drawable icon, String label) {
        LinearLayout tile = new LinearLayout(this);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER);
        tile.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        // For example, a cellWidth of 216 gives 21 px of padding above and below.
        int padding = cellWidth / 10;
        tile.setPadding(0, padding, 0, padding);
        ImageView iconView = new ImageView(this);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        iconView.setImageDrawable(icon);
        tile.addView(iconView);
        TextView labelView = new TextView(this);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        labelView.setText(label);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        // A single line ending in an ellipsis keeps every label the same height.
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTypeface(AppUtils.getTypeface(this));
        tile.addView(labelView);
        folderLayout.addView(tile);
        return tile;
    }

    /** The fixed label of a built-in "#" entry, as on a home page, or null for a real package. */
    public static String pseudoLabel(String packageName) {
        // Matching ignores case, so "#Dialer" and "#dialer" both match. These names must stay in
        // step with pseudoIcon.
        if (packageName.equalsIgnoreCase("#dialer")) return "Dialer";
        if (packageName.equalsIgnoreCase("#Settings")) return "Computer Settings";
        if (packageName.equalsIgnoreCase("#Myfiles")) return "User";
        if (packageName.equalsIgnoreCase("#Thispc")) return "This PC";
        if (packageName.equalsIgnoreCase("#Recyclebin")) return "Bin";
        if (packageName.equalsIgnoreCase("#Bubblechat")) return "Bubble Chat";
        // An empty label, not null: the tile shows no text but still skips the package lookup.
        if (packageName.equalsIgnoreCase("#Atmequiz")) return "";
        return null;
    }

    /** The fixed icon of a built-in "#" entry, as on a home page, or 0 for a real package. */
    public static int pseudoIcon(String packageName) {
        if (packageName.equalsIgnoreCase("#dialer")) return R.drawable.windows_dialer_icon;
        if (packageName.equalsIgnoreCase("#Settings")) return R.drawable.setting_white_withback;
        if (packageName.equalsIgnoreCase("#Myfiles")) return R.drawable.user;
        if (packageName.equalsIgnoreCase("#Thispc")) return R.drawable.mycomputer;
        if (packageName.equalsIgnoreCase("#Recyclebin")) return R.drawable.recyclebinimage;
        if (packageName.equalsIgnoreCase("#Bubblechat")) return R.drawable.bubblechat;
        if (packageName.equalsIgnoreCase("#Atmequiz")) return R.drawable.quiz;
        // 0 is never a valid resource id, so callers read it as "no override".
        return 0;
    }
}
