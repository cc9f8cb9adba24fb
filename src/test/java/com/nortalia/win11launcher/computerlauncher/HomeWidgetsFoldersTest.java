/*
 * Robolectric tests that drive the home page through its own menus and touch paths to check widget
 * binding, moving and removal, folder creation, opening and renaming, the page manager list and
 * swipes over a widget. Setup is handed to a HomePagesTest instance, whose store and static
 * helpers these tests reuse. One clock widget provider is then installed, and the widget host is
 * told to hand out id 7. The system widget service is replaced by a proxy so deleted ids collect
 * in deletedIds. Each test starts the main activity itself and reads results back from the store
 * and the view tree.
 */
package com.nortalia.win11launcher.computerlauncher;

import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.CLS;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.PKG;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.cell;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.clickMenuRow;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.idle;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.label;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.openHomeMenu;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.page;
import static com.nortalia.win11launcher.computerlauncher.HomePagesTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FolderActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_ManagePageActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyApplication;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import app.launcher.AppUtils;
import app.launcher.BottomPagerFragment;
import app.launcher.HomeFragment;
import app.launcher.SwipeWidgetHostView;
import app.launcher.TagListStore;
import cn.lankton.flowlayout.FlowLayout;

/** Home widgets (bind, move, remove), folders (open, rename) and the page manager. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsFoldersTest {
    /**
     * Owns the shared fixture: its setUp must run before store is read, and its tearDown runs
     * last.
     */
    final HomePagesTest pages = new HomePagesTest();
    /**
     * The same store the pages fixture writes to, so the list contents checked here are what the
     * launcher saved.
     */
    TagListStore store;
    /** Widget ids the system widget service was asked to delete. */
    final ArrayList<Integer> deletedIds = new ArrayList<>();

    @Before
    public void setUp() {
        pages.setUp();
        store = pages.store;
        // Written before any activity starts, so the pages created in each test read this value.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putString("home_add_first", "done").commit();
        // The only installed provider, so pickWidget can rely on it being the first row, labelled
        // Clock through nonLocalizedLabel.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(PKG, PKG + ".Clock");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = PKG;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = PKG;
        shadowOf(Lotusinfotech_Dark_MyApplication.widgetManager).addInstalledProvider(info);
        // Every allocation returns 7, so a second pick in the same test gets id 7 again, as the
        // bind-screen test relies on.
        shadowOf(Lotusinfotech_Dark_MyApplication.widgetHost).setAppWidgetIdToAllocate(7);
        // Stands in for the system widget service, which is absent here, to see deletions.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    // The proxy answers every service call with null and records only
                    // deleteAppWidgetId, whose second argument is the widget id.
                    if (method.getName().equals("deleteAppWidgetId")) {
                        deletedIds.add((Integer) args[1]);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        // Clearing the static service keeps the proxy, and its deletedIds list, from reaching the
        // next test.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", null);
        // overlayShown is static, so a test that opened the overlay would otherwise leave it set
        // for the next one.
        AppUtils.overlayShown = false;
        pages.tearDown();
    }

    /** Home menu, New widgets, pick the only provider. */
    static void pickWidget(HomeFragment page) {
        openHomeMenu(page);
        clickMenuRow(R.string.new_widgets);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Goes from the content view to its first child, then to that child's first child, to
        // reach the provider list; each row's second child is its label.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Clock", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
        // Clicking the row allocates id 7; whether the widget appears at once or a bind screen
        // starts depends on setAllowedToBindAppWidgets.
        list.getChildAt(0).performClick();
    }

    /** Holds the widget longer than 200 ms, which opens its move/resize overlay. */
    static ViewGroup openOverlay(HomeFragment page) throws InterruptedException {
        // Each widget sits in a frame inside widgetLayout, and the host view is the frame's first
        // child.
        SwipeWidgetHostView hostView = (SwipeWidgetHostView) ((ViewGroup) page.widgetLayout.getChildAt(0)).getChildAt(0);
        hostView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The press time is read from the wall clock.
        Thread.sleep(250);
        // The up lands at the same point as the down, so the gesture is a hold, not a swipe.
        hostView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(AppUtils.overlayShown);
        return (ViewGroup) AppUtils.overlayLayer;
    }

    static void drag(View view, float dx, float dy) {
        // Down at (10, 10), one move and an up at the same offset, so the view sees a single drag
        // of (dx, dy).
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    @Test
    public void boundWidgetAppearsAndRemoveDeletesItsId() throws Exception {
        shadowOf(Lotusinfotech_Dark_MyApplication.widgetManager).setAllowedToBindAppWidgets(true);
        HomeFragment page = page(HomePagesTest.start(), "FIRST_HOME");
        pickWidget(page);
        // The home list holds 35 entries before the pick, at indices 0 to 34, so the widget entry
        // is appended at index 35 with its id after the tag.
        assertEquals("TAG_WIDGET//7", store.loadList("FIRST_HOME").get(35));
        assertEquals(1, page.widgetLayout.getChildCount());

        ((ViewGroup) openOverlay(page)).getChildAt(0).performClick();
        assertEquals(Arrays.asList(7), deletedIds);
        assertEquals(0, page.widgetLayout.getChildCount());
        assertEquals(35, store.loadList("FIRST_HOME").size());
    }

    @Test
    public void bindScreenCancelDeletesTheIdAndOkWithoutDataAddsIt() {
        Lotusinfotech_Dark_MainActivity activity = HomePagesTest.start();
        HomeFragment page = page(activity, "FIRST_HOME");
        pickWidget(page);
        // Binding is not allowed here, so picking starts the system bind screen for a result
        // instead of adding the widget.
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.appwidget.action.APPWIDGET_BIND", bind.getAction());
        // Cancelling frees the allocated id and leaves the list at its 35 entries.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(7), deletedIds);
        assertEquals(35, store.loadList("FIRST_HOME").size());

        pickWidget(page);
        bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with null data still adds the widget, under the id 7 allocated before the
        // screen started.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals("TAG_WIDGET//7", store.loadList("FIRST_HOME").get(35));
    }

    @Test
    public void movedWidgetKeepsItsLastPositionAfterReload() throws Exception {
        shadowOf(Lotusinfotech_Dark_MyApplication.widgetManager).setAllowedToBindAppWidgets(true);
        HomeFragment page = page(HomePagesTest.start(), "FIRST_HOME");
        pickWidget(page);
        // Lets the new widget be laid out so its frame has a starting position.
        idle(100);
        View frame = page.widgetLayout.getChildAt(0);
        float startX = frame.getX();
        // Moves add up: (-50, 80) on the overlay, then (-10, 20) on the overlay layer, so x shifts
        // by -60 in total and y by 100.
        drag(openOverlay(page), -50, 80);
        drag(AppUtils.overlayLayer, -10, 20);
        assertEquals(startX - 60, frame.getX(), 0.5f);

        // The reload broadcast rebuilds the page from the store, so a new frame at the same place
        // shows the position was saved, not just kept in the old view.
        AppUtils.sendLocalBroadcast(page.getContext(), "load_home_FIRST_HOME");
        idle(10);
        View reloaded = page.widgetLayout.getChildAt(0);
        assertFalse(reloaded == frame);
        assertEquals(startX - 60, reloaded.getX(), 0.5f);
        // Y is checked as an absolute 100, which matches the 80 plus 20 dragged.
        assertEquals(100, reloaded.getY(), 0.5f);
    }

    @Test
    public void createdFolderOpensFolderActivityWithItsItems() {
        Lotusinfotech_Dark_MainActivity activity = HomePagesTest.start();
        HomeFragment page = page(activity, "FIRST_HOME");
        openHomeMenu(page);
        clickMenuRow(R.string.create_folder);
        // Create folder puts the folder at index 0; splitting on // gives the tag, the key of the
        // folder's own list, and its name.
        String[] entry = store.loadList("FIRST_HOME").get(0).split("//");
        assertEquals("New Folder", entry[2]);
        // The folder's contents are a store list named by that key, so one app entry is saved
        // there directly.
        store.saveList(entry[1], new ArrayList<>(Arrays.asList("TAG_APP//" + PKG + "//" + CLS)));

        // A plain down and up on the cell, followed by 200 ms of looper time, is read as a tap
        // that opens the folder.
        touch(cell(page, 0), MotionEvent.ACTION_DOWN, 5, 5);
        touch(cell(page, 0), MotionEvent.ACTION_UP, 5, 5);
        idle(200);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The folder is passed by its list key in the folder_name extra, not by its shown name.
        assertEquals(entry[1], open.getStringExtra("folder_name"));
        // Built from the same intent, so the folder activity reads that extra.
        Lotusinfotech_Dark_FolderActivity folder = Robolectric.buildActivity(Lotusinfotech_Dark_FolderActivity.class, open).setup().get();
        assertEquals("New Folder", folder.titleView.getText().toString());
        assertEquals(1, folder.folderLayout.getChildCount());
        assertEquals(PKG, label(folder.folderLayout.getChildAt(0)));
        folder.folderLayout.getChildAt(0).performClick();
        assertEquals(new ComponentName(PKG, CLS), shadowOf(folder).getNextStartedActivity().getComponent());
    }

    static void rename(HomeFragment page, String name) {
        // No up follows the down: 600 ms of looper time makes it a long press, which opens the
        // item menu.
        touch(cell(page, 0), MotionEvent.ACTION_DOWN, 5, 5);
        idle(600);
        clickMenuRow(R.string.rename_str);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void renameChangesTheTitleAndRefusesABlankName() {
        HomeFragment page = page(HomePagesTest.start(), "FIRST_HOME");
        openHomeMenu(page);
        clickMenuRow(R.string.create_folder);
        rename(page, "Games");
        assertEquals("Games", label(cell(page, 0)));
        // A whitespace-only name is refused: the stored entry keeps its name and the cell still
        // shows Games.
        rename(page, "   ");
        assertTrue(store.loadList("FIRST_HOME").get(0).endsWith("//Games"));
        assertEquals("Games", label(cell(page, 0)));

        // An entry stored without a name still loads, with the default name.
        ArrayList<String> items = store.loadList("FIRST_HOME");
        // Strips only the name, leaving the entry ending in the separator.
        items.set(0, items.get(0).replace("//Games", "//"));
        store.saveList("FIRST_HOME", items);
        AppUtils.sendLocalBroadcast(page.getContext(), "load_home_FIRST_HOME");
        idle(10);
        assertEquals("New Folder", label(cell(page, 0)));
    }

    @Test
    public void managePageActivityListsThePages() {
        // Written before the activity starts, so it builds from these two page keys.
        store.saveList("HOME_FRAGMENT_LIST", new ArrayList<>(Arrays.asList("FIRST_HOME", "HOME_2")));
        Lotusinfotech_Dark_ManagePageActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_ManagePageActivity.class);
        // The page list is the last child of mainLayout; each page gets one child, tagged with its
        // key, in list order.
        FlowLayout list = (FlowLayout) activity.mainLayout.getChildAt(activity.mainLayout.getChildCount() - 1);
        assertEquals(2, list.getChildCount());
        assertEquals("HOME_2", list.getChildAt(1).getTag());
    }

    static void swipe(SwipeWidgetHostView widget, float dx, float dy) throws InterruptedException {
        // Every event goes through the widget's intercept path, starting at (100, 100); only the
        // up point carries the swipe offset.
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Slower than a long press: a slow swipe is still only a swipe.
        Thread.sleep(250);
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        // Gives the launcher 1000 ms of looper time to finish the page scroll or panel movement
        // the swipe started.
        idle(1000);
    }

    @Test
    public void swipesOverAWidgetChangePageOpenStartMenuAndSearch() throws Exception {
        store.saveList("HOME_FRAGMENT_LIST", new ArrayList<>(Arrays.asList("FIRST_HOME", "HOME_2")));
        shadowOf(Lotusinfotech_Dark_MyApplication.widgetManager).setAllowedToBindAppWidgets(true);
        HomeFragment page = page(HomePagesTest.start(), "FIRST_HOME");
        pickWidget(page);
        SwipeWidgetHostView widget = (SwipeWidgetHostView) ((ViewGroup) page.widgetLayout.getChildAt(0)).getChildAt(0);
        // An 80 px leftward swipe moves to the next page, and despite the 250 ms hold no overlay
        // opens.
        swipe(widget, -80, 0);
        assertEquals(1, Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem());
        assertFalse(AppUtils.overlayShown);
        widget.setOnLongClickListener(null);
        swipe(widget, 80, 0);
        // The rightward swipe brings the pager back to page 0.
        assertEquals(0, Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem());
        // An upward swipe shows the start menu and hides the taskbar.
        swipe(widget, 0, -80);
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        // The panel rose from 300 px past -80 and settled at 0.
        assertEquals(0, BottomPagerFragment.mainLayout.getY(), 0.5f);
        swipe(widget, 0, 80);
        // A downward swipe starts the search activity, which is recorded on the application rather
        // than on the main activity.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Lotusinfotech_Dark_SearchActivity2.class.getName(), search.getComponent().getClassName());
    }
}
