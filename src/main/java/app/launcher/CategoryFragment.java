/*
 * Builds a scrollable page of app collection rows that the user can reorder, and keeps it in step
 * with stored package lists. categoryKeys is loaded from the TagListStore list FRAGMENTS_TO_ADD
 * and decides which rows appear and in what order. reloadCategories runs CategoryLoadTask, which
 * fills the per-category AppItem lists, then clears dragLayout and rebuilds every row through
 * addCategoryRow. Each tile sends its touches to AppGestureListener; a long press opens
 * showAppMenu and starts a drag, and onDrag turns a drop into a swap of stored entries followed by
 * another reload. CollectionFetchTask posts a category name to a server, saves the installed
 * packages from the reply as a new collection and reloads, while a native ad is loaded into the
 * banner container from one of two networks with one fallback to the other.
 */
package app.launcher;

import launcher.AppItem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdConfig;
import ads.AdSettings;
import ads.TemplateStyle;
import adviews.NativeAdBinding;
import anim.PressAnimator;
import views.ViewHandlers;

import cn.lankton.flowlayout.FlowLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.R;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

/**
 * Implements View.OnDragListener so each tile can register the fragment itself as its drag
 * listener, which lets onDrag see both the target tile and the dragged one.
 */
public class CategoryFragment extends Fragment implements View.OnDragListener {

    /**
     * Pixel sizes on this page are percentages of these two values. onCreateView swaps them when
     * the activity reports landscape, so there screenWidth holds the display height. Example: a
     * width of 1080 gives a 1% padding of 10 px and a 22% tile of 237 px.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Category key of the row whose tile was last long-pressed. onDrag reads it on a drop to pick
     * which stored list to reorder, so it must be set before the drag starts, which onLongPress
     * does.
     */
    public String dragCategory = "";
    public Context context;
    public SharedPreferences prefs;
    public Typeface typeface;
    public LinearLayout fragmentContainer;
    public DragLinearLayout dragLayout;
    public ImageView dragIcon;
    public PopupWindow popupWindow;
    /**
     * Row keys in display order. They are saved under FRAGMENTS_TO_ADD by the first-launch branch
     * and by CollectionFetchTask, and each rebuild moves apptech_new_collection to the end so the
     * add tile comes last.
     */
    public ArrayList<String> categoryKeys;
    /**
     * Store of named string lists: one list per category key holding package entries, plus the
     * FRAGMENTS_TO_ADD list of row keys.
     */
    public TagListStore categoryStore;
    public SharedPreferences.Editor prefsEditor;
    public static String editedCategoryKey;
    public ArrayList<String> presetColors = new ArrayList<>();
    /**
     * Menu item height as a percent of screenHeight. showAppMenu sizes the popup as child count
     * times this same share, so the popup height matches the stacked items. Example: a height of
     * 2000 px gives 100 px per item.
     */
    public int itemHeightPercent = 5;
    public ArrayList<AppItem> businessApps = new ArrayList<>();
    public boolean picksEnabled = true;
    public ArrayList<AppItem> communicationApps = new ArrayList<>();
    public ArrayList<AppItem> entertainmentApps = new ArrayList<>();
    public ArrayList<AppItem> gameApps = new ArrayList<>();
    public ArrayList<AppItem> miscApps = new ArrayList<>();
    /**
     * Packages from the latest collection fetch that are installed.
     * CollectionFetchTask.onPreExecute clears it, so it holds the result of one fetch at a time.
     */
    public HashSet<String> installedPackages = new HashSet<>();
    public String iconPack = "";
    public boolean isLocked = false;
    public ArrayList<AppItem> kidsApps = new ArrayList<>();
    public ArrayList<AppItem> lifestyleApps = new ArrayList<>();
    /**
     * Rebuilds the rows whenever a local broadcast with action update_category_page arrives. It is
     * registered in onCreateView and unregistered in onDestroy.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            reloadCategories();
        }
    };
    public ArrayList<AppItem> mediaApps = new ArrayList<>();
    public ArrayList<AppItem> musicApps = new ArrayList<>();
    /**
     * onDrag compares later drag positions against this origin, with a margin of 5% of
     * screenWidth, to decide when to close the app menu.
     */
    public float dragStartX = 0f;
    public float dragStartY = 0f;
    public ArrayList<AppItem> personalizationApps = new ArrayList<>();
    public ArrayList<AppItem> photosApps = new ArrayList<>();
    public ArrayList<AppItem> productivityApps = new ArrayList<>();
    public ArrayList<AppItem> shoppingApps = new ArrayList<>();
    public ArrayList<AppItem> socialApps = new ArrayList<>();
    public ArrayList<AppItem> toolsApps = new ArrayList<>();
    public ArrayList<AppItem> transportApps = new ArrayList<>();
    public String collectionsServerUrl = "";
    public ArrayList<AppItem> videoApps = new ArrayList<>();
    /**
     * Menu item width as a percent of screenWidth, used by createMenuItem.
     */
    public int itemWidthPercent = 45;
    public Dialog dialog;
    /**
     * Views that CollectionFetchTask toggles: the content is hidden and the spinner shown while a
     * fetch runs. The code tests only contentView for null before touching progressBar, so both
     * must be assigned together.
     */
    public LinearLayout contentView;
    public ProgressBar progressBar;
    /**
     * When set, CollectionFetchTask refreshes it after a fetch so the cell for the newly added key
     * shows as filled.
     */
    public CategoryAdapter categoryAdapter;

    public FrameLayout adContainer;
    /**
     * Ad objects are kept so onDestroy can release them. unifiedAd is set by the loaded-ad
     * callback in loadGoogleAd, and nativeAd by loadFacebookAd.
     */
    public b6.b_2 unifiedAd;
    public NativeAd nativeAd;
    /**
     * Set the first time either network fails and never cleared in this class. Each fragment
     * instance therefore falls back to the other network at most once, and two failing loads
     * cannot keep calling each other.
     */
    public boolean adFallbackTried;

    /**
     * For request code 11011, asks AppOpsManager directly whether the usage-stats op is allowed
     * for this app's own uid. Only MODE_ALLOWED counts, so a default or ignored mode shows the
     * toast instead of reloading.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the usage-access settings screen
        if (requestCode == 11011) {
            // Stays false when context is missing or the lookup of this app's own package throws,
            // and false leads to the toast.
            boolean usageAccessGranted = false;
            if (context != null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                    usageAccessGranted = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;

                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (usageAccessGranted) {
                reloadCategories();
            } else {
                Toast.makeText(this.context, R.string.please_usage_access, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The context captured here is reused by every later method, so onCreateView and both tasks
     * depend on onAttach having run first.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates the page, sizes it from the display, seeds or loads the row keys, builds the rows
     * and then starts listening for refresh broadcasts. The ad load starts before any row is
     * built.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.lotusinfotechdark_category_fragment_firebase, viewGroup, false);
        // Uses the activity's static isPortrait flag rather than the current configuration; when
        // the flag is false, width and height are swapped.
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        // The private preference file mypref holds the first-launch marker, and prefsEditor is
        // kept for the write below.
        this.prefs = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.categoryKeys = new ArrayList();
        this.prefsEditor = prefs.edit();
        // The collections server address is a setting, so it can be pointed at another server.
        this.collectionsServerUrl = this.prefs.getString("collections_server_url", getString(R.string.collections_default_url));
        ((RelativeLayout) rootView.findViewById(R.id.mainlay)).setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        presetColors.add("#170d12");
        presetColors.add("#2a2c45");
        presetColors.add("#46587f");
        presetColors.add("#cca379");
        presetColors.add("#93a2b6");
        presetColors.add("#761314");
        presetColors.add("#b61e28");
        presetColors.add("#8c2a2c");
        presetColors.add("#e55971");
        presetColors.add("#cdaca4");
        // The icon pack name is read only here and passed to every AppUtils.getAppIcon call, so a
        // changed pack shows only after the view is created again.
        this.iconPack = AppUtils.getIconPack(this.context);

        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollVIew);
        this.fragmentContainer = (LinearLayout) rootView.findViewById(R.id.frag_container);
        this.dragLayout = (DragLinearLayout) rootView.findViewById(R.id.inscrollLay);

        // Vertical padding of 1% of screenWidth, for example 10 px at 1080.
        this.fragmentContainer.setPadding(0, this.screenWidth * 1 / 100, 0, this.screenWidth * 1 / 100);

        FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.banner_container);
        // The ad fills banner_container from its own callback, independent of the row build below.
        loadNativeAd(getActivity(), adContainer);


        this.categoryStore = new TagListStore(context);

        // An empty first_launch_cat marks a first run. The only starting row is then the
        // recent-installs row, and that key list is saved at once so later launches take the else
        // branch and read it back.
        if (this.prefs.getString("first_launch_cat", "").equalsIgnoreCase("")) {
            ArrayList<String> initialKeys = new ArrayList<>();
            initialKeys.add("custom_apptech_new_apps");
            this.categoryKeys.addAll(initialKeys);
            this.categoryStore.saveList("FRAGMENTS_TO_ADD", initialKeys);
            this.prefsEditor.putString("first_launch_cat", "done");
            // commit writes synchronously, so the marker is stored before the rows are built.
            this.prefsEditor.commit();
        } else {
            this.categoryKeys.addAll(this.categoryStore.loadList("FRAGMENTS_TO_ADD"));
        }
        // Rows are built once here; the receiver registered next triggers every later rebuild.
        reloadCategories();
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.refreshReceiver, new IntentFilter("update_category_page"));

        return rootView;
    }

    /**
     * Both ad objects are released before the fragment goes, whichever network ran; either may be
     * null if its load never started or never succeeded.
     */
    @Override
    @SuppressLint("UseRequireInsteadOfGet")
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (unifiedAd != null) {
            unifiedAd.a();
        }

        super.onDestroy();
        // Uses the same attached context as the registration in onCreateView.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.refreshReceiver);
    }

    /**
     * Clears the shared static editedCategoryKey each time this fragment resumes, so no earlier edit's key is
     * reused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        editedCategoryKey = "";
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        // The local state is the tile view passed to startDragAndDrop in onLongPress, so
        // draggedView is the tile being dragged while view is the tile receiving this event.
        View draggedView = (View) dragEvent.getLocalState();
        int action = dragEvent.getAction();
        // On a location update the first reading becomes the drag origin, and 0 means no
        // origin yet.
        if (action == DragEvent.ACTION_DRAG_LOCATION) {
            if (this.dragStartX == 0.0f)
                this.dragStartX = dragEvent.getX();
            if (this.dragStartY == 0.0f)
                this.dragStartY = dragEvent.getY();

            // Margin of 5% of screenWidth around the origin. Example: a width of 1080 gives 54, so
            // from an origin at x 300 a move to 355 closes the menu while a move to 350 keeps it
            // open.
            float min = (float) ((this.screenWidth * 5) / 100);
            float startX = this.dragStartX;
            float startY = this.dragStartY;
            Log.e("locc", dragEvent.getX() + "  " + dragEvent.getY());
            // Once the drag leaves the area around its start, close the app menu
            if (dragEvent.getX() > startX + min || dragEvent.getX() < startX - min || dragEvent.getY() > startY + min || dragEvent.getY() < startY - min) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } else if (action == DragEvent.ACTION_DRAG_ENDED) {
            // Reset so the next drag takes a fresh origin.
            this.dragStartX = 0.0f;
            this.dragStartY = 0.0f;
            // ENDED is delivered to every view that accepted the drag, so this reset can be posted
            // several times for one drag, and each run gives the same result. Posting defers it
            // until the current event dispatch has finished.
            if (!(view == null || draggedView == null)) {
                AppUtils.draggedKey = "";
                draggedView.post(new ResetTagRunnable(draggedView));
            }
        } else if (action == DragEvent.ACTION_DROP) {
            this.dragStartX = 0.0f;
            this.dragStartY = 0.0f;
            // Tags are compared with == against literals, so this only matches because setTag used
            // the same interned constants.
            // Only a drop on a tile of the dragged tile's own row swaps; stored positions are
            // found by package, since the shown row leaves out hidden and uninstalled apps.
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW" && view.getParent() == draggedView.getParent()) {
                // The drop reorders the stored list, not the views, and reloadCategories then
                // rebuilds every row from storage. Example: with stored [a, b//x, c], dragging c
                // onto a gives [c, b//x, a]. If either package is not found, the list is saved
                // back unchanged.
                ArrayList<String> loadList = this.categoryStore.loadList(this.dragCategory);
                int from = storedIndex(loadList, view), to = storedIndex(loadList, draggedView);
                if (from >= 0 && to >= 0) Collections.swap(loadList, from, to);
                this.categoryStore.saveList(this.dragCategory, loadList);
                reloadCategories();
            }
        } else if (action == DragEvent.ACTION_DRAG_ENTERED) {
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                // Enter and exit only update hover feedback on the target tile; nothing is stored
                // until the drop.
                AppUtils.showDragHover(draggedView, draggedView, view);
            }
        } else if (action == DragEvent.ACTION_DRAG_EXITED) {
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                AppUtils.clearDragHover(draggedView, draggedView, view);
            }
        }
        // Returning true for every action keeps each tile receiving all events of the drag,
        // including the drop and the end.
        return true;
    }

    /**
     * Index in a stored collection of the entry for a tile, matched by the package the tile
     * carries ("package" or "package//activity" entries), or -1 when it is not stored.
     */
    public final int storedIndex(ArrayList<String> stored, View tile) {
        Object packageName = tile.getTag(R.id.category_tile_package);
        // Compared case-insensitively against the part before the first //. When two entries share
        // a package the first one wins, so both tiles of that package map to the same index.
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).split("//")[0].equalsIgnoreCase((String) packageName)) {
                return i;
            }
        }
        return -1;
    }

    public final ArrayList<String> getCategoryApps(String name) {
        // Reads from storage on every call; nothing is cached here.
        return categoryStore.loadList(name);
    }

    /**
     * The typeface is read again on every reload so a changed font setting shows; the load runs on
     * the main thread, so a second reload never refills the lists while a rebuild reads them.
     */
    public final void reloadCategories() {
        this.typeface = AppUtils.getTypeface(this.context);
        // With an executor that runs the job on the calling thread, onPreExecute and
        // doInBackground finish inside this call. onPostExecute is posted to the main looper and
        // runs after the caller returns, so two reloads in one message both rebuild from the
        // latest lists.
        new CategoryLoadTask().executeOnExecutor(Runnable::run, new String[0]);
    }

    /**
     * Builds and shows a popup for one tile at the raw touch point: app shortcuts first, then lock
     * or unlock, hide, app info, remove and uninstall. The handlers shown here close the shared
     * popupWindow field once they act.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, final String packageName, final String activityName, float rawX, float rawY, final String categoryId) {
        LinearLayout lockItem;
        final Drawable infoIcon;
        Drawable lockIcon;
        // The recent-installs row key decides whether Remove is offered.
        boolean isRecentRow = categoryId.equalsIgnoreCase("custom_apptech_new_apps");
        LinearLayout menuLayout = new LinearLayout(this.context);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // Kept in the field rather than a local, so it reflects the tile of the most recent menu
        // when the lock listener runs.
        if (AppUtils.getLockedApps(this.context).contains(packageName)) {
            this.isLocked = true;
        } else {
            this.isLocked = false;
        }
        // Shortcut items are added only for an unlocked app, only while this launcher is the
        // default home, and only from API 25, where LauncherApps shortcut queries exist.
        if (!this.isLocked && HomeLauncherHelper.isDefaultHome(this.context)) {
            final LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // The flags ask for dynamic, manifest and pinned shortcuts. The user handle
                    // comes from the target package's uid, so a missing package throws
                    // NameNotFoundException and leaves out only the shortcuts.
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), UserHandle.getUserHandleForUid(this.context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    // Each shortcut becomes its own menu item, which adds one item height to the
                    // popup because menuHeight counts children.
                    if (shortcuts != null) {

                        for (int i = 0; i < shortcuts.size(); i++) {
                            final ShortcutInfo shortcutInfo = shortcuts.get(i);
                            Drawable shortcutIconDrawable = launcherApps.getShortcutIconDrawable(shortcutInfo, this.context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcutInfo.getShortLabel();
                            View shortcutItem = AppUtils.createShortcutItem(this.context, shortcutIconDrawable, shortLabel + "");
                            menuLayout.addView(shortcutItem);
                            shortcutItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts the shortcut for its own package and user, then
                                    // closes the menu.
                                    launcherApps.startShortcut(shortcutInfo.getPackage(), shortcutInfo.getId(), null, null, shortcutInfo.getUserHandle());
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (isLocked) {
            lockIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null);
            lockItem = createMenuItem(this.context, lockIcon, R.string.unlock_str);
        } else {
            lockIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null);
            lockItem = createMenuItem(this.context, lockIcon, R.string.lock_str);
        }

        menuLayout.addView(lockItem);
        LinearLayout hideItem = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        menuLayout.addView(hideItem);
        infoIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null);
        final LinearLayout infoItem = createMenuItem(this.context, infoIcon, R.string.app_info);
        menuLayout.addView(infoItem);
        LinearLayout removeItem = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        // The recent-installs row is built from install order, not from a stored list, so there is
        // nothing to remove from.
        if (!isRecentRow) {
            menuLayout.addView(removeItem);
        }
        LinearLayout uninstallItem = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menuLayout.addView(uninstallItem);
        // Width is 40% of screenWidth and height is one itemHeightPercent share per child.
        // Example: at 1080 by 2000 with five items the menu is 432 by 500 px, and two shortcuts
        // make it 700 px high.
        int menuWidth = (this.screenWidth * 40) / 100;
        int menuHeight = menuLayout.getChildCount() * ((this.itemHeightPercent * this.screenHeight) / 100);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, menuHeight));
        // Lock, remove and uninstall use separate listener classes that receive this fragment and
        // the item view.
        lockItem.setOnClickListener(new CategoryLockClickListener(this, lockItem, packageName, activityName));
        hideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding is a premium-only action; otherwise only a toast is shown.
                if (AppUtils.isPremium(context)) {
                    AppUtils.hideApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context, Lotusinfotech_Dark_BlackActivity.class));
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }
            }
        });
        removeItem.setOnClickListener(new CategoryRemoveClickListener(this, removeItem, categoryId, view));
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item flashes white, and 200 ms later the highlight is cleared, the menu
                // closed and the details screen opened.
                ViewHandlers.highlight(infoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoItem.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            // Opens the system app details page for this package; a device without
                            // that screen falls back to the general app list.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException unused) {
                            startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }
                    }
                }, 200);
            }
        });
        uninstallItem.setOnClickListener(new CategoryUninstallClickListener(this, uninstallItem, packageName));
        // Pivot at the top-left corner so the scale-in grows from the touch point.
        menuLayout.setPivotX(0.0f);
        menuLayout.setPivotY(0.0f);
        // A menu that would cross the right edge is moved left by its own width, and its pivot is
        // moved right. Example: at 1080 wide with width 432, a touch at x 800 gives 1232, so the
        // menu opens at x 368.
        if (menuWidth + rawX > screenWidth) {
            rawX -= menuWidth;
            menuLayout.setPivotX(screenWidth);
        }
        // The same rule applies at the bottom edge, using menuHeight and screenHeight.
        if (menuHeight + rawY > screenHeight) {
            rawY -= menuHeight;
            menuLayout.setPivotY(screenHeight);
        }
        this.popupWindow = new PopupWindow(menuLayout, menuWidth, menuHeight, true);
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) rawX, (int) rawY);
        // Starts at zero scale and grows to full size over 300 ms around the pivot chosen above.
        menuLayout.setScaleY(0.0f);
        menuLayout.setScaleX(0.0f);
        menuLayout.animate().scaleX(1.0f).setDuration(300L);
        menuLayout.animate().scaleY(1.0f).setDuration(300L);
    }

    /**
     * Adds one category row to dragLayout: a title with an edit icon and drag handle, then a flow
     * of app tiles. rowId is both the row position and the view id.
     */
    @SuppressLint("WrongConstant")
    public final void addCategoryRow(ArrayList<AppItem> apps, String title, int rowId, String categoryId) {
        // Drop hidden apps from the list

        ArrayList<String> hiddenArrayList = new ArrayList<>();
        // Hidden apps are removed from the passed list itself, so the caller's category list, such
        // as socialApps, loses them until the next load refills it.
        hiddenArrayList.addAll(AppUtils.getHiddenApps(this.context));
        // The filter runs only once the global app list exists.
        if (AppItem.apps != null) {
            for (int i = 0; i < hiddenArrayList.size(); i++) {
                Iterator<AppItem> it = apps.iterator();
                while (it.hasNext()) {
                    if (it.next().packageName.equalsIgnoreCase(hiddenArrayList.get(i))) {
                        it.remove();
                    }
                }
            }
        }
        // Row container holding the title and tile column, an empty spacer layout and, when there
        // are no apps, the hint.
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin of 1% and bottom margin of 3% of screenWidth, for example 10 and 32 px at
        // 1080.
        layoutParams1.setMargins(0, this.screenWidth * 1 / 100, 0, this.screenWidth * 3 / 100);
        relativeLayout.setLayoutParams(layoutParams1);


        final LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(0, 0, 0, this.screenWidth / 100);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout headerLayout = new RelativeLayout(this.context);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(headerLayout);

        TextView textView = new TextView(this.context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams2);
        textView.setText(title);


        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTypeface(this.typeface);
        headerLayout.addView(textView);

        headerLayout.setPadding(3 * this.screenWidth / 100, 3 * this.screenWidth / 100, 3 * this.screenWidth / 100, 3 * this.screenWidth / 100);

        // dragIcon is a field overwritten for each row. setViewDraggable at the end of this method
        // uses it while it still refers to this row's handle.
        dragIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(10 * this.screenWidth / 100, 5 * this.screenWidth / 100);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        dragIcon.setImageResource(R.drawable.drag_icon);
        dragIcon.setLayoutParams(lp);

        DrawableCompat.setTint(dragIcon.getDrawable(), getResources().getColor(R.color.white));

        dragIcon.setPadding(this.screenWidth * 1 / 100, this.screenWidth * 1 / 100, this.screenWidth * 1 / 100, this.screenWidth * 1 / 100);
        headerLayout.addView(dragIcon);

        textView.setTypeface(this.typeface);
        textView.setPadding(0, 0, this.screenWidth * 2 / 100, 0);

        ImageView editIcon = new ImageView(context);
        // Sized from the activity's static screenWidth rather than this fragment's field.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Lotusinfotech_Dark_MainActivity.screenWidth * 7 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 4 / 100);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp1.setMargins(Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, 0, Lotusinfotech_Dark_MainActivity.screenWidth * 10 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);
        editIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit, null));
        editIcon.setLayoutParams(lp1);

        DrawableCompat.setTint(editIcon.getDrawable(), getResources().getColor(R.color.white));

        editIcon.setOnClickListener(new EditCategoryClickListener(CategoryFragment.this, categoryId));

        // The pencil is left off the recent-installs row, which has no stored list to edit.
        if (!categoryId.equalsIgnoreCase("custom_apptech_new_apps")) {
            headerLayout.addView(editIcon);
        }

        final LinearLayout tilesHolder = new LinearLayout(this.context);
        tilesHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tilesHolder);

        // FlowLayout wraps tiles onto new lines as the width fills.
        FlowLayout flowLayout = new FlowLayout(this.context, null);
        flowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tilesHolder.addView(flowLayout);

        // The flow layout shares id rowId with its row.
        flowLayout.setId(rowId);
        flowLayout.setPadding(3 * this.screenWidth / 100, 0, 3 * this.screenWidth / 100, 0);

        LinearLayout linearLayout2 = new LinearLayout(this.context);

        for (int i = 0; i < apps.size(); i++) {
            // Each tile is a square of 22% of screenWidth with a 1% inner margin and a 13% icon.
            // Example at 1080: a 237 px tile, a 10 px margin and a 140 px icon.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(22 * this.screenWidth / 100, 22 * this.screenWidth / 100);

            RelativeLayout tileLayout = new RelativeLayout(this.context);
            tileLayout.setLayoutParams(layoutParams3);

            flowLayout.addView(tileLayout);

            RelativeLayout childLayout = new RelativeLayout(this.context);
            ViewGroup.MarginLayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            childParams.setMargins(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);
            childLayout.setLayoutParams(childParams);
            tileLayout.addView(childLayout);

            AppItem appInfo = apps.get(i);
            ImageView imageView = new ImageView(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(13 * this.screenWidth / 100, 13 * this.screenWidth / 100);
            params.setMargins(this.screenWidth * 1 / 100, 0, this.screenWidth * 1 / 100, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(params);
            imageView.setPadding(this.screenWidth * 2 / 100, this.screenWidth * 1 / 100, this.screenWidth * 2 / 100, this.screenWidth * 1 / 100);
            imageView.setImageDrawable(appInfo.icon);
            childLayout.addView(imageView);

            // The icon is looked up again through the selected icon pack and replaces the one set
            // from appInfo.
            Drawable icon = AppUtils.getAppIcon(this.context, appInfo.packageName, appInfo.className, iconPack);

            imageView.setImageDrawable(icon);


            // Palette needs a Bitmap. A BitmapDrawable gives its own; any other drawable is drawn
            // into a new ARGB bitmap at its intrinsic size, or into a 1 by 1 bitmap when it
            // reports no size.
            Bitmap bitmap = null;
            if (icon != null) {
                BitmapDrawable bitmapDrawable;
                if (icon instanceof BitmapDrawable && (bitmapDrawable = (BitmapDrawable) icon).getBitmap() != null) {
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
                        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            }
            if (bitmap != null) {
                // Palette.generate with a listener works asynchronously, and the callback receives
                // this tile's inner layout.
                Palette.from(bitmap).generate(new LayoutLoadCallback(this, childLayout));
            }


            TextView labelView = new TextView(this.context);
            labelView.setText(appInfo.label);
            labelView.setTextColor(Color.parseColor("#fbfbfb"));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            labelView.setTypeface(this.typeface);
            labelView.setPadding(this.screenWidth * 1 / 100, 0, 0, this.screenWidth * 1 / 100);

            // The label is one line, cut with an ellipsis at the end, and sits at the bottom of
            // the tile.
            labelView.setMaxLines(1);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            childLayout.addView(labelView);

            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            labelView.setLayoutParams(labelParams);

            // The tile id is its index in this row's shown list; the drop swap and remove find the
            // stored entry by the package the tile carries.
            tileLayout.setId(i);
            tileLayout.setTag(R.id.category_tile_package, appInfo.packageName);
            // STILL_VIEW marks a tile that can take a drop. onLongPress changes the dragged tile
            // to DRAG_VIEW, and ResetTagRunnable sets it back.
            tileLayout.setTag("STILL_VIEW");

            tileLayout.setOnDragListener(this);

            // Touches go through a GestureDetector whose listener carries this tile's package,
            // activity class and category key.
            tileLayout.setOnTouchListener(new GestureTouchListener2(new GestureDetector(this.context, new AppGestureListener(tileLayout, appInfo.packageName, appInfo.className, categoryId))));
        }
        // An empty row shows a hint that opens the same edit listener as the pencil, so the user
        // can add apps from it.
        if (apps.size() == 0) {
            TextView emptyHint = new TextView(this.context);
            emptyHint.setText(R.string.tap_to_add_app);
            emptyHint.setTypeface(this.typeface);
            emptyHint.setTextColor(Color.parseColor("#90fbfbfb"));
            // Top padding of 10% of screenHeight puts the hint below the row's header.
            emptyHint.setPadding(5 * this.screenWidth / 100, 10 * this.screenHeight / 100, 5 * this.screenWidth / 100, 5 * this.screenWidth / 100);
            emptyHint.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyHint.setGravity(Gravity.CENTER);
            relativeLayout.addView(emptyHint);

            emptyHint.setOnClickListener(new EditCategoryClickListener(this, categoryId));
        }
        relativeLayout.addView(linearLayout);
        relativeLayout.addView(linearLayout2);

        linearLayout2.setId(rowId);
        this.dragLayout.addView(relativeLayout);
        relativeLayout.setId(rowId);

        DragLinearLayout dragLinearLayout = this.dragLayout;
        View view = this.dragIcon;
        Objects.requireNonNull(dragLinearLayout);
        // The row was just added to dragLayout, so the parent check passes and dragIcon becomes
        // the handle that lets DragLinearLayout move the whole row.
        if (dragLinearLayout == relativeLayout.getParent()) {
            dragLinearLayout.setViewDraggable(relativeLayout, view);
        } else {
            Log.e("DragLinearLayout", relativeLayout + " is not a child, cannot make draggable.");
        }
    }

    /**
     * Builds one horizontal menu row: a square icon of 5% of screenWidth and a dark label with a
     * 2% left margin. The row is 45% of screenWidth wide and itemHeightPercent of screenHeight
     * high, and the typeface is read again for every item.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int labelStrId) {
        Typeface typeface = AppUtils.getTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * this.itemWidthPercent) / 100, (this.screenHeight * this.itemHeightPercent) / 100);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding((this.screenWidth * 3) / 100, 0, (this.screenWidth * 3) / 100, 0);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100));
        imageView.setImageDrawable(drawable);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(layoutParams2);
        textView.setText(labelStrId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * Drag shadow one eighth larger than the tile and held by its center. onProvideShadowMetrics
     * runs before onDrawShadow and stores the size that onDrawShadow scales to.
     */
    public static final class AppDragShadowBuilder extends View.DragShadowBuilder {
        public Point shadowSize;

        public AppDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the canvas so the view fills the enlarged shadow. Example: a 200 px tile
            // gives a 225 px shadow and a factor of 1.125.
            canvas.scale(((float) this.shadowSize.x) / ((float) getView().getWidth()), ((float) this.shadowSize.y) / ((float) getView().getHeight()));
            getView().draw(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            // Integer division: a 200 px side gains 25 px, and a side under 8 px gains nothing.
            int width = getView().getWidth() + (getView().getWidth() / 8);
            int height = getView().getHeight() + (getView().getHeight() / 8);
            outShadowSize.set(width, height);
            this.shadowSize = outShadowSize;
            // Touch point at the shadow's center, for example 112,112 for a 225 px shadow.
            outShadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
        }
    }

    /**
     * Gesture handling for one tile, holding the package, activity class and category key it was
     * built with.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String activityName;
        public String category;
        public View itemView;
        public String packageName;

        public AppGestureListener(View itemView, String packageName, String activityName, String category) {
            this.itemView = itemView;
            this.packageName = packageName;
            this.activityName = activityName;
            this.category = category;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return super.onDown(motionEvent);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Sideways flings of more than 50 px at over 100 px/s are declined in either
            // direction, and so is an upward fling.
            if (e1.getX() - e2.getX() > 50.0f && Math.abs(velocityX) > 100.0f) {
                return false;
            }
            if (e2.getX() - e1.getX() > 50.0f && Math.abs(velocityX) > 100.0f) {
                return false;
            }
            float y = e2.getY() - e1.getY();
            // Only a downward fling passes: more than 50 px down at over 100 px/s vertically.
            // Example: from y 400 to 480 at 600 px/s passes, while 400 to 440 does not;
            // HideAnimatorListener then hides the start menu when the slide ends.
            if (e1.getY() - e2.getY() > 50.0f && Math.abs(velocityY) > 100.0f || y <= 50.0f || Math.abs(velocityY) <= 100.0f) {
                return false;
            }
            // Downward swipe hides the panel
            YoYo.with(Techniques.SlideOutDown).withListener(new HideAnimatorListener()).duration(300).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // While the bottom pager is on its first page, a tap only moves it to the second page;
            // launching happens from any other page.
            if (BottomPagerFragment.bottomPager.getCurrentItem() == 0) {
                BottomPagerFragment.bottomPager.setCurrentItem(1);
            } else {
                AppLauncher.launchActivity(CategoryFragment.this.getActivity(), this.packageName, this.activityName, null, itemView);
            }
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onLongPress(MotionEvent motionEvent) {
            // The press shrinks the tile to 0.9, and after the 100 ms vertical shrink it grows
            // back and opens the menu at the press point. The drag below starts at once, so the
            // menu appears during the drag and onDrag closes it once the finger moves away.
            super.onLongPress(motionEvent);
            float pressScale = 0.9f;
            long shortDurationMs = 100;
            long longDurationMs = 300;

            PressAnimator.scaleX(itemView, pressScale, longDurationMs);
            itemView.animate().scaleY(pressScale).withEndAction(new Runnable() {
                @Override
                public void run() {
                    PressAnimator.scaleX(itemView, 1.0f, shortDurationMs);
                    itemView.animate().scaleY(1.0f).setDuration(shortDurationMs);
                    showAppMenu(itemView, packageName, activityName, motionEvent.getRawX(), motionEvent.getRawY(), category);
                }
            }).setDuration(shortDurationMs);

            // Recorded for every long press, including on the recent row, so a drop knows which
            // stored list to reorder.
            dragCategory = category;
            // Tiles of the recent-installs row are not dragged, since that row has no stored
            // order.
            if (!category.equalsIgnoreCase("custom_apptech_new_apps")) {
                itemView.setTag("DRAG_VIEW");
                View.DragShadowBuilder dragShadowBuilder = new AppDragShadowBuilder(itemView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The tile itself becomes the drag's local state, which onDrag reads back. API
                    // 24 and later use startDragAndDrop, and earlier versions use startDrag.
                    itemView.startDragAndDrop(null, dragShadowBuilder, itemView, View.DRAG_FLAG_OPAQUE);
                } else {
                    itemView.startDrag(null, dragShadowBuilder, itemView, 0);
                }
                // The original tile is hidden while its shadow moves, and ResetTagRunnable shows
                // it again when the drag ends.
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A double tap gives the same press animation and menu as a long press but starts no drag.
         */
        @Override
        public boolean onDoubleTap(final MotionEvent e) {

            float pressScale = 0.9f;
            long shortDurationMs = 100;
            long longDurationMs = 300;

            PressAnimator.scaleX(itemView, pressScale, longDurationMs);
            itemView.animate().scaleY(pressScale).withEndAction(new Runnable() {
                @Override
                public void run() {
                    PressAnimator.scaleX(itemView, 1.0f, shortDurationMs);
                    itemView.animate().scaleY(1.0f).setDuration(shortDurationMs);
                    showAppMenu(itemView, packageName, activityName, e.getRawX(), e.getRawY(), category);
                }
            }).setDuration(shortDurationMs);

            return super.onDoubleTap(e);
        }
    }

    /**
     * Adapter over CollectionPreset entries. Each cell shows the preset's icon tinted with its
     * color and its title, with a filled background when its key is already a row in categoryKeys.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public List<CollectionPreset> categoryList;

        public CategoryAdapter(List<CollectionPreset> list) {
            this.categoryList = list;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.iconView.setImageDrawable(this.categoryList.get(position).icon);
            categoryViewHolder.iconView.setImageTintList(ColorStateList.valueOf(this.categoryList.get(position).tintColor));
            categoryViewHolder.nameView.setText(this.categoryList.get(position).title);
            categoryViewHolder.nameView.setSelected(true);
            // Reads the fragment's categoryKeys at bind time, so notifyDataSetChanged after a
            // change to categoryKeys updates the filled state.
            if (CategoryFragment.this.categoryKeys.contains(this.categoryList.get(position).key)) {
                categoryViewHolder.tintLayout.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.fillsettingbox));
            } else {
                categoryViewHolder.tintLayout.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.unfillsettingbox));
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lotusinfotechdark_collection_single_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.categoryList.size();
        }

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public RelativeLayout rowLayout;
            public LinearLayout tintLayout;

            /**
             * Sizes the cell from the fragment's screenWidth: 2% padding, a 7% icon and a 30%
             * square tint box. Example at 1080: 21, 75 and 324 px.
             */
            public CategoryViewHolder(View view) {
                super(view);

                this.nameView = (TextView) view.findViewById(R.id.collectionName);
                this.iconView = (ImageView) view.findViewById(R.id.collectionIcon);
                this.rowLayout = (RelativeLayout) view.findViewById(R.id.singleList);
                this.tintLayout = (LinearLayout) view.findViewById(R.id.single2);

                this.rowLayout.setPadding(2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100);

                iconView.setLayoutParams(new LinearLayout.LayoutParams(7 * CategoryFragment.this.screenWidth / 100, 7 * CategoryFragment.this.screenWidth / 100));
                nameView.setPadding(2 * CategoryFragment.this.screenWidth / 100, 4 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100);

                // The accent color at alpha 50 of 255 is laid over a 60% black.
                this.tintLayout.setBackgroundColor(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(AppUtils.getAccentColor(context), 50), Color.parseColor("#99000000")));
                this.tintLayout.setLayoutParams(new RelativeLayout.LayoutParams(30 * CategoryFragment.this.screenWidth / 100, 30 * CategoryFragment.this.screenWidth / 100));
            }

        }
    }

    /**
     * Fills each category's app list from stored package names, then rebuilds every row; both
     * steps run on the main thread (see reloadCategories).
     */
    public final class CategoryLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Clears all seventeen lists, then for each of the sixteen preset keys present in
         * categoryKeys collects, in stored order, every AppItem whose package matches a stored
         * entry, ignoring case. Preset entries are compared whole, with no // split, and a package
         * with several entries in AppItem.apps adds one tile for each.
         */
        @Override
        public String doInBackground(String... params) {
            socialApps.clear();
            mediaApps.clear();
            videoApps.clear();
            gameApps.clear();
            shoppingApps.clear();
            kidsApps.clear();
            lifestyleApps.clear();
            musicApps.clear();
            photosApps.clear();
            productivityApps.clear();
            toolsApps.clear();
            miscApps.clear();
            businessApps.clear();
            communicationApps.clear();
            entertainmentApps.clear();
            transportApps.clear();
            personalizationApps.clear();
            // Stored packages with no match in AppItem.apps are skipped, so uninstalled apps drop
            // out of the row without any change to storage.
            for (int i = 0; i < categoryKeys.size(); i++) {
                if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_SOCIAL_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                socialApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_MEDIA_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                mediaApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_VIDEO_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                videoApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_GAME_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                gameApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_SHOPPING_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                shoppingApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_KIDS_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                kidsApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_LIFESTYLE_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                lifestyleApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_MUSIC_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                musicApps.add(AppItem.apps.get(k));
                                Log.i("Music folder", AppItem.apps.get(k).label);
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_PHOTOS_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                photosApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_PRODUCTIVITY_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                productivityApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_TOOLS_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                toolsApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_BUISNESS_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                businessApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_COMMUNICATION_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                communicationApps.add(AppItem.apps.get(k));
                                Log.i("Communication folder", AppItem.apps.get(k).label);
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_ENTERTAINMENT_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                entertainmentApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_TRANSPORT_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                transportApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                    ArrayList<String> stored = getCategoryApps("FIREBASE_PERSONALIZATION_APPS");
                    for (int j = 0; j < stored.size(); j++) {
                        String packageName = stored.get(j);
                        for (int k = 0; k < AppItem.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                personalizationApps.add(AppItem.apps.get(k));
                            }
                        }
                    }
                }
            }
            // The result is not used; onPostExecute works from the filled fields.
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Clears dragLayout and rebuilds one row per key in categoryKeys order, passing the key's
         * index as the row id. Preset keys use their filled list and a localized title. The
         * recent-installs key builds its list here, apptech_new_collection adds the add tile, and
         * any other key is a custom collection read from storage, with the key itself as its
         * title.
         */
        @Override
        public void onPostExecute(String result) {
            String title;
            ArrayList<AppItem> collectionApps;
            // Skipped once the fragment is detached, since getString and getResources need a host.
            if (CategoryFragment.this.isAdded()) {
                if (CategoryFragment.this.context != null) {
                    dragLayout.removeAllViews();

                    // Removing and then adding keeps exactly one copy of the add-collection key,
                    // at the end, even when a saved list already contains it.
                    if (categoryKeys.contains("apptech_new_collection")) {
                        categoryKeys.remove("apptech_new_collection");
                    }
                    categoryKeys.add("apptech_new_collection");

                    for (int i = 0; i < categoryKeys.size(); i++) {
                        if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                            addCategoryRow(socialApps, getString(R.string.category_social), i, "FIREBASE_SOCIAL_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                            addCategoryRow(mediaApps, getString(R.string.category_media), i, "FIREBASE_MEDIA_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                            addCategoryRow(videoApps, getString(R.string.category_video), i, "FIREBASE_VIDEO_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                            addCategoryRow(gameApps, getString(R.string.category_games), i, "FIREBASE_GAME_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                            addCategoryRow(shoppingApps, getString(R.string.category_shopping), i, "FIREBASE_SHOPPING_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                            addCategoryRow(kidsApps, getString(R.string.category_kids), i, "FIREBASE_KIDS_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                            addCategoryRow(lifestyleApps, getString(R.string.category_lifestyle), i, "FIREBASE_LIFESTYLE_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                            addCategoryRow(musicApps, getString(R.string.category_music), i, "FIREBASE_MUSIC_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                            addCategoryRow(photosApps, getString(R.string.category_photos), i, "FIREBASE_PHOTOS_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                            addCategoryRow(productivityApps, getString(R.string.category_productivity), i, "FIREBASE_PRODUCTIVITY_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                            addCategoryRow(toolsApps, getString(R.string.category_tools), i, "FIREBASE_TOOLS_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                            addCategoryRow(businessApps, getString(R.string.category_buisness), i, "FIREBASE_BUISNESS_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                            addCategoryRow(communicationApps, getString(R.string.category_communication), i, "FIREBASE_COMMUNICATION_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                            addCategoryRow(entertainmentApps, getString(R.string.category_entertainment), i, "FIREBASE_ENTERTAINMENT_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                            addCategoryRow(transportApps, getString(R.string.category_transport), i, "FIREBASE_TRANSPORT_APPS");
                        } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                            addCategoryRow(personalizationApps, getString(R.string.category_personalization), i, "FIREBASE_PERSONALIZATION_APPS");
                        } else {
                            if (categoryKeys.get(i).equalsIgnoreCase("custom_apptech_new_apps")) {
                                // Up to six apps in InstallDateComparator order, without this launcher itself
                                ArrayList<AppItem> sortedApps = new ArrayList<>(AppItem.apps);
                                // The sort works on a copy, so AppItem.apps keeps its own order.
                                Collections.sort(sortedApps, new InstallDateComparator());
                                for (int j = 0; j < sortedApps.size(); j++) {
                                    if (sortedApps.get(j).packageName.equalsIgnoreCase(context.getPackageName())) {
                                        sortedApps.remove(j);
                                    }
                                }
                                ArrayList<AppItem> firstApps = new ArrayList<>();
                                List<AppItem> recentApps = firstApps;
                                // Takes the first six. subList is a view of sortedApps, and
                                // freshList below copies it so addCategoryRow's removal of hidden
                                // apps works on its own list. Hidden apps are removed after the
                                // cut, so the row may show fewer than six; for example, 10 apps
                                // give 6 tiles and 4 apps give 4.
                                if (sortedApps.size() > 6) {
                                    recentApps = sortedApps.subList(0, 6);
                                } else {
                                    firstApps.addAll(sortedApps);
                                }
                                ArrayList<AppItem> freshList = new ArrayList<>(recentApps);
                                if (context != null) {
                                    PreferenceManager.getDefaultSharedPreferences(context).edit();
                                }
                                ArrayList<String> excludedApps = new ArrayList<>();
                                if (AppItem.apps != null) {
                                    for (int j = 0; j < excludedApps.size(); j++) {
                                        Iterator<AppItem> it = freshList.iterator();
                                        while (it.hasNext()) {
                                            if (it.next().packageName.equalsIgnoreCase(excludedApps.get(j))) {
                                                it.remove();
                                            }
                                        }
                                    }
                                }

                                addCategoryRow(freshList, getString(R.string.recent_install_apps), i, "custom_apptech_new_apps");
                            } else if (categoryKeys.get(i).equalsIgnoreCase("apptech_new_collection")) {
                                // The add-collection tile is a box with a 3% margin around a fixed
                                // 350 by 150 px inner box holding an add icon and a label. It is
                                // added directly to dragLayout and is not made draggable.
                                LinearLayout linearLayout = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setPadding(10, 10, 10, 10);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setGravity(Gravity.CENTER);

                                LinearLayout addCollectionBox;
                                addCollectionBox = new LinearLayout(CategoryFragment.this.context);
                                addCollectionBox.setLayoutParams(new LinearLayout.LayoutParams(350, 150));
                                addCollectionBox.setOrientation(LinearLayout.VERTICAL);
                                addCollectionBox.setGravity(Gravity.CENTER);
                                addCollectionBox.setBackground(getResources().getDrawable(R.drawable.addcolllectionbg));

                                final ImageView addIcon = new ImageView(CategoryFragment.this.context);
                                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(6 * screenWidth / 100, 6 * screenWidth / 100);
                                iconParams.setMargins(0, 0, 0, 0);
                                addIcon.setLayoutParams(iconParams);
                                addCollectionBox.addView(addIcon);
                                addIcon.setImageResource(R.drawable.add_button);

                                final TextView addLabel = new TextView(CategoryFragment.this.context);
                                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                addLabel.setLayoutParams(labelParams);
                                addLabel.setTypeface(typeface);
                                addLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
                                addLabel.setTextColor(Color.parseColor("#fbfbfb"));
                                addCollectionBox.addView(addLabel);
                                addLabel.setText(getResources().getString(R.string.add_collection));

                                linearLayout.addView(addCollectionBox);
                                linearLayout.setBackgroundColor(Color.parseColor("#BF162029"));
                                dragLayout.addView(linearLayout);

                                // A click anywhere on the tile goes to AddCollectionClickListener
                                // with this fragment.
                                linearLayout.setOnClickListener(new AddCollectionClickListener(CategoryFragment.this));

                            } else {

                                // Custom entries are package or package//activity strings. Only
                                // the part before // is matched, so every AppItem of that package
                                // is added.
                                ArrayList<String> stored = categoryStore.loadList(categoryKeys.get(i));
                                collectionApps = new ArrayList<>();
                                for (int j = 0; j < stored.size(); j++) {
                                    String[] fields = stored.get(j).split("//");
                                    for (int k = 0; k < AppItem.apps.size(); k++) {
                                        if (fields[0].equalsIgnoreCase(AppItem.apps.get(k).packageName)) {
                                            collectionApps.add(AppItem.apps.get(k));
                                        }
                                    }
                                }

                                title = categoryKeys.get(i);

                                addCategoryRow(collectionApps, title, i, categoryKeys.get(i));
                            }
                        }
                    }
                    // Set after all rows exist, so DragItemListener receives row swaps made in
                    // dragLayout.
                    dragLayout.setOnViewSwapListener(new DragItemListener(CategoryFragment.this));
                }
            }
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }
    }

    /**
     * Posts a category name as a form field to the URL given at start, and turns the reply into a
     * new stored collection, under categoryKey, of the installed packages it lists.
     */
    public final class CollectionFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Each task creates its own OkHttpClient.
         */
        public OkHttpClient client = new OkHttpClient();
        public String categoryKey;
        public String categoryName;

        public CollectionFetchTask(String categoryName, String categoryKey) {
            this.categoryName = categoryName;
            this.categoryKey = categoryKey;
        }

        /**
         * urls[0] is the endpoint and is read inside the try, so a missing URL also ends as a null
         * result.
         */
        @Override
        public String doInBackground(String... urls) {
            String response = null;

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("category", categoryName);
            MultipartBody body = bodyBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();

            try {
                requestBuilder.url(urls[0]);
                requestBuilder.post(body);
                // Any network or parse failure returns null, which onPostExecute treats as a
                // failed fetch.
                response = client.newCall(requestBuilder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * The reply must carry the string fields error and message and an array social_pakageid of
         * objects with packageid; a missing field throws JSONException and nothing is saved.
         * Example: entries a and b with only a installed save [a] under categoryKey.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    json.getString("error");
                    json.getString("message");
                    JSONArray packages = json.getJSONArray("social_pakageid");
                    if (packages != null) {
                        for (int i = 0; i < packages.length(); i++) {
                            JSONObject entry = packages.getJSONObject(i);
                            String packageId = entry.getString("packageid");
                            Log.e("Category", packageId);
                            boolean installed = false;
                            try {
                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, which leaves installed false.
                                context.getPackageManager().getPackageInfo(packageId, PackageManager.GET_META_DATA);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException unused) {
                            }
                            // Only packages installed at this moment are kept; the rest are
                            // dropped without notice.
                            if (installed) {
                                installedPackages.add(packageId);
                            }
                        }
                        // Built from a HashSet, so the saved order follows the set, not the reply.
                        // categoryKey is appended to the key list and saved before the reload, so
                        // the new row appears now and after later launches.
                        categoryStore.saveList(categoryKey, new ArrayList(installedPackages));
                        categoryKeys.add(categoryKey);
                        categoryStore.saveList("FRAGMENTS_TO_ADD", categoryKeys);
                        reloadCategories();
                        Toast.makeText(context, context.getString(R.string.collection_added), Toast.LENGTH_SHORT).show();
                        // Refreshes the preset grid so the new key shows as filled.
                        if (categoryAdapter != null) {
                            categoryAdapter.notifyDataSetChanged();
                        }
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A failed fetch must not leave the dialog on its spinner.
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the shared installedPackages so this fetch starts from empty, and shows the
            // spinner in place of the content.
            installedPackages.clear();
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    // this is used to load native ads
    public final void loadGoogleAd(final Activity activity, final FrameLayout adContainer) {
        // The ad unit id comes from AdConfig for this activity.
        String adUnitId = new AdConfig(activity).getGoogleNativeId();

        u5.n_2 clientApi = u5.p_2.f.b;
        xt adapterCreator = new xt();

        u5.j_2 builderTask = new u5.j_2(clientApi, activity, adUnitId, adapterCreator);

        u5.g0_2 loaderBuilder = (u5.g0_2) builderTask.d(activity, false);
        try {
            // The loaded-ad callback keeps the ad in unifiedAd for onDestroy and inflates
            // NativeAdBinding with only its native part visible. It then clears adContainer, adds
            // the binding's y view, and hands the ad to the template view with a default
            // TemplateStyle.
            loaderBuilder.T1(new uw(new b6.b_2.c_2() {
                @Override
                public void a(b6.b_2 unifiedNativeAd) {
                    unifiedAd = unifiedNativeAd;
                    NativeAdBinding adBinding = (NativeAdBinding) a1.d_2.b(LayoutInflater.from(activity), adContainer);
                    TemplateStyle style = new TemplateStyle();
                    adBinding.nativeContainer.setVisibility(View.VISIBLE);
                    adBinding.bannerContainer.setVisibility(View.GONE);
                    adBinding.loadingContainer.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    adContainer.addView(adBinding.y);
                    adBinding.templateView.setStyles(style);
                    adBinding.templateView.setNativeAd(unifiedNativeAd);
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        try {
            // The failure callback sets adFallbackTried before loading from the other network, so
            // if that load also fails its handler sees the flag and stops. Example: this load
            // fails, the other is tried and also fails, and nothing more is loaded.
            loaderBuilder.J1(new s3_2(new n5.c_2() {
                @Override
                public void b(n5.j_2 error) {
                    // The other network is tried once; a second failure leaves the ad out.
                    if (!adFallbackTried) {
                        adFallbackTried = true;
                        loadFacebookAd(activity, adContainer);
                    }
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        // The catch branch still assigns adLoader, so the request on the last line always has a
        // loader to call.
        n5.d_2 adLoader;
        try {
            adLoader = new n5.d_2(activity, loaderBuilder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            u5.b3_2 emptyDelegate = new u5.b3_2();

            u5.a3 emptyLoader = new u5.a3(emptyDelegate);

            adLoader = new n5.d_2(activity, emptyLoader);
        }
        adLoader.a(new n5.e_2(new n5.e_2.a_2()));
    }

    /**
     * Facebook native ad; if it fails, Google is tried, unless this load was itself the fallback.
     */
    public final void loadFacebookAd(final Activity activity, final FrameLayout adContainer) {
        // show facebook native ad
        if (nativeAd != null) {
            // Any earlier ad is destroyed before the field is replaced, so only the newest load
            // stays live.
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(activity, new AdConfig(activity).getFacebookNativeId());

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load; the other network is tried once.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadGoogleAd(activity, adContainer);
                }
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adView = NativeAdView.render(activity, nativeAd);

                // Shown at 230 dp converted to pixels with rounding. Example: a density of 2.75
                // gives 632.5 + 0.5, which is cast to 633 px.
                int heightDp = 230;
                final float scale = getResources().getDisplayMetrics().density;
                int heightPixels = (int) ((heightDp * scale) + 0.5f);

                // The rendered view is appended to adContainer at full width.
                adContainer.addView(adView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, heightPixels));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ok", "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Does nothing when ads are off. AdSettings.adType 1 calls loadGoogleAd, 2 calls
     * loadFacebookAd and 3 alternates between them; any other value loads nothing.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout adContainer) {
        //Setting the ads on particular View
        if (!AdConfig.isAdsEnabled(activity)) {
            return;
        }

        switch (AdSettings.adType) {
            case 1:
                loadGoogleAd(activity, adContainer);
                break;
            case 2:
                loadFacebookAd(activity, adContainer);
                break;
            case 3:
                // Alternate between the two networks
                if (AdConfig.mixCounter % 2 == 0) {
                    loadGoogleAd(activity, adContainer);
                } else loadFacebookAd(activity, adContainer);

                AdConfig.mixCounter++;
                break;
        }
    }

}
