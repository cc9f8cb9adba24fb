/*
 * Builds the recent-items panel of the launcher's search screen from recently used apps and
 * contacts, which are read as JSON string arrays from default shared preferences and turned into
 * rows of rounded tiles. App tiles drop hidden packages, show at most eight, and react to tap,
 * double tap and long press through AppGestureListener. Contact tiles are resolved through the
 * contacts provider, show at most four, and open the contact on tap through
 * ContactGestureListener. Double tap or long press on an app calls showAppMenu, which builds a
 * popup of app shortcuts and fixed action rows made by createMenuRow. All sizes are percentages of
 * screenWidth and screenHeight, which onCreateView sets before any menu can be built.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import anim.PressAnimator;
import cn.lankton.flowlayout.FlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.nortalia.win11launcher.computerlauncher.R;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * hostContext must be set by onAttach before onCreateView runs, since every view, preference read
 * and system service lookup below goes through it; the fragment lifecycle calls onAttach first.
 */
public class RecentSearchFragment extends Fragment {
    /**
     * Holds the most recently shown app menu; each showAppMenu call replaces it with a new window.
     */
    public PopupWindow menuPopup;
    public FlowLayout recentAppsLayout, recentContactsLayout;
    public TextView recentSearchedText, recentContactsText;
    public LinearLayout recentAppsContainer,recentContactsContainer;
    /**
     * screenWidth and screenHeight are filled in onCreateView and read by showAppMenu and
     * createMenuRow, so menus depend on the view having been created. The two percentages size
     * each menu row: with a 1080 by 2000 layout a row is 45 * 1080 / 100 = 486 px wide and 5 *
     * 2000 / 100 = 100 px tall.
     */
    public int screenWidth, screenHeight, tileHeightPercent = 5, tileWidthPercent = 45;
    /**
     * Recomputed from the locked-app list at the start of every showAppMenu call and read within
     * that call to choose between showing shortcuts and to pick the lock or unlock row.
     */
    public boolean isAppLocked = false;
    public Typeface typeface;
    public Context hostContext;

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_recent_search_fragment, container, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // When the main activity's static flag reports landscape, the display's width and height
        // are swapped, so every percentage below is measured against the same axes as in portrait.
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        // Read once and applied to every label built in this method.
        typeface = AppUtils.getTypeface(hostContext);
        recentSearchedText = view.findViewById(R.id.recent_searched_text);
        recentContactsContainer = view.findViewById(R.id.recent_contact_container);
        recentContactsText = view.findViewById(R.id.recent_contacts_text);
        recentContactsLayout = view.findViewById(R.id.recent_contacts_lay);
        recentAppsContainer = view.findViewById(R.id.recent_apps_container);
        TextView recentAppsText = view.findViewById(R.id.recent_apps_text);
        recentAppsText.setTypeface(typeface);
        recentContactsText.setTypeface(typeface);
        recentAppsLayout = view.findViewById(R.id.recent_apps_lay);
        // Padding in this method is integer percent of screenWidth; with 1080 px, 2 / 100 gives 21
        // px and 1 / 100 gives 10 px.
        recentContactsLayout.setPadding(0, screenWidth * 2 / 100, 0, screenWidth * 2 / 100);
        recentAppsLayout.setPadding(0, screenWidth * 2 / 100, 0, screenWidth * 2 / 100);

        recentContactsContainer.setPadding(screenWidth / 100, screenWidth * 3 / 100, screenWidth / 100, 0);
        recentAppsContainer.setPadding(screenWidth / 100, 0, screenWidth / 100, screenWidth * 3 / 100);
        recentSearchedText.setPadding(screenWidth / 100, screenWidth * 2 / 100, 0, 0);

        recentSearchedText.setVisibility(View.GONE);

        // The apps section is only built when the recent-apps setting is on; otherwise the
        // container is hidden in the else branch.
        if (AppUtils.isRecentAppsEnabled(hostContext)){
            recentAppsContainer.setVisibility(View.VISIBLE);

            // Hidden packages are gathered first so they can be filtered out of the recent list
            // before any tile is made.
            ArrayList<String> restrictedAppNames = new ArrayList<>();

            restrictedAppNames.addAll(AppUtils.getHiddenApps(hostContext));
            SharedPreferences prefs = hostContext != null ? PreferenceManager.getDefaultSharedPreferences(hostContext) : null;

            ArrayList<String> recentApps = new ArrayList<String>();
            if (prefs == null) {
                recentApps = new ArrayList<String>();
            } else {

                recentApps = new ArrayList<String>();
                // A missing key returns the sentinel default, which leaves the list empty. Each
                // stored element is split on // into a package, an activity and an optional
                // profile id.
                String json = prefs.getString("RECENT_APPS", "NOPREFSAVED");
                if (!json.matches("NOPREFSAVED")) {
                    try {
                        JSONArray jsonArr = new JSONArray(json);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            recentApps.add(jsonArr.getString(i));
                        }
                    } catch (JSONException je) {
                        recentApps = new ArrayList<String>();
                    }
                } else {

                    recentApps = new ArrayList<String>();
                }
            }
            // Reversing the list puts the last stored entry first, so the newest items appear
            // first.
            Collections.reverse(recentApps);
            // This size test runs before hidden apps are filtered out, so a list made only of
            // hidden apps passes here and is caught by the child-count check after the loop.
            if (recentApps.size()==0){
                recentAppsContainer.setVisibility(View.GONE);
            }
            else {
                recentAppsContainer.setVisibility(View.VISIBLE);

                // Clears tiles left from an earlier build before new ones are added.
                recentAppsLayout.removeAllViews();
                // Removes every recent entry whose package part equals a hidden name, ignoring
                // case; with hidden com.a, the entries com.b//X and COM.A//Y leave only com.b//X.
                // The iterator's own remove is used because the list changes while it is walked.
                for (int x=0; x<restrictedAppNames.size(); x++){
                    for (Iterator<String> iter = recentApps.iterator(); iter.hasNext(); ) {
                        String[] arr = iter.next().split("//");
                        if (arr[0].equalsIgnoreCase(restrictedAppNames.get(x))) {
                            iter.remove();
                        }
                    }
                }
                for (int i=0; i<recentApps.size(); i++){
                    // Only list positions 0 to 7 are considered, so at most eight tiles appear; an
                    // entry with fewer than two parts is skipped but still uses up one of those
                    // positions.
                    if (i <=7){

                        String[] appData = recentApps.get(i).split("//");
                        if (appData.length >= 2){
                            String pkg = appData[0];
                            String act = appData[1];
                            LinearLayout appLay = new LinearLayout(hostContext);
                            // The tile is 22 percent wide and 20 percent tall; at 1080 px that is
                            // 237 by 216 px with 10 px margins, and the icon below is 118 px
                            // square.
                            LinearLayout.LayoutParams appLayParam = new LinearLayout.LayoutParams((screenWidth * 22) / 100, (screenWidth * 20) / 100);
                            appLayParam.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            appLay.setLayoutParams(appLayParam);
                            appLay.setOrientation(LinearLayout.VERTICAL);
                            appLay.setGravity(Gravity.CENTER);
                            recentAppsLayout.addView(appLay);

                            GradientDrawable gd = new GradientDrawable(); // create new Shape
                            gd.setColor(Color.parseColor("#20fbfbfb"));
                            gd.setCornerRadius(screenWidth*2/100);
                            appLay.setBackground(gd);

                            ImageView appIcon = new ImageView(hostContext);
                            LinearLayout.LayoutParams appIconParam = new LinearLayout.LayoutParams((screenWidth * 11) / 100, (screenWidth * 11) / 100);
                            appIconParam.setMargins(0, screenWidth*2/100, 0, 0);
                            appIcon.setLayoutParams(appIconParam);
                            appLay.addView(appIcon);
                            // Stays zero unless the entry carries a profile part; it is also
                            // handed to the gesture listener, which turns it into a user handle
                            // when launching.
                            int schemeForProfile = 0;

                            // The icon-pack icon is set first; for a non-zero profile it is
                            // replaced below by the system's badged icon.
                            appIcon.setImageDrawable(AppUtils.getAppIcon(hostContext, pkg, act, AppUtils.getIconPack(hostContext)));

                            if (appData.length == 3) {
                                schemeForProfile = Integer.parseInt(appData[2]);
                                if (schemeForProfile != 0) {
                                    // Each launcher activity of the package in that profile
                                    // overwrites the icon in turn, so the last one returned is
                                    // shown; an empty list keeps the icon-pack icon.
                                    for (LauncherActivityInfo li : ((LauncherApps) hostContext.getSystemService(Context.LAUNCHER_APPS_SERVICE)).getActivityList(pkg, AppUtils.getUserHandle(schemeForProfile))) {
                                        Drawable badgedIcon = li.getBadgedIcon(0);
                                        appIcon.setImageDrawable(badgedIcon);
                                    }
                                }
                            }


                            TextView appName = new TextView(hostContext);
                            appName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            appName.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            appName.setGravity(Gravity.CENTER);
                            appLay.addView(appName);

                            appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

                            PackageManager packageManager = hostContext.getPackageManager();

                            ApplicationInfo applicationInfo = null;
                            // An unknown package leaves applicationInfo null, and the label then
                            // falls back to three question marks instead of aborting the tile.
                            try {
                                applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                            } catch (PackageManager.NameNotFoundException e) {

                            }
                            final String appLabel = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "???");

                            appName.setText(appLabel);

                            appName.setMaxLines(1);
                            appName.setEllipsize(TextUtils.TruncateAt.END);
                            appName.setTypeface(typeface);

                            // Each tile gets its own detector and listener bound to its package,
                            // activity and profile, so gestures on different tiles share no
                            // listener state.
                            GestureDetector gestureDetectorMain = new GestureDetector(hostContext, new AppGestureListener(appLay, pkg, act, schemeForProfile));
                            appLay.setOnTouchListener(new GestureTouchListener2(gestureDetectorMain));

                        }

                    }
                }
                // Hides the section when filtering or malformed entries left no tiles.
                if (recentAppsLayout.getChildCount()==0){
                    recentAppsContainer.setVisibility(View.GONE);
                }
            }

        }
        else {
            recentAppsContainer.setVisibility(View.GONE);
        }

        // Starts hidden so the contacts section stays invisible when the activity's static
        // permission flag is false; only the enabled branch below shows it.
        recentContactsContainer.setVisibility(View.GONE);
        if (Lotusinfotech_Dark_SearchActivity2.hasContactsPermission){
            if (AppUtils.isRecentContactsEnabled(hostContext)){
                recentContactsContainer.setVisibility(View.VISIBLE);
                ArrayList<ContactItem> recentContacts = new ArrayList<>();
                SharedPreferences prefs = hostContext != null ? PreferenceManager.getDefaultSharedPreferences(hostContext) : null;

                ArrayList<String> recentContactIds = new ArrayList<String>();
                if (prefs == null) {
                    recentContactIds = new ArrayList<String>();
                } else {

                    recentContactIds = new ArrayList<String>();
                    // Same storage format and reversal as the recent apps, but each element is a
                    // contact row id.
                    String json = prefs.getString("RECENT_CONTACTS", "NOPREFSAVED");
                    if (!json.matches("NOPREFSAVED")) {
                        try {
                            JSONArray jsonArr = new JSONArray(json);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                recentContactIds.add(jsonArr.getString(i));
                            }
                        } catch (JSONException je) {
                            recentContactIds = new ArrayList<String>();
                        }
                    } else {

                        recentContactIds = new ArrayList<String>();
                    }
                }
                Collections.reverse(recentContactIds);
                if (recentContactIds.size()==0){
                    recentContactsContainer.setVisibility(View.GONE);
                }
                else {
                    recentContactsContainer.setVisibility(View.VISIBLE);



                    // Clears contact tiles from an earlier build before new ones are added.
                    recentContactsLayout.removeAllViews();
                    for (int i=0; i<recentContactIds.size(); i++) {
                        String contactId = recentContactIds.get(i);
                        // Queries the contacts provider for the row with this id, passing the id
                        // as a bound argument; each stored id costs one query.
                        String selection =  "_id"  + " = ? ";
                        String[] selectionArgs = { String.valueOf(contactId) };

                        Cursor cursor = getActivity().getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI, null, selection, selectionArgs, null);

                        // A null or empty cursor adds nothing, so ids with no matching contact row
                        // drop out. Rows are still compared against the requested id before a
                        // ContactItem is built.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            while (!cursor.isAfterLast()) {
                                int index = cursor.getColumnIndex("_id");
                                if (index >= 0) {
                                    String rowId = cursor.getString(cursor.getColumnIndex("_id"));
                                    if (contactId.equals(rowId)) {
                                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                        int photoColumn = cursor.getColumnIndex("photo_thumb_uri");
                                        int idColumn = cursor.getColumnIndex("_id");
                                        String lookupKey = cursor.getString(cursor.getColumnIndex("lookup"));
                                        ContactItem contact = new ContactItem();
                                        contact.name = name;
                                        contact.photoUri = cursor.getString(photoColumn);
                                        contact.contactId = cursor.getLong(idColumn);
                                        contact.lookupKey = lookupKey;
                                        contact.photoUri = cursor.getString(photoColumn);
                                        recentContacts.add(contact);
                                    }
                                }
                                cursor.moveToNext();
                            }
                        }

                        // Closed for every id, including ones that matched nothing.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Only the first four resolved contacts, positions 0 to 3, get tiles; sizes
                    // and backdrop match the app tiles above.
                    for (int i=0; i<recentContacts.size(); i++){
                        if (i <=3){
                            ContactItem contact = recentContacts.get(i);
                            String contactImage = contact.photoUri;
                            String contactName = contact.name;
                            LinearLayout contactLay = new LinearLayout(hostContext);
                            LinearLayout.LayoutParams appLayParam = new LinearLayout.LayoutParams((screenWidth * 22) / 100, (screenWidth * 20) / 100);
                            appLayParam.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            contactLay.setLayoutParams(appLayParam);
                            contactLay.setOrientation(LinearLayout.VERTICAL);
                            contactLay.setGravity(Gravity.CENTER);
                            recentContactsLayout.addView(contactLay);

                            GradientDrawable gd = new GradientDrawable(); // create new Shape
                            gd.setColor(Color.parseColor("#20fbfbfb"));
                            gd.setCornerRadius(screenWidth*2/100);
                            contactLay.setBackground(gd);

                            ImageView contactImageView = new ImageView(hostContext);
                            LinearLayout.LayoutParams appIconParam = new LinearLayout.LayoutParams((screenWidth * 11) / 100, (screenWidth * 11) / 100);
                            appIconParam.setMargins(0, screenWidth*2/100, 0, 0);
                            contactImageView.setLayoutParams(appIconParam);
                            contactLay.addView(contactImageView);
                            // Contacts without a thumbnail URI get the bundled anonymous image;
                            // the others are loaded through Glide as a bitmap.
                            if (contactImage==null){
                                contactImageView.setImageResource(R.drawable.contact_anonymous);

                            }
                            else {
                                // Load the contact photo as a bitmap into the icon view
                                RequestBuilder<Bitmap> request = Glide.with(hostContext).asBitmap();
                                request = request.load(contactImage);
                                request.into(new IconBitmapTarget(this, contactImageView, contactImageView));
                            }

                            TextView contactNameText = new TextView(hostContext);
                            contactNameText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            contactNameText.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            contactNameText.setText(contactName);
                            contactNameText.setGravity(Gravity.CENTER);
                            contactLay.addView(contactNameText);
                            contactNameText.setMaxLines(1);
                            contactNameText.setEllipsize(TextUtils.TruncateAt.END);
                            contactNameText.setTypeface(typeface);
                            contactNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                            // Gives each contact tile its index in the resolved list as its view
                            // id.
                            contactLay.setId(i);
                            // The listener carries the contact id and lookup key so a tap can
                            // build a lookup URI later without querying again.
                            GestureDetector gestureDetectorMain = new GestureDetector(hostContext, new ContactGestureListener(contactLay, contact.contactId, contact.lookupKey));
                            contactLay.setOnTouchListener(new GestureTouchListener(gestureDetectorMain));


                        }
                    }

                }

            }
            else{
                recentContactsContainer.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored for onCreateView, the app menu and the gesture listeners, which build views, read
        // preferences and start intents through it.
        this.hostContext = context;
    }

    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, float popupX, float popupY, String packageName, String className, int userId) {
        AppUtils.hideKeyboard(getActivity());
        LinearLayout popupLayout = new LinearLayout(hostContext);
        popupLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        if (AppUtils.getLockedApps(hostContext).contains(packageName)) {
            isAppLocked = true;
        } else {
            isAppLocked = false;
        }
        if (!isAppLocked) {
            if (HomeLauncherHelper.isDefaultHome(hostContext)) {
                LauncherApps launcherApps = (LauncherApps) hostContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                try {
                    List<ShortcutInfo> shortcutInfoList = null;
                    // The shortcut query needs the package's user handle, derived here from its
                    // uid; an unknown package throws NameNotFoundException, which is caught below
                    // so the menu still opens with only the fixed rows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        shortcutInfoList = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery()
                                        .setPackage(packageName)
                                        .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED),
                                UserHandle.getUserHandleForUid(hostContext.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    }

                    if (shortcutInfoList != null) {
                        for (int i = 0; i < shortcutInfoList.size(); i++) {
                            ShortcutInfo shortcutInfo = shortcutInfoList.get(i);
                            // Shortcut icons are fetched at the display's density dpi.
                            Drawable icon = launcherApps.getShortcutIconDrawable(shortcutInfo, hostContext.getResources().getDisplayMetrics().densityDpi);
                            CharSequence label = shortcutInfo.getShortLabel();
                            View shortcutView = AppUtils.createShortcutItem(hostContext, icon, label + "");
                            popupLayout.addView(shortcutView);
                            // Each shortcut row gets its own listener holding the LauncherApps
                            // instance and that ShortcutInfo.
                            shortcutView.setOnClickListener(new ShortcutClickListener(this, launcherApps, shortcutInfo));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fixed rows are added after any shortcuts, so they sit below them.
        LinearLayout pinAppToHome = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start_black, null), R.string.pin_to_home);
        popupLayout.addView(pinAppToHome);
        pinAppToHome.setOnClickListener(new SlotAssignClickListener(this, pinAppToHome, packageName, className, userId));
        LinearLayout appLock;
        // The lock row's icon and label switch to unlock when the package is already in the locked
        // list.
        if (isAppLocked) {
            appLock = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            appLock = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        }
        popupLayout.addView(appLock);
        LinearLayout hideApp = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        popupLayout.addView(hideApp);

        LinearLayout appInfo = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        popupLayout.addView(appInfo);

        LinearLayout uninstallApp = createMenuRow(hostContext, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        popupLayout.addView(uninstallApp);


        // Width is 40 percent of screenWidth and height is one row height times the number of
        // rows; with 1080 by 2000 and three shortcuts that is 432 by (5 * 2000 / 100) * 8 = 800
        // px. The integer division happens before the multiply by the row count.
        int width = screenWidth * 40 / 100;
        int height = tileHeightPercent * screenHeight / 100 * popupLayout.getChildCount();
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Each action listener receives the fragment and the package so it can act on this app.
        appLock.setOnClickListener(new AppLockClickListener(this, appLock, packageName, className));
        hideApp.setOnClickListener(new HideAppClickListener(this, packageName));
        appInfo.setOnClickListener(new AppSettingsClickListener(this, appInfo, packageName));
        uninstallApp.setOnClickListener(new PopupActionClickListener(this, uninstallApp, packageName));


        // The default pivot is the top-left corner, so the scale-in starts at the touch point; the
        // checks below move it to the right or bottom edge when the popup is flipped.
        popupLayout.setPivotX(0);
        popupLayout.setPivotY(0);

        // Keep the popup on screen, growing from the opposite edge when needed. The touch point is
        // in screen pixels, so it is checked against the display's own sizes, not the swapped ones.
        if (popupX + width > getResources().getDisplayMetrics().widthPixels) {
            // For example, a tap at x = 800 on a 1080 px wide display with a 432 px popup gives
            // 1232 > 1080, so the popup starts at 368 and its pivot moves to its right edge,
            // keeping the touch point as the origin of the animation.
            popupX -= width;
            popupLayout.setPivotX(width);
        }
        if (popupY + height > getResources().getDisplayMetrics().heightPixels) {
            popupY -= height;
            popupLayout.setPivotY(height);
        }

        // The window is focusable and is placed at absolute coordinates measured from the
        // top-left, relative to the tapped tile's window.
        menuPopup = new PopupWindow(popupLayout, width, height, true);
        menuPopup.showAtLocation(view, Gravity.START | Gravity.TOP, (int) popupX, (int) popupY);
        // Scales start at zero after the window is shown and animate to full size on both axes
        // over 300 ms.
        popupLayout.setScaleY(0f);
        popupLayout.setScaleX(0f);
        popupLayout.animate()
                .scaleX(1.0f) // target x scale property
                .setDuration(300);
        popupLayout.animate()
                .scaleY(1.0f)
                .setDuration(300);
    }

    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuRow(Context context, Drawable icon, int textId) {
        Typeface typeface = AppUtils.getTypeface(context);
        LinearLayout lay = new LinearLayout(context);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(tileWidthPercent * screenWidth / 100, tileHeightPercent * screenHeight / 100);
        lay.setLayoutParams(layParam);
        lay.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);

        ImageView tileIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(screenWidth * 5 / 100, screenWidth * 5 / 100);
        tileIcon.setLayoutParams(iconParam);
        tileIcon.setImageDrawable(icon);

        TextView rowText = new TextView(context);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        rowText.setLayoutParams(textParam);
        rowText.setText(textId);
        rowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        rowText.setTypeface(typeface);
        rowText.setTextColor(Color.parseColor("#333333"));

        lay.addView(tileIcon);
        lay.addView(rowText);
        lay.setOrientation(LinearLayout.HORIZONTAL);
        lay.setGravity(Gravity.CENTER_VERTICAL);

        return lay;
    }

    /**
     * Handles gestures on one recent-app tile, using the tile view, package, activity class and
     * profile id captured at construction for every gesture.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener{
        public String packageName;public View view;
        public int profileId;public String className;
        public AppGestureListener(View view, String packageName, String className, int profileId){
            this.view = view;
            this.packageName = packageName;
            this.className = className;
            this.profileId = profileId;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap dims the tile to 0.7 alpha over 50 ms, then restores it and
            // launches the activity under the profile's user handle, so the launch waits for the
            // animation to end.
            AppUtils.hideKeyboard(getActivity());
            view.animate()
                    .alpha(0.7f)
                    .withEndAction(new Runnable() {

                        @Override
                        public void run() {
                            view.setAlpha(1f);

                            AppLauncher.launchActivity(getActivity(), packageName, className, AppUtils.getUserHandle(profileId), view);
                        }

                    })
                    .setDuration(50);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
// Double tap shrinks the tile to 0.9; when the 100 ms Y shrink ends, both axes are scaled back
// over 100 ms and the app menu opens at the raw screen coordinates of the tap, which is why e is
// final.
PressAnimator.scaleX(view, 0.9f, 300);


            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {

                        @Override
                        public void run() {
                            PressAnimator.scaleX(view, 1.0f, 100);
                            view.animate()
                                    .scaleY(1.0f)
                                    .setDuration(100);
                            showAppMenu(view, e.getRawX(), e.getRawY(), packageName, className, profileId);
                        }

                    })
                    .setDuration(100);

            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Long press opens the same menu at once, without the shrink animation used for double
            // tap.
            showAppMenu(view, e.getRawX(), e.getRawY(), packageName, className, profileId);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Returning false leaves flings unhandled by this listener.
            return false;
        }
    }
    /**
     * Handles gestures on one contact tile, holding the contact's row id and lookup key.
     */
    public final class ContactGestureListener extends GestureDetector.SimpleOnGestureListener{
        public View view;
        public long contactId;
        public String lookupKey;
        public ContactGestureListener(View view,  long contactId, String lookupKey){
            this.view = view;
            this.contactId = contactId;
            this.lookupKey = lookupKey;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AppUtils.hideKeyboard(getActivity());
            view.animate()
                    .alpha(0.7f)
                    .withEndAction(new Runnable() {

                        @Override
                        public void run() {
                            view.setAlpha(1f);

                            try {
								Intent intent = new Intent(Intent.ACTION_VIEW);

                                // The lookup URI combines the row id with the lookup key. A
                                // failure to start the viewer is printed, and any other exception
                                // in this block is caught so it does not propagate out of the
                                // animation callback.
                                Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                                intent.setData(lookupUri);
                                try {
                                    hostContext.startActivity(intent);
                                } catch (Exception exec) {
                                    exec.printStackTrace();
                                }
							} catch (Exception e2){
                            	
							}
                        }

                    })
                    .setDuration(50);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
// Double tap only plays the shrink and restore animation; contact tiles have no menu.
PressAnimator.scaleX(view, 0.9f, 300);


            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            PressAnimator.scaleX(view, 1.0f, 100);
                            view.animate()
                                    .scaleY(1.0f)
                                    .setDuration(100);
                        }

                    })
                    .setDuration(100);

            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
// Long press plays the same press animation as double tap and starts no action.
PressAnimator.scaleX(view, 0.9f, 300);

            view.animate()
                    .scaleY(0.9f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            PressAnimator.scaleX(view, 1.0f, 100);
                            view.animate()
                                    .scaleY(1.0f)
                                    .setDuration(100);
                        }

                    })
                    .setDuration(100);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }
    }
}
