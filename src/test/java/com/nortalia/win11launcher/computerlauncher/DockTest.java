/*
 * Checks the taskbar dock fragment that the main activity adds under the tag "dock". Each test
 * writes DOCK_LIST (and sometimes HIDDEN_APPS or FIRST_HOME) through TagListStore, opens the
 * activity, then drives the dock with synthetic touches, long presses, popup-menu rows and drag
 * events, and reads the stored lists back to see the result. Entries are strings like
 * "TAG_APP//package//class" or "TAG_CONTACT//uri", and the dock draws one child per visible entry.
 * Static state (drag source page, premium flag, username dialog) is reset in setUp because other
 * tests and the activity share it.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_UninstallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.launcher.AppUtils;
import app.launcher.DockFragment;
import app.launcher.TagListStore;

/** The taskbar's dock: drawing DOCK_LIST, tap, the app menu's Remove, drops and drags. */
@RunWith(RobolectricTestRunner.class)
public class DockTest {
    /**
     * Same store the dock reads, so lists written here are what the dock draws when the activity
     * opens.
     */
    private TagListStore store;

    @Before
    public void setUp() {
        store = new TagListStore(RuntimeEnvironment.getApplication());
        // An empty source page means no home-page drag is in progress; only the home-tile drop
        // test sets it.
        AppUtils.dragSourcePage = "";
        Lotusinfotech_Dark_MainActivity.usernameDialog = null;
        // No username dialog over the dock.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putBoolean("showUsernameDialog", false).commit();
        // Hide is gated on this static flag; tearDown clears it again after the test that turns it
        // on.
        AppUtils.premium = false;
    }

    @After
    public void tearDown() {
        AppUtils.premium = false;
    }

    private void dock(String... items) {
        // Replaces the whole dock list; call before openDock so the first draw already uses it.
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList(items)));
    }

    private DockFragment openDock() {
        Lotusinfotech_Dark_MainActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The dock is found by its fragment tag, after idling so its views exist.
        return (DockFragment) activity.getSupportFragmentManager().findFragmentByTag("dock");
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal and the point is (10,10) inside the view; recycle returns
        // the event to Android's pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static DragEvent drag(int action, View dragged) {
        // The dragged view travels as the local state, which is how the dock tells what is being
        // dropped; the trailing true is the drop result.
        return DragEvent.obtain(action, 0, 0, 0, 0, 0, dragged, null, null, null, null, true);
    }

    /**
     * Matches a popup row by the text of its second child; returns null when no row has that
     * label, so callers can assert a row is missing or present.
     */
    private static View menuRow(DockFragment dockFragment, int labelRes) {
        LinearLayout menu = (LinearLayout) dockFragment.popupWindow.getContentView();
        String label = RuntimeEnvironment.getApplication().getString(labelRes);
        for (int i = 0; i < menu.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) menu.getChildAt(i);
            if (label.equals(((android.widget.TextView) row.getChildAt(1)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void longPress(DockFragment dockFragment, int index) {
        touch(dockFragment.appContainer.getChildAt(index), MotionEvent.ACTION_DOWN);
        // 700 ms without an ACTION_UP passes the long-press time, so the hold becomes a long
        // press: it opens the app menu and starts dragging the item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void dockShowsDockListWithoutHiddenAppsAndTapLaunches() {
        // Three entries, one of them listed in HIDDEN_APPS, so only two are drawn.
        dock("TAG_APP//#Settings//settings", "TAG_APP//com.hidden//com.hidden.Main", "TAG_APP//com.a//com.a.Main");
        store.saveList("HIDDEN_APPS", new ArrayList<>(Arrays.asList("com.hidden")));
        DockFragment dockFragment = openDock();
        assertEquals(2, dockFragment.appContainer.getChildCount());
        View settings = dockFragment.appContainer.getChildAt(0);
        touch(settings, MotionEvent.ACTION_DOWN);
        touch(settings, MotionEvent.ACTION_UP);
        // The "#Settings" pseudo entry launches the launcher's own settings activity rather than a
        // package.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Lotusinfotech_Dark_LauncherSettings.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dockReloadsOnLoadDockAndStopsListeningWhenDestroyed() {
        dock("TAG_APP//com.a//com.a.Main");
        org.robolectric.android.controller.ActivityController<Lotusinfotech_Dark_MainActivity> controller =
                Robolectric.buildActivity(Lotusinfotech_Dark_MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DockFragment dockFragment = (DockFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dock");
        assertEquals(1, dockFragment.appContainer.getChildCount());
        dock("TAG_APP//com.a//com.a.Main", "TAG_APP//#Settings//settings");
        // A "load_dock" local broadcast makes the dock reread DOCK_LIST and redraw: one child
        // becomes two.
        AppUtils.sendLocalBroadcast(controller.get(), "load_dock");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dockFragment.appContainer.getChildCount());
        // Once destroyed the dock no longer reloads (a reload of a detached fragment would throw).
        controller.pause().stop().destroy();
        // There is no assertion after this: the test passes as long as the broadcast to the
        // destroyed activity's dock throws nothing.
        AppUtils.sendLocalBroadcast(RuntimeEnvironment.getApplication(), "load_dock");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeTakesTheItemOutAndRedraws() {
        dock("TAG_APP//#Settings//settings", "TAG_APP//com.a//com.a.Main", "TAG_APP//com.b//com.b.Main");
        DockFragment dockFragment = openDock();
        // The second item is a real package, so its menu includes Uninstall as well as Remove.
        longPress(dockFragment, 1);
        assertTrue(dockFragment.popupWindow.isShowing());
        assertNotNull(menuRow(dockFragment, R.string.uninstall_str));
        menuRow(dockFragment, R.string.remove_str).performClick();
        // The redraw must not wait for an animation of the row in the dismissed popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dockFragment.popupWindow.isShowing());
        // Remove deletes the entry from the list, so the other two close up.
        assertEquals(Arrays.asList("TAG_APP//#Settings//settings", "TAG_APP//com.b//com.b.Main"), store.loadList("DOCK_LIST"));
        assertEquals(2, dockFragment.appContainer.getChildCount());
        // After the redraw each child's id is its position, so the former third item now has id 1.
        assertEquals(1, dockFragment.appContainer.getChildAt(1).getId());
    }

    @Test
    public void pseudoAppMenuOffersOnlyRemove() {
        dock("TAG_APP//#Settings//settings");
        DockFragment dockFragment = openDock();
        // A "#Settings" entry is not an installed package, so its menu has only the Remove row.
        longPress(dockFragment, 0);
        LinearLayout menu = (LinearLayout) dockFragment.popupWindow.getContentView();
        assertEquals(1, menu.getChildCount());
        assertEquals(menuRow(dockFragment, R.string.remove_str), menu.getChildAt(0));
    }

    @Test
    public void droppingAHomeTileOnTheDockMovesIt() {
        dock("TAG_APP//com.a//com.a.Main");
        DockFragment dockFragment = openDock();
        // The first home page seeds itself with built-in tiles; the first of them is dragged.
        ArrayList<String> page = store.loadList("FIRST_HOME");
        // Skips empty slots to the first tile: if cells 0 and 1 are TAG_EMPTY and cell 2 holds a
        // tile, cell ends as 2.
        int cell = 0;
        while (page.get(cell).startsWith("TAG_EMPTY")) cell++;
        String moved = page.get(cell);
        // A one-element array lets the anonymous receiver count while the local stays effectively
        // final.
        final int[] pageReloads = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pageReloads[0]++;
            }
        }, new IntentFilter("load_home_FIRST_HOME"));
        // The dock treats a view tagged DRAG_VIEW as a home tile: its id is the cell index and
        // dragSourcePage names the page to take it from.
        AppUtils.dragSourcePage = "FIRST_HOME";
        View tile = new View(dockFragment.getContext());
        tile.setTag("DRAG_VIEW");
        tile.setId(cell);
        dockFragment.onDrag(dockFragment.dockLayout, drag(DragEvent.ACTION_DROP, tile));
        shadowOf(Looper.getMainLooper()).idle();
        // The drop empties the source cell, appends the tile to the end of the dock, redraws, and
        // sends exactly one reload to the source page.
        assertEquals("TAG_EMPTY", store.loadList("FIRST_HOME").get(cell));
        assertEquals(Arrays.asList("TAG_APP//com.a//com.a.Main", moved), store.loadList("DOCK_LIST"));
        assertEquals(2, dockFragment.appContainer.getChildCount());
        assertEquals(1, pageReloads[0]);
    }

    @Test
    public void dockItemDroppedOutsideCanLaterTakeADropAndReorder() {
        dock("TAG_APP//com.a//com.a.Main", "TAG_APP//com.b//com.b.Main");
        DockFragment dockFragment = openDock();
        View first = dockFragment.appContainer.getChildAt(0);
        longPress(dockFragment, 0);
        dockFragment.popupWindow.dismiss();
        // Dismissing the menu leaves the long-press drag running, so the item stays hidden while
        // it is dragged.
        assertEquals(View.INVISIBLE, first.getVisibility());
        // The drag ends without a drop: the item shows again and is a still dock item.
        dockFragment.onDrag(first, drag(DragEvent.ACTION_DRAG_ENDED, first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, first.getVisibility());
        View second = dockFragment.appContainer.getChildAt(1);
        longPress(dockFragment, 1);
        dockFragment.popupWindow.dismiss();
        // Dropping the second item on the first swaps them in DOCK_LIST, which only works if the
        // first item is still treated as a dock item.
        dockFragment.onDrag(first, drag(DragEvent.ACTION_DROP, second));
        assertEquals(Arrays.asList("TAG_APP//com.b//com.b.Main", "TAG_APP//com.a//com.a.Main"), store.loadList("DOCK_LIST"));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Long-presses the dock item, taps the menu row with this label and lets its 200 ms delay pass. */
    private static void menuEntry(DockFragment dockFragment, int index, int labelRes) {
        longPress(dockFragment, index);
        menuRow(dockFragment, labelRes).performClick();
        // 300 ms covers the 200 ms delay before the row's action runs.
        idle(300);
    }

    @Test
    public void appMenuLocksAndUnlocksHidesOnlyWhenPurchasedAndUninstalls() {
        Context app = RuntimeEnvironment.getApplication();
        dock("TAG_APP//com.a//com.a.Main");
        DockFragment dockFragment = openDock();
        // Without a PIN, Lock asks for one first and locks nothing.
        menuEntry(dockFragment, 0, R.string.lock_str);
        assertEquals(app.getString(R.string.create_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getLockedApps(app).isEmpty());
        // Once a PIN exists Lock adds the package, and the menu then shows Unlock, which removes
        // it again.
        app.getSharedPreferences("mypref", 0).edit().putString("lock_pin", "1234").commit();
        menuEntry(dockFragment, 0, R.string.lock_str);
        assertEquals(Arrays.asList("com.a"), AppUtils.getLockedApps(app));
        menuEntry(dockFragment, 0, R.string.unlock_str);
        assertTrue(AppUtils.getLockedApps(app).isEmpty());

        // Hide without premium shows the prime_fea toast and hides nothing.
        menuEntry(dockFragment, 0, R.string.hide_app_str);
        assertEquals(app.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getHiddenApps(app).isEmpty());
        AppUtils.premium = true;
        // With premium on, Hide records the package and starts the Black activity.
        menuEntry(dockFragment, 0, R.string.hide_app_str);
        assertEquals(Arrays.asList("com.a"), AppUtils.getHiddenApps(app));
        assertEquals(Lotusinfotech_Dark_BlackActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        menuEntry(dockFragment, 0, R.string.uninstall_str);
        // Uninstall starts the uninstall activity and passes the package in the "package_name"
        // extra.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Lotusinfotech_Dark_UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("com.a", uninstall.getStringExtra("package_name"));
    }

    /** The contacts provider's answer for a picked contact: one row with its id and lookup key. */
    public static final class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single row whatever the URI, so a docked contact URI
            // resolves to id 5 and lookup key "key5".
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Data._ID, ContactsContract.Data.LOOKUP_KEY, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
            cursor.addRow(new Object[]{5L, "key5", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactTapOpensItAndDoubleTapOffersRemove() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority so the dock's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        dock("TAG_APP//com.a//com.a.Main", "TAG_CONTACT//content://com.android.contacts/data/5");
        DockFragment dockFragment = openDock();
        View contact = dockFragment.appContainer.getChildAt(1);
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        // 500 ms lets the double-tap window pass, so the single tap is taken as a tap and opens
        // the contact.
        idle(500);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URI is the contacts lookup URI built from the provider's id and key.
        assertEquals(ContactsContract.Contacts.getLookupUri(5, "key5"), opened.getData());

        // Two taps 100 ms apart count as a double tap, which opens the menu instead of the
        // contact.
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        idle(100);
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        idle(500);
        LinearLayout menu = (LinearLayout) dockFragment.popupWindow.getContentView();
        // A contact's menu has only one row, Remove.
        assertEquals(1, menu.getChildCount());
        menuRow(dockFragment, R.string.remove_str).performClick();
        idle(300);
        assertFalse(dockFragment.popupWindow.isShowing());
        // Unlike an app's Remove, a contact's Remove leaves TAG_EMPTY in its slot, so the list
        // keeps two entries while only one child is drawn.
        assertEquals(Arrays.asList("TAG_APP//com.a//com.a.Main", "TAG_EMPTY"), store.loadList("DOCK_LIST"));
        assertEquals(1, dockFragment.appContainer.getChildCount());
        // The double tap started no activity, so the contact was not opened a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
