/*
 * Checks the home pages shown in the main activity's pager: drawing tiles from stored 35-cell
 * lists, tapping, the per-tile app menu, dragging tiles between cells, pages and the dock, and the
 * home menu opened by tapping an empty area. Tests write page lists through TagListStore, start
 * the activity through a static controller, find a page's HomeFragment by pageId, and drive it
 * with synthetic touches, drag events and popup rows, then read the lists back. HomeFragment's
 * popup, AppUtils' drag and premium flags and the activity's pager and page list are static, so
 * setUp and tearDown reset them and destroy each test's activity.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.launcher.AppUtils;
import app.launcher.HomeFragment;
import app.launcher.TagListStore;
import launcher.AppItem;

/** Home pages in the main screen's pager: tiles, tap, app menu, drag and drop, home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    /**
     * With no label registered, tiles for this package show the package name, which is what
     * label() assertions expect.
     */
    static final String PKG = "com.example.notes";
    static final String CLS = "com.example.notes.Main";
    TagListStore store;
    /**
     * Static so static helpers can set it and tearDown can destroy the activity the test started.
     */
    static ActivityController<Lotusinfotech_Dark_MainActivity> controller;

    @Before
    public void setUp() {
        AppUtils.premium = false;
        AppUtils.dragging = false;
        AppUtils.dragSourcePage = "";
        // The popup is shared by all pages; clearing it stops a previous test's menu from
        // satisfying isShowing checks.
        HomeFragment.popupWindow = null;
        store = new TagListStore(RuntimeEnvironment.getApplication());
        // Registers the activity so the app tile resolves and a tap can launch it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName(PKG, CLS));
    }

    @After
    public void tearDown() {
        AppUtils.premium = false;
        // The pager's adapter reads MainActivity's static page list: end this test's screen.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Saves a 35-cell page with the given entries first. */
    void savePage(String pageId, String... entries) {
        // Pads to 35 cells with TAG_EMPTY: one entry gives one tile followed by 34 empty cells;
        // more than 35 entries are saved as given.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(entries));
        while (items.size() < 35) {
            items.add("TAG_EMPTY");
        }
        store.saveList(pageId, items);
    }

    static Lotusinfotech_Dark_MainActivity start() {
        controller = Robolectric.buildActivity(Lotusinfotech_Dark_MainActivity.class).setup();
        // 100 ms of looper time lets the pager create and fill its pages.
        idle(100);
        return controller.get();
    }

    static HomeFragment page(Lotusinfotech_Dark_MainActivity activity, String pageId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips fragments the manager still lists but that are no longer attached.
            if (fragment instanceof HomeFragment && ((HomeFragment) fragment).pageId.equals(pageId) && fragment.isAdded()) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no page " + pageId);
    }

    static LinearLayout cell(HomeFragment page, int index) {
        // Each cell's id is its index in the page list.
        return page.flowLayout.findViewById(index);
    }

    static String label(View tile) {
        // A tile's second child is its label TextView.
        return ((TextView) ((ViewGroup) tile).getChildAt(1)).getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the empty grid of a page, which opens the home menu once the double-tap time has passed. */
    static void openHomeMenu(HomeFragment page) {
        // The last cell is empty on every page these tests use; the touch goes to flowLayout at a
        // point inside it.
        View empty = cell(page, 34);
        touch(page.flowLayout, MotionEvent.ACTION_DOWN, empty.getLeft() + 5, empty.getTop() + 5);
        touch(page.flowLayout, MotionEvent.ACTION_UP, empty.getLeft() + 5, empty.getTop() + 5);
        // 400 ms passes the double-tap window, so the single tap opens the home menu.
        idle(400);
        assertTrue(HomeFragment.popupWindow.isShowing());
    }

    /** Clicks the row of the open popup menu whose label is the given string and runs its delayed action. */
    static void clickMenuRow(int textId) {
        String text = RuntimeEnvironment.getApplication().getString(textId);
        ViewGroup menu = (ViewGroup) HomeFragment.popupWindow.getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) menu.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Rows are matched by any TextView child whose text equals the string.
                if (row.getChildAt(j) instanceof TextView && text.contentEquals(((TextView) row.getChildAt(j)).getText())) {
                    row.performClick();
                    // 300 ms covers the delay before the row's action runs.
                    idle(300);
                    return;
                }
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** Delivers a drag event to a cell's drag listener, the page. */
    static void drop(HomeFragment page, View target, View dragged, int action, float x, float y) {
        // The page is the drag listener for its cells and edge strips, so events are delivered
        // straight to onDrag with the target view and the dragged view as local state.
        page.onDrag(target, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(dragged).build());
    }

    @Test
    public void pageShowsItsStoredAppsSeedsFirstHomeAndReloadsOnBroadcast() {
        savePage("FIRST_HOME", "TAG_APP//" + PKG + "//" + CLS);
        // Opening FIRST_HOME for the first time also adds the built-in entries, besides the stored
        // app in cell 0.
        HomeFragment page = page(start(), "FIRST_HOME");
        assertEquals(PKG, label(cell(page, 0)));
        // First run: the three built-in entries go to the next free slots (column by column).
        assertEquals("User", label(cell(page, 5)));
        assertEquals("This PC", label(cell(page, 10)));
        assertEquals("Computer Settings", label(cell(page, 15)));
        // Every page has exactly 35 cells, whatever it holds.
        assertEquals(35, page.flowLayout.getChildCount());
        // The page reloads from storage on its own broadcast.
        savePage("FIRST_HOME", "TAG_EMPTY", "TAG_EMPTY", "TAG_APP//" + PKG + "//" + CLS);
        // The page listens for "load_home_" plus its pageId and reloads from storage.
        AppUtils.sendLocalBroadcast(page.getContext(), "load_home_FIRST_HOME");
        idle(10);
        assertEquals(PKG, label(cell(page, 2)));
        // The old cell 0 is back to a single child, the shape of an empty cell.
        assertEquals(1, cell(page, 0).getChildCount());
    }

    @Test
    public void tapOnAppTileLaunchesTheApp() {
        // The "//0.0" suffix marks the main user; the tap still launches the package's activity.
        savePage("FIRST_HOME", "TAG_APP//" + PKG + "//" + CLS + "//0.0");
        Lotusinfotech_Dark_MainActivity activity = start();
        LinearLayout tile = cell(page(activity, "FIRST_HOME"), 0);
        touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
        touch(tile, MotionEvent.ACTION_UP, 5, 5);
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(PKG, CLS), launched.getComponent());
    }

    @Test
    public void appMenuRemoveEmptiesTheCell() {
        // A main-user entry written as "0.0" must open the menu too.
        savePage("FIRST_HOME", "TAG_APP//" + PKG + "//" + CLS + "//0.0");
        Lotusinfotech_Dark_MainActivity activity = start();
        HomeFragment page = page(activity, "FIRST_HOME");
        touch(cell(page, 0), MotionEvent.ACTION_DOWN, 5, 5);
        // 700 ms of holding opens the tile's app menu.
        idle(700);
        clickMenuRow(R.string.remove_str);
        assertEquals("TAG_EMPTY", store.loadList("FIRST_HOME").get(0));
        // An emptied cell is redrawn as an empty cell, tagged STILL_VIEW with one child.
        assertEquals("STILL_VIEW", cell(page, 0).getTag());
        assertEquals(1, cell(page, 0).getChildCount());
        assertFalse(HomeFragment.popupWindow.isShowing());
    }

    @Test
    public void dragBetweenTwoCellsSwapsThemOnDropOnly() {
        savePage("FIRST_HOME", "TAG_APP//" + PKG + "//" + CLS);
        HomeFragment page = page(start(), "FIRST_HOME");
        LinearLayout dragged = cell(page, 0);
        touch(dragged, MotionEvent.ACTION_DOWN, 5, 5);
        idle(700);
        // The hold also starts a drag: the tile is tagged DRAG_VIEW.
        assertEquals("DRAG_VIEW", dragged.getTag());
        LinearLayout target = cell(page, 1);
        // Locations near the start point (the dead zone) move nothing.
        drop(page, target, dragged, DragEvent.ACTION_DRAG_LOCATION, 50, 50);
        drop(page, target, dragged, DragEvent.ACTION_DRAG_LOCATION, 51, 50);
        assertEquals("TAG_APP//" + PKG + "//" + CLS, store.loadList("FIRST_HOME").get(0));
        // Only the drop swaps: cell 1 gets the app and cell 0 gets cell 1's old content,
        // TAG_EMPTY.
        drop(page, target, dragged, DragEvent.ACTION_DROP, 51, 50);
        ArrayList<String> items = store.loadList("FIRST_HOME");
        assertEquals("TAG_APP//" + PKG + "//" + CLS, items.get(1));
        assertEquals("TAG_EMPTY", items.get(0));
        assertEquals(PKG, label(cell(page, 1)));
    }

    @Test
    public void dockItemDroppedOnOccupiedCellChangesNothing() {
        savePage("FIRST_HOME", "TAG_APP//#Settings//#Settings");
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//" + PKG + "//" + CLS)));
        HomeFragment page = page(start(), "FIRST_HOME");
        View dockView = new View(page.getContext());
        // A view tagged DOCK_DRAG_VIEW is read as a dock item whose id is its DOCK_LIST index,
        // here 0.
        dockView.setTag("DOCK_DRAG_VIEW");
        dockView.setId(0);
        // A drop on an occupied cell leaves the page and the dock as they were.
        drop(page, cell(page, 0), dockView, DragEvent.ACTION_DROP, 5, 5);
        assertEquals("TAG_APP//#Settings//#Settings", store.loadList("FIRST_HOME").get(0));
        assertEquals(1, store.loadList("DOCK_LIST").size());
        // An empty cell takes it and the dock loses it.
        drop(page, cell(page, 1), dockView, DragEvent.ACTION_DROP, 5, 5);
        assertEquals("TAG_APP//" + PKG + "//" + CLS, store.loadList("FIRST_HOME").get(1));
        assertEquals(0, store.loadList("DOCK_LIST").size());
    }

    @Test
    public void addPageAddsToThePagerOnlyWithThePurchaseFlag() {
        Lotusinfotech_Dark_MainActivity activity = start();
        openHomeMenu(page(activity, "FIRST_HOME"));
        // Without premium Add page leaves a single page in the pager.
        clickMenuRow(R.string.add_new_page);
        assertEquals(1, Lotusinfotech_Dark_MainActivity.viewPager.getAdapter().getCount());

        AppUtils.premium = true;
        openHomeMenu(page(activity, "FIRST_HOME"));
        clickMenuRow(R.string.add_new_page);
        // With premium a page is added to the pager, saved in HOME_FRAGMENT_LIST, and its name
        // matches the activity's pageNames at index 1.
        assertEquals(2, Lotusinfotech_Dark_MainActivity.viewPager.getAdapter().getCount());
        assertEquals(2, store.loadList("HOME_FRAGMENT_LIST").size());
        assertEquals(Lotusinfotech_Dark_MainActivity.pageNames.get(1), store.loadList("HOME_FRAGMENT_LIST").get(1));
    }

    @Test
    public void homeMenuActsOnThePageShown() {
        store.saveList("HOME_FRAGMENT_LIST", new ArrayList<>(Arrays.asList("FIRST_HOME", "HOME_2")));
        Lotusinfotech_Dark_MainActivity activity = start();
        // Both pages exist (the second was created last); the first is shown.
        page(activity, "HOME_2");
        openHomeMenu(page(activity, "FIRST_HOME"));
        clickMenuRow(R.string.create_folder);
        // Create folder writes a TAG_FOLDER entry only into the page shown, not into HOME_2.
        assertTrue(store.loadList("FIRST_HOME").toString().contains("TAG_FOLDER//"));
        assertFalse(store.loadList("HOME_2").toString().contains("TAG_FOLDER//"));

        // Remove page removes the page shown and rebuilds the pager.
        Lotusinfotech_Dark_MainActivity.viewPager.setCurrentItem(1);
        idle(100);
        openHomeMenu(page(activity, "HOME_2"));
        // Remove page acts on the page in view, HOME_2, leaving FIRST_HOME as the only page.
        clickMenuRow(R.string.remove_page);
        assertEquals(Arrays.asList("FIRST_HOME"), Lotusinfotech_Dark_MainActivity.pageNames);
        assertEquals(1, Lotusinfotech_Dark_MainActivity.viewPager.getAdapter().getCount());
    }

    @Test
    public void ramCleanReportsFreeMemory() {
        // Runs AsyncTask background work inline, so the memory check finishes without a real
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeFragment page = page(start(), "FIRST_HOME");
        openHomeMenu(page);
        clickMenuRow(R.string.refresh);
        // The loading cursor shows while the clean runs.
        assertEquals(View.VISIBLE, page.loadingCursor.getVisibility());
        idle(100);
        // The result toast is a whole number, possibly negative, followed by " mb free".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("-?\\d+ mb free"));
        idle(1100);
        // After another 1.1 s the cursor is hidden again.
        assertEquals(View.GONE, page.loadingCursor.getVisibility());
    }

    @Test
    public void edgeStripHeldOneSecondMovesPageAndTheDropLandsThere() {
        store.saveList("HOME_FRAGMENT_LIST", new ArrayList<>(Arrays.asList("FIRST_HOME", "HOME_2")));
        savePage("FIRST_HOME", "TAG_APP//" + PKG + "//" + CLS);
        Lotusinfotech_Dark_MainActivity activity = start();
        HomeFragment first = page(activity, "FIRST_HOME");
        LinearLayout dragged = cell(first, 0);
        touch(dragged, MotionEvent.ACTION_DOWN, 5, 5);
        idle(700);
        // Leaving the strip sooner keeps the page.
        drop(first, first.goToRight, dragged, DragEvent.ACTION_DRAG_ENTERED, 5, 5);
        drop(first, first.goToRight, dragged, DragEvent.ACTION_DRAG_EXITED, 5, 5);
        idle(1100);
        assertEquals(0, Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem());
        drop(first, first.goToRight, dragged, DragEvent.ACTION_DRAG_ENTERED, 5, 5);
        // Staying on the strip for 1.1 s moves the pager to the next page.
        idle(1100);
        assertEquals(1, Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem());
        HomeFragment second = page(activity, "HOME_2");
        // A drop on the second page takes the entry out of the source page, FIRST_HOME, and puts
        // it in cell 3 of HOME_2.
        drop(second, cell(second, 3), dragged, DragEvent.ACTION_DROP, 5, 5);
        assertEquals("TAG_APP//" + PKG + "//" + CLS, store.loadList("HOME_2").get(3));
        assertEquals("TAG_EMPTY", store.loadList("FIRST_HOME").get(0));
        // The left strip moves the pager back after the same hold.
        drop(second, second.goToLeft, dragged, DragEvent.ACTION_DRAG_ENTERED, 5, 5);
        idle(1100);
        assertEquals(0, Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem());
    }

    @Test
    public void addAppsKeepsTheUserIdAndAddContactsStoresThePickedContact() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Lotusinfotech_Dark_MainActivity activity = start();
        AppItem work = new AppItem();
        work.packageName = PKG;
        work.className = CLS;
        work.userHash = 10;
        work.label = "Notes";
        // Replaces the static app list with one app of another user (userHash 10), which Add apps
        // offers.
        AppItem.apps = new ArrayList<>(Arrays.asList(work));
        HomeFragment page = page(activity, "FIRST_HOME");
        openHomeMenu(page);
        clickMenuRow(R.string.add_apps);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        idle(200);
        // The stored entry keeps the user hash as a fourth part, and the toast names the app.
        assertTrue(store.loadList("FIRST_HOME").contains("TAG_APP//" + PKG + "//" + CLS + "//10"));
        assertEquals("Notes Added to home", ShadowToast.getTextOfLatestToast());

        // Contacts: the permission is asked first, and a grant opens the picker.
        openHomeMenu(page);
        clickMenuRow(R.string.add_new_contacts);
        // Add contacts first asks for READ_CONTACTS only.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Granting it and passing the result to the activity opens the contact picker for a
        // result.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri contact = Uri.parse("content://com.android.contacts/data/1");
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(contact));
        // The picked URI is stored on the page as TAG_CONTACT// followed by the URI.
        assertTrue(store.loadList("FIRST_HOME").contains("TAG_CONTACT//" + contact));
    }

    @Test
    public void contactTileTapOpensTheContactAndHoldGivesRemoveAndDrag() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "lookup", "data1", "photo_thumb_uri", "display_name"));
        cursor.setResults(new Object[][]{{1L, "key", "555", null, "Ann"}});
        Uri contact = Uri.parse("content://com.android.contacts/data/1");
        // Any query on this URI returns one row: id 1, lookup "key", number "555", no photo, name
        // "Ann".
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(contact, cursor);
        savePage("FIRST_HOME", "TAG_CONTACT//" + contact);
        Lotusinfotech_Dark_MainActivity activity = start();
        HomeFragment page = page(activity, "FIRST_HOME");
        LinearLayout tile = cell(page, 0);
        assertEquals("Ann", label(tile));
        touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
        touch(tile, MotionEvent.ACTION_UP, 5, 5);
        // 200 ms lets the tap be taken as a single tap.
        idle(200);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The contact opens through the lookup URI built from the row's id and lookup key.
        assertEquals(ContactsContract.Contacts.getLookupUri(1, "key"), open.getData());

        touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
        // Holding 600 ms starts a drag, tagging the tile DRAG_VIEW and recording FIRST_HOME as the
        // source page, and opens the menu with Remove.
        idle(600);
        assertEquals("DRAG_VIEW", tile.getTag());
        assertEquals("FIRST_HOME", AppUtils.dragSourcePage);
        clickMenuRow(R.string.remove_str);
        assertEquals("TAG_EMPTY", store.loadList("FIRST_HOME").get(0));
    }

    /** Sets the double-tap action (null keeps it) and double-taps the empty grid. */
    static void doubleTap(HomeFragment page, String action) {
        // A null action keeps whatever ges_double_tap value is already stored.
        if (action != null) {
            page.getContext().getSharedPreferences("mypref", 0).edit().putString("ges_double_tap", action).commit();
        }
        View empty = cell(page, 34);
        // Two taps on the empty cell 100 ms apart make a double tap; the final 300 ms lets the
        // chosen action run.
        for (int i = 0; i < 2; i++) {
            touch(page.flowLayout, MotionEvent.ACTION_DOWN, empty.getLeft() + 5, empty.getTop() + 5);
            touch(page.flowLayout, MotionEvent.ACTION_UP, empty.getLeft() + 5, empty.getTop() + 5);
            idle(100);
        }
        idle(300);
    }

    @Test
    public void doubleTapRunsTheChosenActionBehindThePurchaseGate() {
        Lotusinfotech_Dark_MainActivity activity = start();
        HomeFragment page = page(activity, "FIRST_HOME");
        doubleTap(page, null);
        // Without premium a double tap only shows the go_to_lau_settings toast.
        assertEquals(activity.getString(R.string.go_to_lau_settings), ShadowToast.getTextOfLatestToast());

        AppUtils.premium = true;
        ArrayList<String> actions = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getStringExtra("key"));
            }
        }, new IntentFilter("do_stuff"));
        // Action "1" sends the "do_stuff" broadcast with key "recent".
        doubleTap(page, "1");
        assertEquals(Arrays.asList("recent"), actions);
        doubleTap(page, "4");
        // Action "4" starts the search activity.
        assertEquals(Lotusinfotech_Dark_SearchActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        doubleTap(page, "5");
        // Action "5" opens the start panel.
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        doubleTap(page, "6");
        // Action "6" opens the home menu popup.
        assertTrue(HomeFragment.popupWindow.isShowing());
    }
}
