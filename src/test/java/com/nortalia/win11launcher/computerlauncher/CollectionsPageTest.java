/*
 * Robolectric tests of the start menu's collections page, CategoryFragment, driven through the
 * real main activity. Each row stands for a list name stored in FRAGMENTS_TO_ADD, and that list
 * holds package names, some written as "package//class". openPage saves the rows, starts the
 * activity, swaps the test's installed apps into AppItem.apps, opens the start menu on page 1 and
 * broadcasts "update_category_page" so the page rebuilds from them. Tiles have no ids, so helpers
 * find them by the R.id.category_tile_package tag or by text. Preset collections come from a local
 * CollectionsServer whose address is written to "mypref" under "collections_server_url"; tearDown
 * closes it and resets the AsyncTask executor.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.launcher.AppListDialogFragment;
import app.launcher.AppUtils;
import app.launcher.BottomPagerFragment;
import app.launcher.CategoryFragment;
import app.launcher.TagListStore;
import collections.CollectionsServer;
import launcher.AppItem;

/** The start menu's collections page (page 1 of the start-menu pager), its edit and add dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsPageTest {
    private Application app;
    private TagListStore store;
    /**
     * Only set by the tests that fetch presets; tearDown closes it when present.
     */
    private CollectionsServer server;
    /**
     * Apps the current test installed, copied into AppItem.apps by openPage once the activity has
     * started.
     */
    private final ArrayList<AppItem> installed = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // On commit an editor applies clear() before any put, whatever the call order, so
        // "first_launch_cat" survives the wipe.
        app.getSharedPreferences("mypref", 0).edit().clear().putString("first_launch_cat", "done").commit();
        store = new TagListStore(app);
        // Tests run as a non-premium user.
        AppUtils.premium = false;
        AppItem.apps = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the executor overrides, including the one that only collects fetches.
        ShadowPausedAsyncTask.reset();
        if (server != null) {
            server.close();
        }
    }

    /**
     * Advances the paused main looper's clock and runs every post that falls due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs a launcher app, as the package manager and the loaded app list see it. */
    private void install(String pkg, String label, long installTime) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The MAIN/LAUNCHER filter lets package manager queries for launcher activities find the
        // app; the label is set on its ApplicationInfo.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        AppItem item = new AppItem();
        item.packageName = pkg;
        item.className = main.getClassName();
        item.label = label;
        // The install time orders the recent-installs row.
        item.installDate = new Date(installTime);
        installed.add(item);
    }

    /** Starts the main screen, gives it the installed apps and opens the start menu's page 1. */
    private CategoryFragment openPage(String... rows) {
        // Saved before the activity starts, so the page builds exactly these rows.
        store.saveList("FRAGMENTS_TO_ADD", new ArrayList<>(Arrays.asList(rows)));
        Lotusinfotech_Dark_MainActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        idle(100);
        // The app loader asks LauncherApps, which lists nothing here; the page's own reload
        // broadcast below then reads these apps.
        AppItem.apps = new ArrayList<>(installed);
        // Opening the start menu creates the pager; page 1 is the collections page.
        activity.findViewById(R.id.taskbar_start).performClick();
        BottomPagerFragment.bottomPager.setCurrentItem(1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update_category_page"));
        // Gives the reload broadcast time to rebuild the rows.
        idle(1000);
        return (CategoryFragment) BottomPagerFragment.fragments.get(1);
    }

    /** The packages of the tiles a row shows, in order. */
    private static List<String> tiles(View view) {
        // Depth-first; a tagged view counts as one tile and its children are not searched, so the
        // order is view order.
        List<String> out = new ArrayList<>();
        Object pkg = view.getTag(R.id.category_tile_package);
        if (pkg != null) {
            out.add((String) pkg);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(tiles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth-first, whose tag is the package, or null if no tile has it.
     */
    private static View tile(View row, String pkg) {
        if (pkg.equals(row.getTag(R.id.category_tile_package))) {
            return row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = tile(((ViewGroup) row).getChildAt(i), pkg);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageShowsAStoredCollectionsInstalledApps() {
        install("com.a", "Alpha", 1000);
        install("com.b", "Beta", 2000);
        // The stored order is b then a; "com.gone" is not installed and "com.b//com.b.Main"
        // carries a class, so this checks that uninstalled entries are dropped, both forms match
        // and the order is kept.
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.b//com.b.Main", "com.gone", "com.a")));
        CategoryFragment page = openPage("Work");
        View row = page.dragLayout.getChildAt(0);
        assertTrue(withText(row, "Work") != null);
        assertEquals(Arrays.asList("com.b", "com.a"), tiles(row));
        // The "Add collection" tile comes last.
        assertEquals(2, page.dragLayout.getChildCount());
        assertTrue(withText(page.dragLayout.getChildAt(1), app.getString(R.string.add_collection)) != null);
    }

    @Test
    public void recentRowShowsTheSixNewestInstallsWithoutTheLauncherItself() {
        // The launcher has the newest install time, 9000, yet must not appear.
        install(app.getPackageName(), "Launcher", 9000);
        for (int i = 1; i <= 7; i++) {
            // Install times run 1000 to 7000, so the six newest are app7 down to app2 and app1 is
            // left out.
            install("com.app" + i, "App " + i, i * 1000);
        }
        CategoryFragment page = openPage("custom_apptech_new_apps");
        assertEquals(Arrays.asList("com.app7", "com.app6", "com.app5", "com.app4", "com.app3", "com.app2"),
                tiles(page.dragLayout.getChildAt(0)));
    }

    /** Holds a tile until its menu opens, then taps the menu entry with the given text. */
    private void menuEntry(CategoryFragment page, View tile, int text) {
        long now = SystemClock.uptimeMillis();
        // Only a down event and no up: idling 1500 ms carries the press past the long-press
        // timeout so the tile's menu opens.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1500);
        ((View) withText(page.popupWindow.getContentView(), app.getString(text)).getParent()).performClick();
        idle(500);
    }

    /** Opens the collection "Work" stored as a hidden app, then com.a and com.b. */
    private CategoryFragment openWorkWithAHiddenAppFirst() {
        install("com.h", "Hidden", 1000);
        install("com.a", "Alpha", 1000);
        install("com.b", "Beta", 1000);
        // com.h stays in the stored list but shows no tile, so each tile's position is one less
        // than its stored position.
        AppUtils.hideApp(app, "com.h");
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.h", "com.a", "com.b")));
        return openPage("Work");
    }

    @Test
    public void removeTakesOutTheHeldAppEvenWhenAHiddenAppPrecedesIt() {
        CategoryFragment page = openWorkWithAHiddenAppFirst();
        View row = page.dragLayout.getChildAt(0);
        assertEquals(Arrays.asList("com.a", "com.b"), tiles(row));
        // com.b is tile 1 but stored entry 2; the test checks that the stored entry for the held
        // package is the one removed.
        menuEntry(page, tile(row, "com.b"), R.string.remove_str);
        assertEquals(Arrays.asList("com.h", "com.a"), store.loadList("Work"));
        assertEquals(Arrays.asList("com.a"), tiles(page.dragLayout.getChildAt(0)));
    }

    @Test
    public void droppingAHeldTileOnAnotherSwapsTheirStoredEntriesEvenWhenAHiddenAppPrecedes() {
        CategoryFragment page = openWorkWithAHiddenAppFirst();
        View row = page.dragLayout.getChildAt(0);
        View held = tile(row, "com.b");
        long now = SystemClock.uptimeMillis();
        held.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1500);
        // onDrag is called straight on com.a's tile with a drop whose local state is the held
        // tile; their stored positions 1 and 2 swap while com.h keeps position 0.
        page.onDrag(tile(row, "com.a"), DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(held).build());
        assertEquals(Arrays.asList("com.h", "com.b", "com.a"), store.loadList("Work"));
    }

    /** The images of a row in order: the header's drag handle, its pencil, then the tiles' icons. */
    private static List<ImageView> images(View view, List<ImageView> out) {
        // Depth-first, so images come in view order.
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void draggingARowByItsHandleSavesTheNewRowOrder() {
        install("com.a", "Alpha", 1000);
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.a")));
        store.saveList("Games", new ArrayList<>());
        CategoryFragment page = openPage("Work", "Games");
        View first = page.dragLayout.getChildAt(0);
        View second = page.dragLayout.getChildAt(1);
        View handle = images(first, new ArrayList<>()).get(0);
        // The distance that carries the first row below the bottom of the second: with tops 0 and
        // 100 and height 100 it is 200.
        float by = second.getTop() - first.getTop() + second.getHeight();
        // A zero distance would mean the rows were never laid out and the drag could not move
        // anything.
        assertTrue(by > 0);
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 1, 1 + by, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1 + by, 0));
        // Only the first two positions are checked.
        assertEquals(Arrays.asList("Games", "Work"), store.loadList("FRAGMENTS_TO_ADD").subList(0, 2));
        // The same row view moves to the top rather than a new one being built.
        assertEquals(second, page.dragLayout.getChildAt(0));
    }

    @Test
    public void editDialogAddsThePickedAppOnceAndTheRowShowsIt() throws InterruptedException {
        install("com.a", "Alpha", 1000);
        install("com.b", "Beta", 1000);
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.a//com.a.Main")));
        CategoryFragment page = openPage("Work");
        // Image 1 of the row is the header's pencil, which opens the edit dialog tagged
        // "dialogEditCat".
        images(page.dragLayout.getChildAt(0), new ArrayList<>()).get(1).performClick();
        idle(500);
        AppListDialogFragment dialog = (AppListDialogFragment) page.getChildFragmentManager().findFragmentByTag("dialogEditCat");
        // The dialog's list is reached through a static field.
        RecyclerView list = AppListDialogFragment.fastScroller;
        // Alpha (already stored) and Beta are both picked.
        View beta = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AppListDialogFragment.AppListAdapter.AppViewHolder holder = (AppListDialogFragment.AppListAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(i);
            String label = holder.label.getText().toString();
            if (label.equals("Alpha") || label.equals("Beta")) {
                holder.container.performClick();
                idle(100);
                // Ends up holding the selected marker of whichever of Alpha and Beta came last in
                // the list.
                beta = holder.selectedIcon;
            }
        }
        assertEquals(View.VISIBLE, beta.getVisibility());
        // The search keeps the labels that start with the typed text, ignoring case.
        dialog.searchBox.setText("be");
        AppListDialogFragment.AppListAdapter adapter = (AppListDialogFragment.AppListAdapter) list.getAdapter();
        // Android's Filter works on its own background thread, so the loop sleeps in real time and
        // idles the looper until one row is left or about two seconds pass.
        for (int i = 0; i < 100 && adapter.getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("com.b", adapter.filteredApps.get(0).activityInfo.packageName);
        assertEquals(1, adapter.getItemCount());
        // Closing the dialog saves the picks.
        dialog.getDialog().onBackPressed();
        idle(1000);
        // The existing "com.a//com.a.Main" entry stays as stored, and Beta is appended once as a
        // bare package even though Alpha was clicked again.
        assertEquals(Arrays.asList("com.a//com.a.Main", "com.b"), store.loadList("Work"));
        assertEquals(Arrays.asList("com.a", "com.b"), tiles(page.dragLayout.getChildAt(0)));
    }

    /** Opens "Add collection" and picks the preset with the given key. */
    private void pickPreset(CategoryFragment page, String key) throws InterruptedException {
        // The last child of the page is the "Add collection" tile.
        page.dragLayout.getChildAt(page.dragLayout.getChildCount() - 1).performClick();
        // The preset dialog's adapter appears only after its setup runs, so this polls up to 100
        // times at 20 ms.
        for (int i = 0; i < 100 && page.categoryAdapter == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        idle(100);
        RecyclerView list = (RecyclerView) page.dialog.findViewById(R.id.collection_list);
        int position = 0;
        // A linear search by key; an absent key runs off the end of the list and throws.
        while (!page.categoryAdapter.categoryList.get(position).key.equals(key)) {
            position++;
        }
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there first.
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }

    @Test
    public void addCollectionStoresTheInstalledAppsTheServerNamesForTheCategory() throws Exception {
        install("com.a", "Alpha", 1000);
        install("com.b", "Beta", 1000);
        // The server maps a category name to package names; com.not.installed is not installed and
        // so must not be stored.
        server = new CollectionsServer("{\"social\": [\"com.b\", \"com.not.installed\"], \"music\": [\"com.a\"]}");
        server.start();
        app.getSharedPreferences("mypref", 0).edit().putString("collections_server_url", server.url()).commit();
        CategoryFragment page = openPage("Work");
        pickPreset(page, "FIREBASE_SOCIAL_APPS");
        // The preset key FIREBASE_SOCIAL_APPS asks the server for category "social".
        assertEquals("social", server.lastCategory());
        assertEquals(Arrays.asList("com.b"), store.loadList("FIREBASE_SOCIAL_APPS"));
        assertTrue(store.loadList("FRAGMENTS_TO_ADD").contains("FIREBASE_SOCIAL_APPS"));
        assertEquals(View.GONE, page.progressBar.getVisibility());
        // The new row follows Work at index 1.
        View row = page.dragLayout.getChildAt(1);
        assertTrue(withText(row, app.getString(R.string.category_social)) != null);
        assertEquals(Arrays.asList("com.b"), tiles(row));
    }

    @Test
    public void aFetchEndingAfterThePageIsGoneStillStoresTheCollection() throws Exception {
        install("com.b", "Beta", 1000);
        server = new CollectionsServer("{\"social\": [\"com.b\"]}");
        server.start();
        app.getSharedPreferences("mypref", 0).edit().putString("collections_server_url", server.url()).commit();
        CategoryFragment page = openPage("Work");
        ArrayList<Runnable> fetches = new ArrayList<>();
        // Fetches are collected instead of run, so the page can be removed before any of them does
        // its work.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        pickPreset(page, "FIREBASE_SOCIAL_APPS");
        // The user backs out of the dialog and leaves the page while the fetch runs.
        page.dialog.dismiss();
        // commitNow removes the page at once, before the fetch runs.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        fetches.forEach(Runnable::run);
        idle(500);
        assertEquals(Arrays.asList("com.b"), store.loadList("FIREBASE_SOCIAL_APPS"));
    }

    @Test
    public void aFailedFetchClosesTheSpinnerAndStoresNothing() throws Exception {
        // The server is started only to get an address and closed at once, so the fetch fails to
        // connect.
        server = new CollectionsServer("{}");
        server.start();
        String url = server.url();
        server.close();
        app.getSharedPreferences("mypref", 0).edit().putString("collections_server_url", url).commit();
        CategoryFragment page = openPage("Work");
        pickPreset(page, "FIREBASE_SOCIAL_APPS");
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.VISIBLE, page.contentView.getVisibility());
        assertEquals(new ArrayList<String>(), store.loadList("FIREBASE_SOCIAL_APPS"));
        // The row list still holds only Work.
        assertEquals(Arrays.asList("Work"), store.loadList("FRAGMENTS_TO_ADD"));
    }

    /**
     * A down, one move halfway and an up 20 ms later; equal ys make a tap, while 5 to 400 makes a
     * fast 395-pixel downward fling.
     */
    private static void touch(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, toY, 0));
    }

    @Test
    public void tapTurnsThePagerToThisPageFirstThenLaunchesTheApp() {
        install("com.a", "Alpha", 1000);
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.a")));
        CategoryFragment page = openPage("Work");
        // With the pager on page 0, the first tap only turns it back to page 1 and starts nothing;
        // the second tap launches the app.
        BottomPagerFragment.bottomPager.setCurrentItem(0);
        touch(tile(page.dragLayout.getChildAt(0), "com.a"), 5, 5);
        idle(1000);
        assertEquals(1, BottomPagerFragment.bottomPager.getCurrentItem());
        assertEquals(null, shadowOf(page.getActivity()).getNextStartedActivity());
        touch(tile(page.dragLayout.getChildAt(0), "com.a"), 5, 5);
        idle(1000);
        assertEquals(new ComponentName("com.a", "com.a.Main"), shadowOf(page.getActivity()).getNextStartedActivity().getComponent());
    }

    @Test
    public void flingDownOnATileClosesTheStartMenuAndShowsTheTaskbar() {
        install("com.a", "Alpha", 1000);
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.a")));
        CategoryFragment page = openPage("Work");
        // While the start menu is open the taskbar is hidden.
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        touch(tile(page.dragLayout.getChildAt(0), "com.a"), 5, 400);
        idle(1000);
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
    }

    @Test
    public void aTileTakesItsColourFromItsIcon() {
        install("com.a", "Alpha", 1000);
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A 16×16 icon of one solid colour, so whatever colour the tile takes from it can only be
        // that colour.
        icon.eraseColor(Color.rgb(0x80, 0, 0));
        shadowOf(app.getPackageManager()).addActivityIcon(new ComponentName("com.a", "com.a.Main"), new BitmapDrawable(app.getResources(), icon));
        store.saveList("Work", new ArrayList<>(Arrays.asList("com.a")));
        CategoryFragment page = openPage("Work");
        ViewGroup tile = (ViewGroup) tile(page.dragLayout.getChildAt(0), "com.a");
        // The colour shows on the background of the tile's first child.
        assertEquals(Color.rgb(0x80, 0, 0), ((ColorDrawable) tile.getChildAt(0).getBackground()).getColor());
    }
}
