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
import anim.ViewAnimator;
import views.ViewHandlers;
import views.ViewInflater;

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
 * Launcher page that shows app categories as draggable rows; it is also the drag listener for
 * every app tile, so drops reorder apps inside one category.
 */
public class CategoryFragment extends Fragment implements View.OnDragListener {

    public int screenWidth;
    public int screenHeight;
    public String dragCategory = "";
    public Context context;
    public SharedPreferences prefs;
    public Typeface typeface;
    public LinearLayout fragmentContainer;
    public DragLinearLayout dragLayout;
    public ImageView dragIcon;
    public PopupWindow popupWindow;
    public ArrayList<String> categoryKeys;
    public TagListStore categoryStore;
    public SharedPreferences.Editor prefsEditor;
    public static String tempKey;
    public ArrayList<String> presetColors = new ArrayList<>();
    public int itemHeightPercent = 5;
    public ArrayList<AppItem> businessApps = new ArrayList<>();
    public boolean enabled = true;
    public ArrayList<AppItem> communicationApps = new ArrayList<>();
    public ArrayList<AppItem> entertainmentApps = new ArrayList<>();
    public ArrayList<AppItem> gameApps = new ArrayList<>();
    public ArrayList<AppItem> miscApps = new ArrayList<>();
    public HashSet<String> installedPackages = new HashSet<>();
    public String iconStyle = "";
    public boolean isLocked = false;
    public ArrayList<AppItem> kidsApps = new ArrayList<>();
    public ArrayList<AppItem> lifestyleApps = new ArrayList<>();
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            reloadCategories();
        }
    };
    public ArrayList<AppItem> mediaApps = new ArrayList<>();
    public ArrayList<AppItem> musicApps = new ArrayList<>();
    public float touchDownX = 0f;
    public float touchDownY = 0f;
    public ArrayList<AppItem> personalizationApps = new ArrayList<>();
    public ArrayList<AppItem> photosApps = new ArrayList<>();
    public ArrayList<AppItem> productivityApps = new ArrayList<>();
    public ArrayList<AppItem> shoppingApps = new ArrayList<>();
    public ArrayList<AppItem> socialApps = new ArrayList<>();
    public ArrayList<AppItem> toolsApps = new ArrayList<>();
    public ArrayList<AppItem> transportApps = new ArrayList<>();
    public String socialPackageUrl = "";
    public ArrayList<AppItem> videoApps = new ArrayList<>();
    public int columnWidthPercent = 45;
    public Dialog dialog;
    public LinearLayout contentView;
    public ProgressBar progressBar;
    public CategoryAdapter categoryAdapter;

    public FrameLayout adContainer;
    public b6.b_2 unifiedAd;
    public NativeAd nativeAd;
    public boolean adFallbackTried;

    /**
     * Activity result callback; only request code 11011 is handled, and the permission is
     * re-checked instead of trusting the result code.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Result of the usage-access settings screen
        if (i == 11011) {
            // Stays false when there is no context or the own package lookup fails, so the user
            // then sees the usage access toast.
            boolean z = false;
            Context context2 = this.context;
            if (context2 != null) {
                try {
                    PackageManager packageManager = context2.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                    // Only MODE_ALLOWED counts; default, ignored and errored modes are all treated
                    // as not granted.
                    z = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;

                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (z) {
                reloadCategories();
            } else {
                Toast.makeText(this.context, R.string.please_usage_access, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Attach callback; the context kept here is used by every later step, so the view callback
     * must run after it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Width and height are swapped in landscape so that screenWidth always holds the short
        // side, keeping percentage sizes alike in both orientations.
        View inflate = layoutInflater.inflate(R.layout.lotusinfotechdark_category_fragment_firebase, viewGroup, false);
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        // Every later step reads prefs, categoryKeys and prefsEditor, so they must be set before
        // the rows load.
        this.prefs = this.context.getSharedPreferences("mypref", 0);
        this.categoryKeys = new ArrayList();
        this.prefsEditor = prefs.edit();
        // The collections server address is a setting, so it can be pointed at another server.
        this.socialPackageUrl = this.prefs.getString("collections_server_url", getString(R.string.collections_default_url));
        ((RelativeLayout) inflate.findViewById(R.id.mainlay)).setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        // Ten preset hex colours, kept in this order.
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
        this.iconStyle = AppUtils.getIconPack(this.context);

        NestedScrollView nestedScrollView = (NestedScrollView) inflate.findViewById(R.id.scrollVIew);
        this.fragmentContainer = (LinearLayout) inflate.findViewById(R.id.frag_container);
        this.dragLayout = (DragLinearLayout) inflate.findViewById(R.id.inscrollLay);

        // All layout sizes below are percentages of screenWidth, e.g. 1/100 of a 1080 px width
        // gives 10 px.
        this.fragmentContainer.setPadding(0, this.screenWidth * 1 / 100, 0, this.screenWidth * 1 / 100);

        FrameLayout adContainer = (FrameLayout) inflate.findViewById(R.id.banner_container);
        loadBannerAd(getActivity(), adContainer);


        this.categoryStore = new TagListStore(context);

        // An empty flag means first launch: only the recent apps row is stored, and the flag is
        // committed so this runs once.
        if (this.prefs.getString("first_launch_cat", "").equalsIgnoreCase("")) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("custom_apptech_new_apps");
            this.categoryKeys.addAll(arrayList);
            this.categoryStore.saveList("FRAGMENTS_TO_ADD", arrayList);
            this.prefsEditor.putString("first_launch_cat", "done");
            this.prefsEditor.commit();
        } else {
            // Later launches restore the saved row order from the store.
            this.categoryKeys.addAll(this.categoryStore.loadList("FRAGMENTS_TO_ADD"));
        }
        // The refresh receiver is registered after the first load; an "update_category_page"
        // broadcast rebuilds the rows.
        reloadCategories();
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.refreshReceiver, new IntentFilter("update_category_page"));

        return inflate;
    }

    /**
     * View teardown: ads are destroyed before the receiver registered in the view callback is
     * removed.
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
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.refreshReceiver);
    }

    /**
     * Clears the shared static tempKey each time this fragment resumes, so no earlier edit's key is
     * reused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        tempKey = "";
    }

    /**
     * The local state is the dragged tile. Tiles are tagged STILL_VIEW and the dragged one
     * DRAG_VIEW; only that pair may swap. Returning true for all events keeps this view getting
     * them.
     */
    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        View view2 = (View) dragEvent.getLocalState();
        int action = dragEvent.getAction();
        // Action 2 is a location update; the first reading becomes the drag origin, and 0 means no
        // origin yet.
        if (action == 2) {
            if (this.touchDownX == 0.0f)
                this.touchDownX = dragEvent.getX();
            if (this.touchDownY == 0.0f)
                this.touchDownY = dragEvent.getY();

            // Tolerance is 5% of the width, e.g. 54 px on a 1080 px screen; moving further than
            // that counts as a real drag.
            float min = (float) ((this.screenWidth * 5) / 100);
            float f = this.touchDownX;
            float f2 = this.touchDownY;
            Log.e("locc", dragEvent.getX() + "  " + dragEvent.getY());
            // Once the drag leaves the area around its start, close the app menu
            if (dragEvent.getX() > f + min || dragEvent.getX() < f - min || dragEvent.getY() > f2 + min || dragEvent.getY() < f2 - min) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } else if (action == DragEvent.ACTION_DRAG_ENDED) {
            // The origin is reset so the next drag records a new one.
            this.touchDownX = 0.0f;
            this.touchDownY = 0.0f;
            if (!(view == null || view2 == null)) {
                AppUtils.draggedKey = "";
                View view3 = (View) dragEvent.getLocalState();
                if (view3 == null) {
                    return true;
                }
                // The tile's visibility and tag are restored in a later message, after the drag
                // end event is done.
                view3.post(new ResetTagRunnable(view2));
            }
        } else if (action == 3) {
            this.touchDownX = 0.0f;
            this.touchDownY = 0.0f;
            // Tags are compared with == against literals, so this only matches because setTag used
            // the same interned constants.
            // Only a drop on a tile of the dragged tile's own row swaps; stored positions are
            // found by package, since the shown row leaves out hidden and uninstalled apps.
            if (view.getTag() == "STILL_VIEW" && view2.getTag() == "DRAG_VIEW" && view.getParent() == view2.getParent()) {
                ArrayList<String> loadList = this.categoryStore.loadList(this.dragCategory);
                int from = storedIndex(loadList, view), to = storedIndex(loadList, view2);
                if (from >= 0 && to >= 0) Collections.swap(loadList, from, to);
                this.categoryStore.saveList(this.dragCategory, loadList);
                reloadCategories();
            }
        } else if (action == 5) {
            if (view.getTag() == "STILL_VIEW" && view2.getTag() == "DRAG_VIEW") {
                AppUtils.showDragHover(view2, view2, view);
            }
        } else if (action == 6) {
            if (view.getTag() == "STILL_VIEW" && view2.getTag() == "DRAG_VIEW") {
                AppUtils.clearDragHover(view2, view2, view);
            }
        }
        return true;
    }

    /**
     * Index in a stored collection of the entry for a tile, matched by the package the tile
     * carries ("package" or "package//activity" entries), or -1 when it is not stored.
     */
    public final int storedIndex(ArrayList<String> stored, View tile) {
        Object packageName = tile.getTag(R.id.category_tile_package);
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).split("//")[0].equalsIgnoreCase((String) packageName)) {
                return i;
            }
        }
        return -1;
    }

    public final ArrayList<String> getCategoryApps(String name) {
        return categoryStore.loadList(name);
    }

    /**
     * The typeface is read again on every reload so a changed font setting shows; the load runs on
     * the main thread, so a second reload never refills the lists while a rebuild reads them.
     */
    public final void reloadCategories() {
        this.typeface = AppUtils.getTypeface(this.context);
        new CategoryLoadTask().executeOnExecutor(Runnable::run, new String[0]);
    }

    /**
     * Builds and shows the long press menu for one app tile. The recent apps row has no "remove"
     * entry, and locked apps show no shortcuts.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, final String packageName, final String str2, float rawX, float rawY, final String tid) {
        LinearLayout linearLayout;
        final Drawable f;
        Drawable f2;
        boolean equalsIgnoreCase = tid.equalsIgnoreCase("custom_apptech_new_apps");
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setBackgroundColor(Color.parseColor("#e8e8e8"));

        if (AppUtils.getLockedApps(this.context).contains(packageName)) {
            this.isLocked = true;
        } else {
            this.isLocked = false;
        }
        // App shortcuts are only offered when this launcher is the default home app, since
        // LauncherApps shortcut queries need that.
        if (!this.isLocked && HomeLauncherHelper.isDefaultHome(this.context)) {
            final LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            final List<ShortcutInfo> createList = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= 25) {
                    // Flags 11 ask for dynamic, manifest and pinned shortcuts. The user handle
                    // comes from the target package's uid, so a missing package throws
                    // NameNotFoundException and leaves out only the shortcuts.
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(11), UserHandle.getUserHandleForUid(this.context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    if (shortcuts != null) {

                        for (int i = 0; i < shortcuts.size(); i++) {
                            final ShortcutInfo shortcutInfo = shortcuts.get(i);
                            Drawable shortcutIconDrawable = launcherApps.getShortcutIconDrawable(shortcutInfo, this.context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcutInfo.getShortLabel();
                            View b = AppUtils.createShortcutItem(this.context, shortcutIconDrawable, shortLabel + "");
                            linearLayout2.addView(b);
                            b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view2) {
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
            f2 = ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null);
            linearLayout = createMenuItem(this.context, f2, R.string.unlock_str);
        } else {
            f2 = ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null);
            linearLayout = createMenuItem(this.context, f2, R.string.lock_str);
        }

        linearLayout2.addView(linearLayout);
        LinearLayout createMenuItem = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        linearLayout2.addView(createMenuItem);
        f = ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null);
        final LinearLayout linearLayout3 = linearLayout;
        final LinearLayout linearLayout4 = createMenuItem(this.context, f, R.string.app_info);
        linearLayout2.addView(linearLayout4);
        LinearLayout createMenuItem2 = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
        if (!equalsIgnoreCase) {
            linearLayout2.addView(createMenuItem2);
        }
        LinearLayout createMenuItem3 = createMenuItem(this.context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        linearLayout2.addView(createMenuItem3);
        // The menu is 40% of the width wide, and its height is the item count times 5% of the
        // height, e.g. 6 items on 2000 px give 600 px.
        int i3 = (this.screenWidth * 40) / 100;
        int childCount = linearLayout2.getChildCount() * ((this.itemHeightPercent * this.screenHeight) / 100);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(i3, childCount));
        linearLayout3.setOnClickListener(new CategoryLockClickListener(this, linearLayout3, packageName, str2));
        createMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isPremium(context)) {
                    AppUtils.hideApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // After hiding, the app starts that activity; hiding is a prime feature and
                    // otherwise only shows a toast.
                    startActivity(new Intent(context, Lotusinfotech_Dark_BlackActivity.class));
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }
            }
        });
        createMenuItem2.setOnClickListener(new CategoryRemoveClickListener(this, createMenuItem2, tid, view));
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 200 ms delay lets the highlight show before the popup closes.
                ViewHandlers.highlight(linearLayout4, -1).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout4.setBackgroundColor(0);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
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
        createMenuItem3.setOnClickListener(new CategoryUninstallClickListener(this, createMenuItem3, packageName));
        linearLayout2.setPivotX(0.0f);
        linearLayout2.setPivotY(0.0f);
        // If the menu would run past the right or bottom edge, it opens to the left or upward, and
        // the pivot moves so it grows from that corner.
        float f4 = (float) ((this.screenWidth * 40) / 100);
        float f5 = (float) this.screenWidth;
        if (f4 + rawX > f5) {
            rawX -= f4;
            linearLayout2.setPivotX(f5);
        }
        int i4 = this.screenHeight;
        if (childCount + rawY > ((float) i4)) {
            rawY -= (float) childCount;
            linearLayout2.setPivotY((float) i4);
        }
        // A focusable popup, so an outside touch closes it; it is saved so drags and clicks can
        // dismiss it.
        this.popupWindow = new PopupWindow(linearLayout2, i3, childCount, true);
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) rawX, (int) rawY);
        // The menu starts at scale 0 and grows to full size over 300 ms from its pivot.
        linearLayout2.setScaleY(0.0f);
        linearLayout2.setScaleX(0.0f);
        linearLayout2.animate().scaleX(1.0f).setDuration(300L);
        linearLayout2.animate().scaleY(1.0f).setDuration(300L);
    }

    /**
     * Adds one category row to dragLayout: a title with an edit icon and drag handle, then a flow
     * of app tiles. i is both the row position and the view id.
     */
    @SuppressLint("WrongConstant")
    public final void addCategoryRow(ArrayList arrayList, String str, int i, String category_id) {
        // Drop hidden apps from the list

        ArrayList<String> hiddenArrayList = new ArrayList<>();
        hiddenArrayList.clear();
        // Hidden apps are taken out of the caller's list itself, not a copy, so the list passed in
        // is changed.
        hiddenArrayList.addAll(AppUtils.getHiddenApps(this.context));
        if (AppItem.apps != null) {
            for (int i2 = 0; i2 < hiddenArrayList.size(); i2++) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (((AppItem) it.next()).packageName.equalsIgnoreCase(hiddenArrayList.get(i2))) {
                        it.remove();
                    }
                }
            }
        }
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams1.setMargins(0, this.screenWidth * 1 / 100, 0, this.screenWidth * 3 / 100);
        relativeLayout.setLayoutParams(layoutParams1);


        final LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.setPadding(0, 0, 0, this.screenWidth / 100);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout relativeLayout1 = new RelativeLayout(this.context);
        relativeLayout1.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        linearLayout.addView(relativeLayout1);

        TextView textView = new TextView(this.context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams2);
        textView.setText(str);


        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTypeface(this.typeface);
        relativeLayout1.addView(textView);

        // Row header padding is 3% of the width on each side.
        relativeLayout1.setPadding(3 * this.screenWidth / 100, 3 * this.screenWidth / 100, 3 * this.screenWidth / 100, 3 * this.screenWidth / 100);

        dragIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(10 * this.screenWidth / 100, 5 * this.screenWidth / 100);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        dragIcon.setImageResource(R.drawable.drag_icon);
        dragIcon.setLayoutParams(lp);

        DrawableCompat.setTint(dragIcon.getDrawable(), getResources().getColor(R.color.white));

        dragIcon.setPadding(this.screenWidth * 1 / 100, this.screenWidth * 1 / 100, this.screenWidth * 1 / 100, this.screenWidth * 1 / 100);
        relativeLayout1.addView(dragIcon);

        textView.setTypeface(this.typeface);
        textView.setPadding(0, 0, this.screenWidth * 2 / 100, 0);

        ImageView editIcon = new ImageView(context);
        // The edit icon is sized from the main activity's static width, not this fragment's, so
        // both must be set first.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Lotusinfotech_Dark_MainActivity.screenWidth * 7 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 4 / 100);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp1.setMargins(Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, 0, Lotusinfotech_Dark_MainActivity.screenWidth * 10 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);
        editIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit, null));
        editIcon.setLayoutParams(lp1);

        DrawableCompat.setTint(editIcon.getDrawable(), getResources().getColor(R.color.white));

        editIcon.setOnClickListener(new EditCategoryClickListener(CategoryFragment.this, category_id));

        // The recent apps row is built automatically and has no edit icon.
        if (!category_id.equalsIgnoreCase("custom_apptech_new_apps")) {
            relativeLayout1.addView(editIcon);
        }

        final LinearLayout linearLayout1 = new LinearLayout(this.context);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(linearLayout1);

        FlowLayout flowLayout = new FlowLayout(this.context, null);
        flowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout1.addView(flowLayout);

        // The flow layout shares id i with its row.
        flowLayout.setId(i);
        flowLayout.setPadding(3 * this.screenWidth / 100, 0, 3 * this.screenWidth / 100, 0);

        LinearLayout linearLayout2 = new LinearLayout(this.context);

        // Each tile is a square 22% of the width across, holding a 13% icon and a one-line label
        // at the bottom.
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(22 * this.screenWidth / 100, 22 * this.screenWidth / 100);

            RelativeLayout relativeLayout2 = new RelativeLayout(this.context);
            relativeLayout2.setLayoutParams(layoutParams3);

            flowLayout.addView(relativeLayout2);

            RelativeLayout childLayout = new RelativeLayout(this.context);
            ViewGroup.MarginLayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            childParams.setMargins(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);
            childLayout.setLayoutParams(childParams);
            relativeLayout2.addView(childLayout);

            AppItem appInfo = (AppItem) arrayList.get(i3);
            ImageView imageView = new ImageView(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(13 * this.screenWidth / 100, 13 * this.screenWidth / 100);
            params.setMargins(this.screenWidth * 1 / 100, 0, this.screenWidth * 1 / 100, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(params);
            imageView.setPadding(this.screenWidth * 2 / 100, this.screenWidth * 1 / 100, this.screenWidth * 2 / 100, this.screenWidth * 1 / 100);
            imageView.setImageDrawable(appInfo.icon);
            childLayout.addView(imageView);

            // The themed icon replaces appInfo.icon set just above; both calls stay so a tile
            // still shows an icon if the lookup returns null.
            Drawable f = AppUtils.getAppIcon(this.context, appInfo.packageName, appInfo.className, iconStyle);

            imageView.setImageDrawable(f);


            Bitmap bitmap = null;
            if (f != null) {
                BitmapDrawable bd;
                // Drawables that are not bitmaps are drawn into a new bitmap; no intrinsic size
                // gives a 1x1 bitmap so createBitmap never gets zero.
                if (f instanceof BitmapDrawable && (bd = (BitmapDrawable) f).getBitmap() != null) {
                    bitmap = bd.getBitmap();
                } else {
                    if (f.getIntrinsicWidth() <= 0 || f.getIntrinsicHeight() <= 0) {
                        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(f.getIntrinsicWidth(), f.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    f.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    f.draw(canvas);
                }
            }
            if (bitmap != null) {
                // The bitmap is processed in a thread pool, and the callback applies the result to
                // the tile background.
                Palette.from(bitmap).generate(new LayoutLoadCallback(this, childLayout));
            }

            CharSequence charSequence = appInfo.label;

            TextView textView1 = new TextView(this.context);
            textView1.setText(charSequence);
            textView1.setTextColor(Color.parseColor("#fbfbfb"));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            textView1.setTypeface(this.typeface);
            textView1.setPadding(this.screenWidth * 1 / 100, 0, 0, this.screenWidth * 1 / 100);

            textView1.setMaxLines(1);
            textView1.setEllipsize(TextUtils.TruncateAt.END);
            childLayout.addView(textView1);

            RelativeLayout.LayoutParams layoutParams32 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams32.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView1.setLayoutParams(layoutParams32);

            // The tile id is its index in this row's shown list; the drop swap and remove find the
            // stored entry by the package the tile carries.
            relativeLayout2.setId(i3);
            relativeLayout2.setTag(R.id.category_tile_package, appInfo.packageName);
            relativeLayout2.setTag("STILL_VIEW");

            relativeLayout2.setOnDragListener(this);

            relativeLayout2.setOnTouchListener(new GestureTouchListener2(new GestureDetector(this.context, new AppGestureListener(relativeLayout2, appInfo.packageName, appInfo.className, category_id))));
        }
        // An empty category shows a hint that opens the category editor.
        if (arrayList.size() == 0) {
            TextView textView2 = new TextView(this.context);
            textView2.setText((int) R.string.tap_to_add_app);
            textView2.setTypeface(this.typeface);
            textView2.setTextColor(Color.parseColor("#90fbfbfb"));
            textView2.setPadding(5 * this.screenWidth / 100, 10 * this.screenHeight / 100, 5 * this.screenWidth / 100, 5 * this.screenWidth / 100);
            textView2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            textView2.setGravity(Gravity.CENTER);
            relativeLayout.addView(textView2);

            textView2.setOnClickListener(new EditCategoryClickListener(this, category_id));
        }
        relativeLayout.addView(linearLayout);
        relativeLayout.addView(linearLayout2);

        linearLayout2.setId(i);
        this.dragLayout.addView(relativeLayout);
        relativeLayout.setId(i);

        DragLinearLayout dragLinearLayout = this.dragLayout;
        View view = this.dragIcon;
        Objects.requireNonNull(dragLinearLayout);
        // A row can only be made draggable once it is a child of dragLayout, so this runs after
        // addView; the handle is the current dragIcon.
        if (dragLinearLayout == relativeLayout.getParent()) {
            dragLinearLayout.setViewDraggable(relativeLayout, view);
        } else {
            Log.e("DragLinearLayout", relativeLayout + " is not a child, cannot make draggable.");
        }
    }

    /**
     * One popup menu entry, 45% of the width wide and 5% of the height tall, with a 5% square icon
     * and a label.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int labelStrId) {
        Typeface q = AppUtils.getTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * this.columnWidthPercent) / 100, (this.screenHeight * this.itemHeightPercent) / 100);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding((this.screenWidth * 3) / 100, 0, (this.screenWidth * 3) / 100, 0);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100));
        imageView.setImageDrawable(drawable);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(layoutParams2);
        textView.setText(labelStrId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(q);
        textView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * Drag shadow one eighth bigger than the tile, e.g. an 80 px tile gives 90 px, with the touch
     * point at its centre.
     */
    public static final class AppDragShadowBuilder extends View.DragShadowBuilder {
        public Point shadowSize;

        public AppDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the view's drawing up to the larger shadow size set below.
            canvas.scale(((float) this.shadowSize.x) / ((float) getView().getWidth()), ((float) this.shadowSize.y) / ((float) getView().getHeight()));
            getView().draw(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point point, Point point2) {
            int width = getView().getWidth() + (getView().getWidth() / 8);
            int height = getView().getHeight() + (getView().getHeight() / 8);
            point.set(width, height);
            // Kept for onDrawShadow, which the system calls after this method.
            this.shadowSize = point;
            point2.set(shadowSize.x / 2, shadowSize.y / 2);
        }
    }

    /**
     * Handles gestures on one app tile: tap launches, long press or double tap opens the menu,
     * downward fling hides the drawer.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String activityName;
        public String category;
        public View itemView;
        public String packageName;

        public AppGestureListener(View view, String packageName2, String str2, String category2) {
            this.itemView = view;
            this.packageName = packageName2;
            this.activityName = str2;
            this.category = category2;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return super.onDown(motionEvent);
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // Horizontal and upward flings over 50 px and 100 px/s are left to the parent; only a
            // clear downward fling is taken.
            if (motionEvent.getX() - motionEvent2.getX() > 50.0f && Math.abs(f) > 100.0f) {
                return false;
            }
            if (motionEvent2.getX() - motionEvent.getX() > 50.0f && Math.abs(f) > 100.0f) {
                return false;
            }
            float y = motionEvent2.getY() - motionEvent.getY();
            if (motionEvent.getY() - motionEvent2.getY() > 50.0f && Math.abs(f2) > 100.0f || y <= 50.0f || Math.abs(f2) <= 100.0f) {
                return false;
            }
            // Downward swipe hides the panel
            YoYo.with(Techniques.SlideOutDown).withListener(new HideAnimatorListener()).duration(300).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // While the pager is on page 0, the tap only moves it to page 1 and does not launch
            // the app.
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
            super.onLongPress(motionEvent);
            float f = 0.9f;
            long j = 100;
            long j2 = 300;

            // The tile shrinks to 0.9 and grows back before the menu opens at the touch point.
            ViewAnimator.scaleX(itemView, f, j2);
            final MotionEvent motionEvent2 = motionEvent;
            itemView.animate().scaleY(f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    ViewAnimator.scaleX(itemView, 1.0f, j);
                    itemView.animate().scaleY(1.0f).setDuration(j);
                    showAppMenu(itemView, packageName, activityName, motionEvent2.getRawX(), motionEvent2.getRawY(), category);
                }
            }).setDuration(j);

            dragCategory = category;
            String str = tempKey;
            // Recent apps tiles can't be dragged, since that row is not stored; other tiles become
            // DRAG_VIEW and hide while the shadow moves.
            if (!category.equalsIgnoreCase("custom_apptech_new_apps")) {
                itemView.setTag("DRAG_VIEW");
                View view = itemView;
                View.DragShadowBuilder dragShadowBuilder = new AppDragShadowBuilder(itemView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 512 is the global drag flag on API 24 and later.
                    view.startDragAndDrop(null, dragShadowBuilder, view, 512);
                } else {
                    view.startDrag(null, dragShadowBuilder, view, 0);
                }
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean onDoubleTap(final MotionEvent motionEvent2) {

            float f = 0.9f;
            long j = 100;
            long j2 = 300;

            ViewAnimator.scaleX(itemView, f, j2);
            itemView.animate().scaleY(f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    ViewAnimator.scaleX(itemView, 1.0f, j);
                    itemView.animate().scaleY(1.0f).setDuration(j);
                    showAppMenu(itemView, packageName, activityName, motionEvent2.getRawX(), motionEvent2.getRawY(), category);
                }
            }).setDuration(j);

            return super.onDoubleTap(motionEvent2);
        }
    }

    /**
     * Adapter for the list of collections; a collection that is already on the page gets the
     * filled background.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public List<AppEntry2> categoryList;

        public CategoryAdapter(List<AppEntry2> list) {
            this.categoryList = list;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.iconView.setImageDrawable(this.categoryList.get(i).icon);
            // The entry's id is used as the icon tint colour, and its packageName as the shown
            // name.
            categoryViewHolder.iconView.setImageTintList(ColorStateList.valueOf(this.categoryList.get(i).id));
            categoryViewHolder.nameView.setText(this.categoryList.get(i).packageName);
            categoryViewHolder.nameView.setSelected(true);
            // The label holds the collection key that is checked against categoryKeys.
            if (CategoryFragment.this.categoryKeys.contains(this.categoryList.get(i).label)) {
                categoryViewHolder.tintLayout.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.fillsettingbox));
            } else {
                categoryViewHolder.tintLayout.setBackground(CategoryFragment.this.getResources().getDrawable(R.drawable.unfillsettingbox));
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(ViewInflater.inflate(viewGroup, R.layout.lotusinfotechdark_collection_single_item, viewGroup, false));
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

            public CategoryViewHolder(View view) {
                super(view);

                this.nameView = (TextView) view.findViewById(R.id.collectionName);
                this.iconView = (ImageView) view.findViewById(R.id.collectionIcon);
                this.rowLayout = (RelativeLayout) view.findViewById(R.id.singleList);
                this.tintLayout = (LinearLayout) view.findViewById(R.id.single2);

                this.rowLayout.setPadding(2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100);

                iconView.setLayoutParams(new LinearLayout.LayoutParams(7 * CategoryFragment.this.screenWidth / 100, 7 * CategoryFragment.this.screenWidth / 100));
                nameView.setPadding(2 * CategoryFragment.this.screenWidth / 100, 4 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100, 2 * CategoryFragment.this.screenWidth / 100);

                // 50 alpha theme colour over a 99000000 black background.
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

        @Override
        public String doInBackground(String... strArr) {
            // All lists are cleared first, so stale apps do not stay when a key leaves
            // categoryKeys.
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
            // Each stored package is matched case-insensitively against the installed apps;
            // uninstalled ones just drop out. The order follows the stored list.
            for (int i = 0; i < categoryKeys.size(); i++) {
                if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                    ArrayList<String> categoryApps = getCategoryApps("FIREBASE_SOCIAL_APPS");
                    for (int i2 = 0; i2 < categoryApps.size(); i2++) {
                        String str = categoryApps.get(i2);
                        for (int i3 = 0; i3 < AppItem.apps.size(); i3++) {
                            if (str.equalsIgnoreCase(AppItem.apps.get(i3).packageName)) {
                                socialApps.add(AppItem.apps.get(i3));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                    ArrayList<String> categoryApps2 = getCategoryApps("FIREBASE_MEDIA_APPS");
                    for (int i4 = 0; i4 < categoryApps2.size(); i4++) {
                        String str2 = categoryApps2.get(i4);
                        for (int i5 = 0; i5 < AppItem.apps.size(); i5++) {
                            if (str2.equalsIgnoreCase(AppItem.apps.get(i5).packageName)) {
                                mediaApps.add(AppItem.apps.get(i5));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                    ArrayList<String> categoryApps3 = getCategoryApps("FIREBASE_VIDEO_APPS");
                    for (int i6 = 0; i6 < categoryApps3.size(); i6++) {
                        String str3 = categoryApps3.get(i6);
                        for (int i7 = 0; i7 < AppItem.apps.size(); i7++) {
                            if (str3.equalsIgnoreCase(AppItem.apps.get(i7).packageName)) {
                                videoApps.add(AppItem.apps.get(i7));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                    ArrayList<String> categoryApps4 = getCategoryApps("FIREBASE_GAME_APPS");
                    for (int i8 = 0; i8 < categoryApps4.size(); i8++) {
                        String str4 = categoryApps4.get(i8);
                        for (int i9 = 0; i9 < AppItem.apps.size(); i9++) {
                            if (str4.equalsIgnoreCase(AppItem.apps.get(i9).packageName)) {
                                gameApps.add(AppItem.apps.get(i9));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                    ArrayList<String> categoryApps5 = getCategoryApps("FIREBASE_SHOPPING_APPS");
                    for (int i10 = 0; i10 < categoryApps5.size(); i10++) {
                        String str5 = categoryApps5.get(i10);
                        for (int i11 = 0; i11 < AppItem.apps.size(); i11++) {
                            if (str5.equalsIgnoreCase(AppItem.apps.get(i11).packageName)) {
                                shoppingApps.add(AppItem.apps.get(i11));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                    ArrayList<String> categoryApps6 = getCategoryApps("FIREBASE_KIDS_APPS");
                    for (int i12 = 0; i12 < categoryApps6.size(); i12++) {
                        String str6 = categoryApps6.get(i12);
                        for (int i13 = 0; i13 < AppItem.apps.size(); i13++) {
                            if (str6.equalsIgnoreCase(AppItem.apps.get(i13).packageName)) {
                                kidsApps.add(AppItem.apps.get(i13));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                    ArrayList<String> categoryApps7 = getCategoryApps("FIREBASE_LIFESTYLE_APPS");
                    for (int i14 = 0; i14 < categoryApps7.size(); i14++) {
                        String str7 = categoryApps7.get(i14);
                        for (int i15 = 0; i15 < AppItem.apps.size(); i15++) {
                            if (str7.equalsIgnoreCase(AppItem.apps.get(i15).packageName)) {
                                lifestyleApps.add(AppItem.apps.get(i15));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                    ArrayList<String> categoryApps8 = getCategoryApps("FIREBASE_MUSIC_APPS");
                    for (int i16 = 0; i16 < categoryApps8.size(); i16++) {
                        String str8 = categoryApps8.get(i16);
                        for (int i17 = 0; i17 < AppItem.apps.size(); i17++) {
                            if (str8.equalsIgnoreCase(AppItem.apps.get(i17).packageName)) {
                                musicApps.add(AppItem.apps.get(i17));
                                Log.i("Music folder", AppItem.apps.get(i17).label);
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                    ArrayList<String> categoryApps9 = getCategoryApps("FIREBASE_PHOTOS_APPS");
                    for (int i18 = 0; i18 < categoryApps9.size(); i18++) {
                        String str9 = categoryApps9.get(i18);
                        for (int i19 = 0; i19 < AppItem.apps.size(); i19++) {
                            if (str9.equalsIgnoreCase(AppItem.apps.get(i19).packageName)) {
                                photosApps.add(AppItem.apps.get(i19));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                    ArrayList<String> categoryApps10 = getCategoryApps("FIREBASE_PRODUCTIVITY_APPS");
                    for (int i20 = 0; i20 < categoryApps10.size(); i20++) {
                        String str10 = categoryApps10.get(i20);
                        for (int i21 = 0; i21 < AppItem.apps.size(); i21++) {
                            if (str10.equalsIgnoreCase(AppItem.apps.get(i21).packageName)) {
                                productivityApps.add(AppItem.apps.get(i21));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                    ArrayList<String> categoryApps11 = getCategoryApps("FIREBASE_TOOLS_APPS");
                    for (int i22 = 0; i22 < categoryApps11.size(); i22++) {
                        String str11 = categoryApps11.get(i22);
                        for (int i23 = 0; i23 < AppItem.apps.size(); i23++) {
                            if (str11.equalsIgnoreCase(AppItem.apps.get(i23).packageName)) {
                                toolsApps.add(AppItem.apps.get(i23));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                    ArrayList<String> categoryApps12 = getCategoryApps("FIREBASE_BUISNESS_APPS");
                    for (int i24 = 0; i24 < categoryApps12.size(); i24++) {
                        String str12 = categoryApps12.get(i24);
                        for (int i25 = 0; i25 < AppItem.apps.size(); i25++) {
                            if (str12.equalsIgnoreCase(AppItem.apps.get(i25).packageName)) {
                                businessApps.add(AppItem.apps.get(i25));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                    ArrayList<String> categoryApps13 = getCategoryApps("FIREBASE_COMMUNICATION_APPS");
                    for (int i26 = 0; i26 < categoryApps13.size(); i26++) {
                        String str13 = categoryApps13.get(i26);
                        for (int i27 = 0; i27 < AppItem.apps.size(); i27++) {
                            if (str13.equalsIgnoreCase(AppItem.apps.get(i27).packageName)) {
                                communicationApps.add(AppItem.apps.get(i27));
                                Log.i("Communication folder", AppItem.apps.get(i27).label);
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                    ArrayList<String> categoryApps14 = getCategoryApps("FIREBASE_ENTERTAINMENT_APPS");
                    for (int i28 = 0; i28 < categoryApps14.size(); i28++) {
                        String str14 = categoryApps14.get(i28);
                        for (int i29 = 0; i29 < AppItem.apps.size(); i29++) {
                            if (str14.equalsIgnoreCase(AppItem.apps.get(i29).packageName)) {
                                entertainmentApps.add(AppItem.apps.get(i29));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                    ArrayList<String> categoryApps15 = getCategoryApps("FIREBASE_TRANSPORT_APPS");
                    for (int i30 = 0; i30 < categoryApps15.size(); i30++) {
                        String str15 = categoryApps15.get(i30);
                        for (int i31 = 0; i31 < AppItem.apps.size(); i31++) {
                            if (str15.equalsIgnoreCase(AppItem.apps.get(i31).packageName)) {
                                transportApps.add(AppItem.apps.get(i31));
                            }
                        }
                    }
                } else if (categoryKeys.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                    ArrayList<String> categoryApps16 = getCategoryApps("FIREBASE_PERSONALIZATION_APPS");
                    for (int i32 = 0; i32 < categoryApps16.size(); i32++) {
                        String str16 = categoryApps16.get(i32);
                        for (int i33 = 0; i33 < AppItem.apps.size(); i33++) {
                            if (str16.equalsIgnoreCase(AppItem.apps.get(i33).packageName)) {
                                personalizationApps.add(AppItem.apps.get(i33));
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
            String str;
            ArrayList<AppItem> arrayList;
            // Skipped once the fragment is detached, since G and D need a host.
            if (CategoryFragment.this.isAdded()) {
                if (CategoryFragment.this.context != null) {
                    dragLayout.removeAllViews();

                    // The add collection tile is moved to the end each rebuild, so it stays last
                    // and shows once.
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
                                // Up to six apps in AppComparator order, without this launcher itself
                                ArrayList<AppItem> sortedApps = new ArrayList<>(AppItem.apps);
                                Collections.sort(sortedApps, new AppComparator());
                                for (int i3 = 0; i3 < sortedApps.size(); i3++) {
                                    if (sortedApps.get(i3).packageName.equalsIgnoreCase(context.getPackageName())) {
                                        sortedApps.remove(i3);
                                    }
                                }
                                ArrayList<AppItem> firstApps = new ArrayList<>();
                                List<AppItem> recentApps = firstApps;
                                if (sortedApps.size() > 6) {
                                    // subList is a view of sortedApps, so it is copied into
                                    // freshList below.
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
                                    for (int i3 = 0; i3 < excludedApps.size(); i3++) {
                                        Iterator<AppItem> it = freshList.iterator();
                                        while (it.hasNext()) {
                                            if (it.next().packageName.equalsIgnoreCase(excludedApps.get(i3))) {
                                                it.remove();
                                            }
                                        }
                                    }
                                }

                                addCategoryRow(freshList, getString(R.string.recent_install_apps), i, "custom_apptech_new_apps");
                            } else if (categoryKeys.get(i).equalsIgnoreCase("apptech_new_collection")) {
                                LinearLayout linearLayout = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                layoutParams.setMargins(screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setPadding(10, 10, 10, 10);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setGravity(Gravity.CENTER);

                                LinearLayout createAdBox;
                                createAdBox = new LinearLayout(CategoryFragment.this.context);
                                createAdBox.setLayoutParams(new LinearLayout.LayoutParams(350, 150));
                                createAdBox.setOrientation(LinearLayout.VERTICAL);
                                createAdBox.setGravity(Gravity.CENTER);
                                createAdBox.setBackground(getResources().getDrawable(R.drawable.addcolllectionbg));

                                final ImageView imageView21 = new ImageView(CategoryFragment.this.context);
                                LinearLayout.LayoutParams mationLayo = new LinearLayout.LayoutParams(6 * screenWidth / 100, 6 * screenWidth / 100);
                                mationLayo.setMargins(0, 0, 0, 0);
                                imageView21.setLayoutParams(mationLayo);
                                createAdBox.addView(imageView21);
                                imageView21.setImageResource(R.drawable.add_button);

                                final TextView textView21 = new TextView(CategoryFragment.this.context);
                                LinearLayout.LayoutParams mationLayo1 = new LinearLayout.LayoutParams(-2, -2);
                                textView21.setLayoutParams(mationLayo1);
                                textView21.setTypeface(typeface);
                                textView21.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
                                textView21.setTextColor(Color.parseColor("#fbfbfb"));
                                createAdBox.addView(textView21);
                                textView21.setText(getResources().getString(R.string.add_collection));

                                linearLayout.addView(createAdBox);
                                linearLayout.setBackgroundColor(Color.parseColor("#BF162029"));
                                dragLayout.addView(linearLayout);

                                linearLayout.setOnClickListener(new AddCollectionClickListener(CategoryFragment.this));

                            } else {

                                // Custom collections store "package//activity" entries; only the
                                // package part is matched.
                                ArrayList<String> categoryApps17 = categoryStore.loadList(categoryKeys.get(i));
                                arrayList = new ArrayList<>();
                                for (int i34 = 0; i34 < categoryApps17.size(); i34++) {
                                    String[] split = categoryApps17.get(i34).split("//");
                                    for (int i35 = 0; i35 < AppItem.apps.size(); i35++) {
                                        if (split[0].equalsIgnoreCase(AppItem.apps.get(i35).packageName)) {
                                            arrayList.add(AppItem.apps.get(i35));
                                        }
                                    }
                                }

                                // For custom collections the key itself is shown as the row title.
                                str = categoryKeys.get(i);

                                addCategoryRow(arrayList, str, i, categoryKeys.get(i));
                            }
                        }
                    }
                    // Set after every rebuild so row swaps are handled.
                    dragLayout.setOnViewSwapListener(new DragItemListener(CategoryFragment.this));
                }
            }
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }
    }

    /**
     * Posts the category name to the given URL and stores the returned packages that are installed
     * here as a new collection.
     */
    public final class SocialAppsFetchTask extends AsyncTask<String, Void, String> {
        public OkHttpClient client = new OkHttpClient();
        public String categoryKey;
        public String categoryName;

        public SocialAppsFetchTask(String str, String str2) {
            this.categoryName = str;
            this.categoryKey = str2;
        }

        @Override
        public String doInBackground(String... strArr) {
            String str = null;

            MultipartBody.Builder aVar = new MultipartBody.Builder();
            aVar.setType(MultipartBody.FORM);
            aVar.addFormDataPart("category", categoryName);
            MultipartBody c_2 = aVar.build();

            Request.Builder aVar2 = new Request.Builder();

            try {
                aVar2.url(strArr[0]);
                aVar2.post(c_2);
                // Any network or parse failure returns null, which onPostExecute treats as a
                // failed fetch.
                str = client.newCall(aVar2.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (str != null) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // A missing "error" or "message" field throws JSONException, and then nothing
                    // is saved.
                    jSONObject.getString("error");
                    jSONObject.getString("message");
                    JSONArray jSONArray = jSONObject.getJSONArray("social_pakageid");
                    if (jSONArray != null) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            String str2 = jSONObject2.getString("packageid");
                            Log.e("Category", str2);
                            boolean z = false;
                            try {
                                // A package counts only if the package manager finds it;
                                // duplicates merge in the HashSet.
                                context.getPackageManager().getPackageInfo(str2, PackageManager.GET_META_DATA);
                                z = true;
                            } catch (PackageManager.NameNotFoundException unused) {
                            }
                            if (z) {
                                installedPackages.add(str2);
                            }
                        }
                        categoryStore.saveList(categoryKey, new ArrayList(installedPackages));
                        categoryKeys.add(categoryKey);
                        categoryStore.saveList("FRAGMENTS_TO_ADD", categoryKeys);
                        reloadCategories();
                        Toast.makeText(context, context.getString(R.string.collection_added), Toast.LENGTH_SHORT).show();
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
            // Results from an earlier fetch are cleared before the new one.
            installedPackages.clear();
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    // this is used to load native ads
    public final void loadGoogleAd(final Activity activity, final FrameLayout unified_ad_container_p) {
        String placement_id = new AdConfig(activity).getGoogleNativeId();

        u5.n_2 n_2 = u5.p_2.f.b;
        xt xtVar = new xt();

        Objects.requireNonNull(n_2);
        u5.j_2 adLoader = new u5.j_2(n_2, activity, placement_id, xtVar);

        u5.g0_2 g0_2 = (u5.g0_2) adLoader.d(activity, false);
        try {
            g0_2.T1(new uw(new b6.b_2.c_2() {
                @Override
                public void a(b6.b_2 unifiedNativeAd) {
                    unifiedAd = unifiedNativeAd;
                    NativeAdBinding activityMainBinding = (NativeAdBinding) a1.d_2.b(LayoutInflater.from(activity), unified_ad_container_p);
                    TemplateStyle styles = new TemplateStyle();
                    activityMainBinding.nativeContainer.setVisibility(View.VISIBLE);
                    activityMainBinding.bannerContainer.setVisibility(View.GONE);
                    activityMainBinding.loadingContainer.setVisibility(View.GONE);
                    unified_ad_container_p.removeAllViews();
                    unified_ad_container_p.addView(activityMainBinding.y);
                    activityMainBinding.templateView.setStyles(styles);
                    activityMainBinding.templateView.setNativeAd(unifiedNativeAd);
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        try {
            g0_2.J1(new s3_2(new n5.c_2() {
                @Override
                public void b(n5.j_2 error) {
                    // The other network is tried once; a second failure leaves the ad out.
                    if (!adFallbackTried) {
                        adFallbackTried = true;
                        loadFacebookAd(activity, unified_ad_container_p);
                    }
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        n5.d_2 adLoader2;
        try {
            adLoader2 = new n5.d_2(activity, g0_2.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            u5.b3_2 h3 = new u5.b3_2();

            u5.a3 a3 = new u5.a3(h3);

            adLoader2 = new n5.d_2(activity, a3);
        }
        adLoader2.a(new n5.e_2(new n5.e_2.a_2()));
    }

    /**
     * Facebook native ad; if it fails, Google is tried, unless this load was itself the fallback.
     */
    public final void loadFacebookAd(final Activity activity, final FrameLayout unified_ad_container_p) {
        // show facebook native ad
        if (nativeAd != null) {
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
                    loadGoogleAd(activity, unified_ad_container_p);
                }
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adView = NativeAdView.render(activity, nativeAd);

                int heightDp = 230;
                final float scale = getResources().getDisplayMetrics().density;
                // 230 dp in pixels, e.g. 575 px at density 2.5, rounded.
                int heightPixels = (int) ((heightDp * scale) + 0.5f);

                unified_ad_container_p.addView(adView, new RelativeLayout.LayoutParams(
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
                        .build_2());
    }

    /**
     * Chooses the ad network by adType; other values load no ad.
     */
    public final void loadBannerAd(final Activity activity, final FrameLayout unified_ad_container_p) {
        //Setting the ads on particular View
        if (!AdConfig.isAdsEnabled(activity)) {
            return;
        }

        switch (AdSettings.adType) {
            case 1:
                loadGoogleAd(activity, unified_ad_container_p);
                break;
            case 2:
                loadFacebookAd(activity, unified_ad_container_p);
                break;
            case 3:
                // Alternate between the two networks
                if (AdConfig.mixCounter % 2 == 0) {
                    loadGoogleAd(activity, unified_ad_container_p);
                } else loadFacebookAd(activity, unified_ad_container_p);

                AdConfig.mixCounter++;
                break;
        }
    }

}
