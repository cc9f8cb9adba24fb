package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

import ads.AdConfig;
import app.allapps.AllAppsFragment;
import app.launcher.AppUtils;
import app.launcher.DockFragment;
import app.launcher.HideBannerRunnable;
import app.launcher.HomeFragment;
import app.launcher.SettingsFragment;
import app.launcher.TagListStore;
import launcher.AppItem;

/**
 * The desktop shell: the pager of home pages, the taskbar, the start-menu panel and the drawer.
 */
public class Lotusinfotech_Dark_MainActivity extends AppCompatActivity {
    /**
     * These statics are set in onCreate, so they always hold the views of the latest created main
     * screen.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isPortrait = true;
    public static ViewPager viewPager;
    public static ArrayList<String> pageNames = new ArrayList<>();
    /** The start-menu panel. */
    public static View startMenuView;
    /** The taskbar, which the start-menu panel covers while it shows. */
    public static View taskbarView;
    /** The END drawer. */
    public static DrawerLayout drawerLayout;
    public static RelativeLayout mainLayout;
    public static TextView notificationBadge;
    public static Panel quickSettingsPanel;
    public static Panel notificationPanel;
    public static View bannerLayout;
    public static View bannerHolder;

    /** The taskbar's clock text, which ClockUpdater rewrites, and the calendar it read last. */
    public static TextView clockText;
    public static java.util.Calendar calendar;
    /** Editor of the "mypref" preferences: "showUsernameDialog" and "username". */
    public static android.content.SharedPreferences.Editor editor;
    /** The view that shows the user's name (start menu), refreshed when a name is saved; may be null. */
    public static TextView userNameText;
    /** The username dialog while it shows, else null. */
    public static android.app.AlertDialog usernameDialog;
    /**
     * Non-null only while the clock runs.
     */
    public static android.os.Handler clockHandler;

    /** Shows the time in clock now and then every second, until stopClock(). */
    public static void startClock(final Lotusinfotech_Dark_MainActivity activity, TextView clock) {
        // Stopped first, so repeated starts never leave two update loops.
        stopClock();
        clockText = clock;
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        clockHandler = handler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                new app.launcher.ClockUpdater(activity).run();
                // The next update is queued a second after this one runs.
                handler.postDelayed(this, 1000);
            }
        });
    }

    public static void stopClock() {
        if (clockHandler != null) {
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler = null;
        }
    }

    /** Asks for the user's name while "showUsernameDialog" is not false and no such dialog shows. */
    public static void showUsernameDialog(Lotusinfotech_Dark_MainActivity activity) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The editor is refreshed on every call, even when no dialog is shown.
        editor = prefs.edit();
        // A dialog already showing is not stacked with a second one.
        if (!prefs.getBoolean("showUsernameDialog", true) || usernameDialog != null) {
            return;
        }
        android.widget.EditText nameInput = new android.widget.EditText(activity);
        nameInput.setHint(R.string.username_hint);
        nameInput.setSingleLine(true);
        usernameDialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.username_title)
                .setView(nameInput)
                .setPositiveButton(R.string.username_save, null)
                .create();
        usernameDialog.setOnDismissListener(new app.launcher.MainActivityDismissListener(activity));
        usernameDialog.show();
        // Set after show() so that an empty name leaves the dialog open.
        usernameDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new app.launcher.UsernameDialogClickListener(activity, nameInput, usernameDialog));
    }

    /** The username dialog closed (saved or cancelled): it may be offered again while the flag is not false. */
    public static void onDialogDismissed() {
        usernameDialog = null;
    }

    /** Puts the start-menu pager into the start panel once; the panel's openers then only show it. */
    public static void attachStartMenu(AppCompatActivity activity) {
        // The tag check keeps a restored start menu from being added a second time after
        // recreation.
        if (activity.getSupportFragmentManager().findFragmentByTag("start_menu") == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_menu_panel, new app.launcher.BottomPagerFragment(), "start_menu")
                    .commit();
        }
    }

    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;

    public BroadcastReceiver pagesReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyOrientation();
        setContentView(R.layout.activity_lotusinfotechdark_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A square screen counts as portrait.
        isPortrait = screenHeight >= screenWidth;

        drawerLayout = findViewById(R.id.drawer_layout);
        mainLayout = findViewById(R.id.mahamainlay);
        viewPager = findViewById(R.id.home_pager);
        startMenuView = findViewById(R.id.start_menu_panel);
        taskbarView = findViewById(R.id.taskbar);
        bannerHolder = findViewById(R.id.banner_holder);
        bannerLayout = findViewById(R.id.banner_layout);
        notificationBadge = findViewById(R.id.notification_badge);
        quickSettingsPanel = new Panel(findViewById(R.id.quick_settings_panel));
        notificationPanel = new Panel(findViewById(R.id.notification_panel));
        userNameText = findViewById(R.id.drawer_user_name);
        // Shows an empty name until one is saved.
        userNameText.setText(getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("username", ""));
        taskbarView.setBackgroundColor(AppUtils.getDockColor(this));

        // A fresh main screen already shows the current apps, colours and fonts.
        AppUtils.needsReload = false;
        new AppItem().new AppLoadTask(this).execute();
        loadPages();
        // Any local "update_pages" broadcast rebuilds the pager from the stored list.
        pagesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadPages();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(pagesReceiver, new IntentFilter("update_pages"));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.taskbar_dock, new DockFragment(), "dock")
                .add(R.id.quick_settings_panel, new SettingsFragment(), "quick_settings")
                .add(R.id.notification_panel, new Lotusinfotech_Dark_NotificationFragment(), "notifications")
                .commit();
        attachStartMenu(this);

        findViewById(R.id.taskbar_start).setOnClickListener(v -> showStartMenu());
        findViewById(R.id.taskbar_search).setOnClickListener(v -> startActivity(new Intent(this, Lotusinfotech_Dark_SearchActivity2.class)));
        findViewById(R.id.taskbar_notifications).setOnClickListener(v -> notificationPanel.setVisible(true));
        findViewById(R.id.taskbar_quick_settings).setOnClickListener(v -> quickSettingsPanel.setPanelVisible(true));
        findViewById(R.id.taskbar_clock).setOnClickListener(new OpenDrawerClickListener());
        findViewById(R.id.drawer_close).setOnClickListener(new CloseDrawerClickListener());
        bannerHolder.setOnClickListener(new HideUpperViewClickListener());

        // Without ads there is no loading dialog, and the banner is hidden on the next main-loop
        // pass.
        if (AdConfig.canShowAds(this)) {
            loadingDialog = AppUtils.showLoadingDialog(this);
            interstitialAd = AppUtils.loadInterstitial(this, new MainInterstitialListener(this, this));
        } else {
            new Handler(Looper.getMainLooper()).post(new HideBannerRunnable());
        }
        showUsernameDialog(this);
    }

    /** Fills the pager with one home page per id in HOME_FRAGMENT_LIST, seeding FIRST_HOME. */
    public void loadPages() {
        TagListStore store = new TagListStore(this);
        ArrayList<String> pages = store.loadList("HOME_FRAGMENT_LIST");
        // An empty list is seeded with FIRST_HOME and saved, so the pager always has a page.
        if (pages.isEmpty()) {
            pages.add("FIRST_HOME");
            store.saveList("HOME_FRAGMENT_LIST", pages);
        }
        pageNames = pages;
        // A new adapter each time; only the page on screen is resumed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                HomeFragment page = new HomeFragment();
                Bundle arguments = new Bundle();
                // Each home page receives its page id under "arrayhelper".
                arguments.putString("arrayhelper", pages.get(position));
                page.setArguments(arguments);
                return page;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page on a data change instead of
                // keeping old ones.
                return POSITION_NONE;
            }
        });
    }

    /** Applies the orientation chosen in the launcher settings. */
    public void applyOrientation() {
        String orientation = AppUtils.getOrientationSetting(this);
        // "port" and "land" fix the orientation; any other value follows the sensor.
        setRequestedOrientation(orientation.equals("port") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : orientation.equals("land") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /** Opens the start-menu panel over the taskbar. */
    public static void showStartMenu() {
        startMenuView.setVisibility(View.VISIBLE);
        // The taskbar is hidden while the start menu covers it.
        taskbarView.setVisibility(View.GONE);
        YoYo.with(Techniques.SlideInUp).duration(150).playOn(startMenuView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock runs only between resume and pause.
        startClock(this, findViewById(R.id.taskbar_clock));
        applyOrientation();
        // The flag is cleared before recreating, so the new instance does not recreate again.
        if (AppUtils.needsReload) {
            AppUtils.needsReload = false;
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopClock();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // HOME while the desktop shows closes what is open on it.
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeOpenPanel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes what is open; the desktop itself stays.
        closeOpenPanel();
    }

    /** Closes the top open panel, popup or drawer; returns whether anything was open. */
    public boolean closeOpenPanel() {
        // The explorer is a platform fragment in mahamainlay, so it is found through
        // getFragmentManager, not the support manager.
        android.app.Fragment explorer = getFragmentManager().findFragmentById(R.id.mahamainlay);
        if (explorer != null) {
            getFragmentManager().beginTransaction().remove(explorer).commit();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        } else if (AllAppsFragment.longPressView != null && AllAppsFragment.longPressView.getVisibility() == View.VISIBLE) {
            new HideViewRunnable().run();
        } else if (startMenuView.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown).duration(150).withListener(new FadeOutAnimationListener()).playOn(startMenuView);
        } else if (quickSettingsPanel.view.getVisibility() == View.VISIBLE) {
            quickSettingsPanel.setPanelVisible(false);
        } else if (notificationPanel.view.getVisibility() == View.VISIBLE) {
            notificationPanel.setVisible(false);
        } else {
            // Nothing was open: Back leaves the desktop as it is.
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered so that page updates no longer reach a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pagesReceiver);
        stopClock();
        super.onDestroy();
    }

    /** Goes on after the interstitial, shown or failed: the desktop stays and the dialog closes. */
    public void proceed(Activity activity) {
        // The dialog exists only when ads were allowed in onCreate.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Lays the start-menu panel out full screen. */
    public static void applyAlternateMode() {
        app.launcher.BottomPagerFragment.applyPanelSize(true);
    }

    /** Lays the start-menu panel out at its medium size. */
    public static void applyDefaultMode() {
        app.launcher.BottomPagerFragment.applyPanelSize(false);
    }

    /** Called after the all-apps long-press view is hidden. */
    public static void onLongPressViewHidden() {
    }

    /** A panel of the main screen that slides in and out. */
    public static final class Panel {
        public final View view;

        public Panel(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Same as setVisible.
         */
        public void setPanelVisible(boolean visible) {
            setVisible(visible);
        }
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_Dark_MainActivity host;

        public InterstitialLoadCallback(Lotusinfotech_Dark_MainActivity host) {
            this.host = host;
        }
    }

    /** An entry of a single-choice list. */
    public static final class SelectableItem {
        public int groupKey;
        public int category;
        public boolean selected;
    }

    /** A single-choice list: one entry is selected at a time. */
    public static final class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.ViewHolder> {
        public int groupKey;
        public int category;
        public final ArrayList<SelectableItem> items = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new TextView(parent.getContext()), this);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemView.setSelected(items.get(position).selected);
            // A new listener is set on every bind, carrying that row's item and position.
            holder.itemView.setOnClickListener(new AppSelectClickListener(holder, items.get(position), position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final SelectableItemAdapter adapter;

            public ViewHolder(View itemView, SelectableItemAdapter adapter) {
                super(itemView);
                this.adapter = adapter;
            }
        }
    }
}
