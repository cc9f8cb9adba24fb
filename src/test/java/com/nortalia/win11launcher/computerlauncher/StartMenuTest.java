/*
 * Exercises the main activity's start-menu panel under Robolectric, mostly through its all-apps
 * page. setUp resets shared statics and makes background tasks run inline. openWith then builds
 * the activity, swaps in the test's app list, announces it with the "load_pinfo" local broadcast
 * and clicks the start button. Tests act through clicks, synthetic touch events and the fragment's
 * fields, and they read static views such as startMenuView and longPressView that only exist after
 * openWith. Home pages are read and written through TagListStore under "FIRST_HOME" as lists of 35
 * cell tags.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import app.allapps.AllAppsFragment;
import app.launcher.AppUtils;
import app.launcher.BottomPagerFragment;
import app.launcher.TagListStore;
import launcher.AppItem;

/** The start menu: its panel, the all-apps list, the letter index, the long-press menu and the left rail. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    /**
     * The controller, activity and all-apps page are set by openWith and used by every test after
     * it.
     */
    private ActivityController<Lotusinfotech_Dark_MainActivity> controller;
    private Lotusinfotech_Dark_MainActivity activity;
    private AllAppsFragment allApps;

    /**
     * These statics are assigned here so that one test's premium flag or app list does not leak
     * into the next test through shared static state.
     */
    @Before
    public void setUp() {
        AppUtils.premium = false;
        AppUtils.refreshPending = false;
        AppItem.apps = new ArrayList<>();
        // Background tasks (the app loader, icon loads) run at once, so the loader is done when the activity is up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The first home page is not seeded with its built-in entries, so its cells are the test's.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putString("home_add_first", "done").commit();
    }

    /**
     * hideWithoutPurchaseOnlyToastsPrimeFeature turns premium on, so it is switched off again here
     * after every test.
     */
    @After
    public void tearDown() {
        AppUtils.premium = false;
    }

    /** Installs the package, so that home pages keep its cells, and makes an app entry for it. */
    private static AppItem app(String label, String pkg, long installed) {
        install(pkg);
        AppItem item = new AppItem();
        item.label = label;
        item.packageName = pkg;
        // Pseudo-apps whose package starts with "#" use the package as the class name, so
        // "#Settings" gives "#Settings", while "a.pkg" gives "a.pkg.Main". These are the forms
        // that appear in the home-cell tags.
        item.className = pkg.startsWith("#") ? pkg : pkg + ".Main";
        // The install time in milliseconds is the key for newest-first sorting; the tests pass
        // small numbers such as 1 to 4 only to fix that order.
        item.installDate = new Date(installed);
        return item;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Advances the paused main looper's clock by this many milliseconds and runs every task that
     * falls due, including postDelayed work and animations.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the main screen, lets the loader finish, puts these apps in and reports the load as the loader does. */
    private void openWith(AppItem... apps) {
        controller = Robolectric.buildActivity(Lotusinfotech_Dark_MainActivity.class).setup();
        activity = controller.get();
        // Lets the activity's own loader posts finish first, so they cannot overwrite the list set
        // on the next line.
        idle(100);
        // The list is wrapped in an ArrayList because Arrays.asList is fixed-size, and
        // pullingTheListDownReloadsIt adds to AppItem.apps later.
        AppItem.apps = new ArrayList<>(java.util.Arrays.asList(apps));
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, not at once, so
        // the idle after the click also delivers this broadcast.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new android.content.Intent("load_pinfo"));
        activity.findViewById(R.id.taskbar_start).performClick();
        idle(500);
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("start_menu");
        // The first page of the bottom pager is the all-apps list; the assert below fails if
        // either fragment was not attached during the idle.
        allApps = (AllAppsFragment) BottomPagerFragment.fragments.get(0);
        assertTrue(pager.isAdded() && allApps.isAdded());
    }

    /**
     * Returns the labels of all list rows in order, including section-header rows such as "A".
     */
    private ArrayList<String> rows() {
        ArrayList<String> labels = new ArrayList<>();
        for (AllAppsFragment.ListItem item : allApps.items) {
            labels.add(item.label);
        }
        return labels;
    }

    private static void press(View view, int action, long downTime) {
        // The arguments are down time, event time, action, x and y (5, 5) and meta state. Sharing
        // one down time makes a down and a later up a single gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * RecyclerView binds view holders only after a measure and layout pass, so
     * findViewHolderForAdapterPosition returns null for rows until this runs. The list is laid out
     * at 400 by 800 pixels.
     */
    private void layoutList() {
        allApps.appList.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        allApps.appList.layout(0, 0, 400, 800);
    }

    /** Holds the row of the app with this label until the long-press menu opens. */
    private void longPress(String label) {
        int position = rows().indexOf(label);
        // The row is scrolled into range and laid out so its holder exists before it is touched.
        allApps.appList.scrollToPosition(position);
        layoutList();
        View row = allApps.appList.findViewHolderForAdapterPosition(position).itemView;
        long down = SystemClock.uptimeMillis();
        press(row, MotionEvent.ACTION_DOWN, down);
        // No ACTION_UP follows the down, so idling 700 ms leaves the finger held long enough for
        // the long-press handler to fire.
        idle(700);
        assertEquals(View.VISIBLE, AllAppsFragment.longPressView.getVisibility());
    }

    /** Taps a row of the long-press menu: 0 pin, 1 lock, 2 hide, 3 info, 4 uninstall. */
    private void tapMenu(int index) {
        AllAppsFragment.infoContainer.getChildAt(index).performClick();
        // Lets the work posted after the menu click run, such as the menu hiding and the list
        // refreshing.
        idle(500);
    }

    @Test
    public void startButtonOpensPanelWithAppsAToZ() {
        openWith(app("zebra", "z.pkg", 3), app("Apple", "a.pkg", 1), app("Avocado", "v.pkg", 2), app("#Settings", "#Settings", 0), app("Banana", "b.pkg", 4));
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        // Sorting ignores case, so "zebra" comes after "Banana", and "#Settings" gets its own "#"
        // header at the top. Five apps and four headers (#, A, B, Z) give the nine rows.
        assertEquals(java.util.Arrays.asList("#", "#Settings", "A", "Apple", "Avocado", "B", "Banana", "Z", "zebra"), rows());
        assertEquals(9, allApps.appList.getAdapter().getItemCount());
        // A quick tap launches the row's app through AppLauncher.
        layoutList();
        // Position 1 is "#Settings", directly under the "#" header, and launching it opens the
        // launcher's settings screen.
        View row = allApps.appList.findViewHolderForAdapterPosition(1).itemView;
        long down = SystemClock.uptimeMillis();
        press(row, MotionEvent.ACTION_DOWN, down);
        press(row, MotionEvent.ACTION_UP, down);
        assertEquals(Lotusinfotech_Dark_LauncherSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The up came before the long-press timeout, so after a second the long-press menu must
        // still be hidden.
        idle(1000);
        assertEquals(View.GONE, AllAppsFragment.longPressView.getVisibility());
    }

    @Test
    public void aRowBoundAgainKeepsItsNewIconWhenTheOldLoadEndsLast() {
        openWith(app("Apple", "a.pkg", 1), app("Banana", "b.pkg", 2));
        shadowOf(activity.getPackageManager()).setApplicationIcon("a.pkg", new ColorDrawable(Color.RED));
        shadowOf(activity.getPackageManager()).setApplicationIcon("b.pkg", new ColorDrawable(Color.BLUE));
        ArrayList<Runnable> loads = new ArrayList<>();
        // From here icon loads are queued instead of run, so loads.get(0) is the first bind's load
        // and loads.get(1) the second's.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        RecyclerView.Adapter adapter = allApps.appList.getAdapter();
        // A single holder bound twice stands for a recycled row: first to Apple's position, then
        // to Banana's.
        AllAppsFragment.AppViewHolder row = (AllAppsFragment.AppViewHolder) adapter.createViewHolder(allApps.appList, 1);
        adapter.bindViewHolder(row, rows().indexOf("Apple"));
        adapter.bindViewHolder(row, rows().indexOf("Banana"));
        // Banana's load finishes first and Apple's stale load last; idling delivers both results,
        // and the row must still show Banana's blue icon.
        loads.get(1).run();
        loads.get(0).run();
        idle(100);
        assertEquals(Color.BLUE, ((ColorDrawable) row.icon.getDrawable()).getColor());
    }

    @Test
    public void sortDialogSwitchesToNewestFirst() {
        openWith(app("zebra", "z.pkg", 3), app("Apple", "a.pkg", 1), app("Banana", "b.pkg", 4));
        allApps.headerIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButton4).performClick();
        assertFalse(dialog.isShowing());
        // Newest first by install time gives Banana (4), zebra (3), Apple (1), with no section
        // headers in between.
        assertEquals(java.util.Arrays.asList("Banana", "zebra", "Apple"), rows());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getBoolean("show_alphabetically", true));
        // No headers in this order, so the letter rail is empty and a stale letter scrolls nowhere.
        assertEquals(0, allApps.indexList.getAdapter().getItemCount());
        assertTrue(allApps.letterIndexMap.isEmpty());
    }

    @Test
    public void letterOnRailScrollsToItsFirstApp() {
        // Twelve letters A to L with three apps each give 36 apps and 12 headers, 48 rows in all.
        ArrayList<AppItem> apps = new ArrayList<>();
        for (char c = 'A'; c <= 'L'; c++) {
            for (int i = 0; i < 3; i++) {
                apps.add(app(c + "app" + i, c + ".pkg" + i, i));
            }
        }
        openWith(apps.toArray(new AppItem[0]));
        RecyclerView rail = allApps.indexList;
        // The rail is made 2000 pixels tall so all twelve letters are laid out and position 3
        // ("D") has a holder.
        rail.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rail.layout(0, 0, 40, 2000);
        View letterD = rail.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("D", ((TextView) letterD).getText().toString());
        // A touch on the rail clicks the letter under the finger.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, letterD.getTop() + 2, 0);
        rail.dispatchTouchEvent(down);
        // A fresh layout applies the pending scroll, so the first visible position can be read.
        allApps.appList.layout(0, 0, 400, 300);
        int first = ((LinearLayoutManager) allApps.appList.getLayoutManager()).findFirstVisibleItemPosition();
        // Each letter takes four rows, a header and three apps, so A to C fill rows 0 to 11 and
        // D's header is row 12, with Dapp0 at 13.
        assertEquals(12, first);
        assertEquals("D", allApps.items.get(first).sectionLetter);
        assertEquals("Dapp0", allApps.items.get(first + 1).label);
    }

    @Test
    public void sectionHeaderOpensLetterGridAndLetterThereScrollsAndCloses() {
        openWith(app("Apple", "a.pkg", 1), app("Banana", "b.pkg", 2), app("Cherry", "c.pkg", 3));
        layoutList();
        // Row 0 is the "A" section header; clicking a header swaps the list for the letter grid.
        allApps.appList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(200);
        assertEquals(View.VISIBLE, AllAppsFragment.gridIndexList.getVisibility());
        assertEquals(View.GONE, AllAppsFragment.allAppsLayout.getVisibility());
        RecyclerView grid = AllAppsFragment.gridIndexList;
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        // Clicking any letter in the grid hides the grid and brings the list back.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(200);
        assertEquals(View.GONE, AllAppsFragment.gridIndexList.getVisibility());
        assertEquals(View.VISIBLE, AllAppsFragment.allAppsLayout.getVisibility());
    }

    @Test
    public void pinToHomeFillsFirstFreeCellOfCurrentPage() {
        ArrayList<String> page = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            page.add("TAG_EMPTY");
        }
        page.set(0, "TAG_APP//x.pkg//x.pkg.Main//0");
        // x.pkg is installed so that its cell at index 0 is kept as taken rather than dropped when
        // the page loads.
        install("x.pkg");
        new TagListStore(RuntimeEnvironment.getApplication()).saveList("FIRST_HOME", page);
        openWith(app("Apple", "a.pkg", 1), app("Banana", "b.pkg", 2));
        longPress("Banana");
        tapMenu(0);
        ArrayList<String> saved = new TagListStore(activity).loadList("FIRST_HOME");
        // Cells fill down the first column: 0 is taken, so the app goes to 5 (row 1, column 0).
        assertEquals("TAG_APP//b.pkg//b.pkg.Main//0", saved.get(5));
        // Index 1 staying empty shows that the next free cell is not taken along the row.
        assertEquals("TAG_EMPTY", saved.get(1));
        assertEquals(View.GONE, AllAppsFragment.longPressView.getVisibility());
    }

    @Test
    public void pinReplacesHiddenAppCellAndPseudoAppIsPinnedWithoutMenu() {
        ArrayList<String> page = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            page.add("TAG_APP//full.pkg//full.pkg.Main//0");
        }
        // Every cell but 10 holds an installed app; cell 10 holds gone.pkg, which is hidden before
        // the activity opens and so is left out of the list.
        page.set(10, "TAG_APP//gone.pkg//gone.pkg.Main//0");
        install("full.pkg");
        new TagListStore(RuntimeEnvironment.getApplication()).saveList("FIRST_HOME", page);
        AppUtils.hideApp(RuntimeEnvironment.getApplication(), "gone.pkg");
        openWith(app("Apple", "a.pkg", 1), app("#Settings", "#Settings", 0), app("gone", "gone.pkg", 0));
        assertFalse(rows().contains("gone"));
        longPress("Apple");
        tapMenu(0);
        // The hidden app's cell counts as free, so pinning Apple overwrites cell 10.
        assertEquals("TAG_APP//a.pkg//a.pkg.Main//0", new TagListStore(activity).loadList("FIRST_HOME").get(10));

        page = new TagListStore(activity).loadList("FIRST_HOME");
        // Cell 15 is freed so the pseudo-app has a place to go.
        page.set(15, "TAG_EMPTY");
        new TagListStore(activity).saveList("FIRST_HOME", page);
        int position = rows().indexOf("#Settings");
        View row = allApps.appList.findViewHolderForAdapterPosition(position).itemView;
        press(row, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        // A held press on a "#" pseudo-app pins it straight to the first free cell, cell 15, and
        // the long-press menu stays hidden.
        idle(700);
        assertEquals(View.GONE, AllAppsFragment.longPressView.getVisibility());
        assertEquals("TAG_APP//#Settings//#Settings//0", new TagListStore(activity).loadList("FIRST_HOME").get(15));
    }

    @Test
    public void hideWithoutPurchaseOnlyToastsPrimeFeature() {
        openWith(app("Apple", "a.pkg", 1), app("Banana", "b.pkg", 2));
        longPress("Apple");
        // Index 2 is hide; without premium it only shows the prime-feature toast and changes
        // nothing.
        tapMenu(2);
        assertEquals(activity.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        assertTrue(rows().contains("Apple"));
        assertTrue(AppUtils.getHiddenApps(activity).isEmpty());

        // With premium on, the same hide removes the row and records the package in the hidden-app
        // set.
        AppUtils.premium = true;
        longPress("Apple");
        tapMenu(2);
        assertFalse(rows().contains("Apple"));
        assertTrue(AppUtils.getHiddenApps(activity).contains("a.pkg"));
    }

    @Test
    public void searchIconOpensSearch() {
        openWith(app("Apple", "a.pkg", 1));
        View root = allApps.getView();
        root.findViewById(R.id.icon_4).performClick();
        idle(200);
        assertEquals(Lotusinfotech_Dark_SearchActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeButtonHidesPanelAndShowsTaskbar() {
        openWith(app("Apple", "a.pkg", 1));
        allApps.getView().findViewById(R.id.icon_3).performClick();
        // The second of idle gives the panel's close animation time to end before the visibility
        // checks.
        idle(1000);
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
    }

    @Test
    public void panelSizeFollowsDrawerSettingOnResumeAndSwipeUp() {
        openWith(app("Apple", "a.pkg", 1));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The medium panel leaves right padding of 20% of the screen width, computed as multiply
        // then integer divide, e.g. 1080 * 20 / 100 = 216.
        assertEquals(width * 20 / 100, BottomPagerFragment.bottomPager.getPaddingRight());
        AppUtils.setFullScreenMode(activity, true);
        // The drawer setting is read on resume, so a pause and resume applies full-screen mode: no
        // padding and no close button.
        controller.pause().resume();
        assertEquals(0, BottomPagerFragment.bottomPager.getPaddingRight());
        assertEquals(View.GONE, allApps.getView().findViewById(R.id.icon_3).getVisibility());
        idle(1100);
        // The idle of 1.1 seconds lets the delayed refresh run and clear the pending flag.
        assertFalse(AppUtils.refreshPending);

        // Back to the medium size, then a swipe up on the desktop opens the panel at that size.
        activity.getSharedPreferences("mypref", 0).edit().putBoolean("full_screen_drawer", false).commit();
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        View desktop = activity.findViewById(R.id.mahamainlay);
        long down = SystemClock.uptimeMillis();
        // The drag goes from y 500 to 200, 300 pixels upward within 40 ms, and the desktop treats
        // it as a swipe up.
        desktop.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 500, 0));
        desktop.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 400, 0));
        desktop.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 200, 200, 0));
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        assertEquals(width * 20 / 100, BottomPagerFragment.bottomPager.getPaddingRight());
    }

    /** The refresh spinner ends its animation only when drawn, so this test draws for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingTheListDownReloadsIt() {
        // This flag is global to Robolectric, so the finally block turns it off again even if an
        // assert fails.
        ShadowView.setUseRealDrawTraversals(true);
        try {
            openWith(app("Apple", "a.pkg", 1));
            // Banana is added after the load, so it can only appear in the list through the
            // pull-to-refresh reload.
            AppItem.apps.add(app("Banana", "b.pkg", 2));
            View swipe = allApps.swipeLayout;
            long down = SystemClock.uptimeMillis();
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
            // Twelve moves step from y 60 to 610, dragging 600 pixels down from the start at y 10,
            // far enough to trigger the refresh.
            for (int y = 60; y <= 610; y += 50) {
                swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, 100, 610, 0));
            idle(1000);
            // The reload picks up Banana and gives it its own "B" header.
            assertEquals(java.util.Arrays.asList("A", "Apple", "B", "Banana"), rows());
            assertFalse(allApps.swipeLayout.isRefreshing());
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }
}
