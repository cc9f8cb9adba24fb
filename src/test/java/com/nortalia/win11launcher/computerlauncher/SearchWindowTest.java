/*
 * Runs the search activity end to end under Robolectric. It covers filtering apps and contacts by
 * query, the web search buttons, the fragment of recent apps and contacts, and the long-press
 * result menu (lock, hide, uninstall, pin to home). Tests share static state: AppItem.apps, the
 * activity's static contacts list, and contactRows served by the in-test provider, which setUp
 * resets before each test. Each test seeds lists through TagListStore under the keys the activity
 * uses, opens the activity, and drives views with synthetic touches and clicks. It then reads back
 * stored lists and the intents the activity started, advancing the paused main looper by fixed
 * amounts so delayed posts run.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_AppListener;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_UninstallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.launcher.AppUtils;
import app.launcher.RecentSearchFragment;
import app.launcher.TagListStore;
import launcher.AppItem;

/** The search window: app, contact and web search, recent apps and contacts, the result menu. */
@RunWith(RobolectricTestRunner.class)
public class SearchWindowTest {
    /** Contacts rows: _id, display_name, starred, times_contacted; lookup key is "k" + id. */
    static Object[][] contactRows = {};

    /**
     * Stands in for the contacts provider and is registered under its authority in setUp, so every
     * contact query the activity makes lands here.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds a fresh cursor from contactRows on each call. With no selection every row is
         * returned; any non-null selection is read as an id match on args[0] and its text is
         * ignored, so args {"4"} returns only row 4. The photo column is always null and lookup is
         * "k" plus the id.
         */
        @Override public Cursor query(Uri uri, String[] p, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri", "starred", "times_contacted", "lookup"});
            for (Object[] row : contactRows) {
                if (selection == null || args[0].equals(String.valueOf(row[0]))) {
                    cursor.addRow(new Object[]{row[0], row[1], null, row[2], row[3], "k" + row[0]});
                }
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The same application context the activities use, so prefs and lists written here are the
     * ones they read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes AsyncTasks run at once on the calling thread, so contact loads finish inside
        // activity setup; aContactsReloadLeavesTheListASearchReadsUntilItEnds swaps this for a
        // queue.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static lists outlive a single test, so they are reset here; otherwise apps or contacts
        // from an earlier test would show up in search results.
        AppItem.apps = new ArrayList<>();
        Lotusinfotech_Dark_SearchActivity2.contacts.clear();
        // Cleared so no pager from an earlier test's main activity stays reachable.
        Lotusinfotech_Dark_MainActivity.viewPager = null;
        contactRows = new Object[][]{};
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() {
        // premium is static; tests that set it true would otherwise leave it on for later tests.
        AppUtils.premium = false;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then,
     * including postDelayed work.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * className is pkg + ".Main", matching the "pkg//pkg.Main//0" form used for RECENT_APPS
     * entries; for example app("Calculator", "com.calc") launches com.calc.Main.
     */
    private static AppItem app(String label, String pkg) {
        AppItem item = new AppItem();
        item.label = label;
        item.packageName = pkg;
        item.className = pkg + ".Main";
        return item;
    }

    /**
     * The non-localized label is the name the recent fragment shows for the package, as
     * recentFragmentShowsRecordedAppsNewestFirst checks with "Alpha" and "Beta".
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private List<String> list(String key) {
        return new TagListStore(context).loadList(key);
    }

    /**
     * The varargs are copied into a mutable ArrayList before saving.
     */
    private void save(String key, String... items) {
        new TagListStore(context).saveList(key, new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * setupActivity runs the activity through resume; idle(300) then runs what it posted in its
     * first 300 ms, before any test reads its views.
     */
    private static Lotusinfotech_Dark_SearchActivity2 open() {
        Lotusinfotech_Dark_SearchActivity2 search = Robolectric.setupActivity(Lotusinfotech_Dark_SearchActivity2.class);
        idle(300);
        return search;
    }

    /** Types the query and waits for the 150 ms search timer to post its results. */
    private static void type(Lotusinfotech_Dark_SearchActivity2 search, String text) throws InterruptedException {
        // Setting the text triggers the activity's query handling, which uses searchTimer for a
        // non-empty query.
        search.searchEdit.setText(text);
        // An empty query gives nothing to wait for on the timer, so only the looper is run.
        if (!text.isEmpty()) {
            // A later task on the same timer thread runs once the search task has posted its work.
            CountDownLatch done = new CountDownLatch(1);
            // 200 ms is past the search task's 150 ms delay, so this task runs after it on the
            // same timer thread. await fails the test after 10 s instead of hanging.
            search.searchTimer.schedule(new TimerTask() {
                @Override public void run() { done.countDown(); }
            }, 200);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // Runs the results the search task posted to the main thread, so filteredApps and
        // container visibility are up to date.
        idle(100);
    }

    /**
     * Keeps list order, so assertions check both which apps matched and how they were ranked.
     */
    private static List<String> labels(List<AppItem> apps) {
        List<String> labels = new ArrayList<>();
        for (AppItem app : apps) {
            labels.add(app.label);
        }
        return labels;
    }

    /**
     * One event at (5, 5) inside the view, with down time and event time both set to now,
     * dispatched directly to the view rather than through the window.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0));
    }

    /**
     * A DOWN then an UP counts as a click; idle(500) runs what the touch handling posted with a
     * delay before the test reads started intents.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        idle(500);
    }

    /**
     * A DOWN with no UP. The 1000 ms idle is past the platform's default long-press timeout, so
     * the long-press handler fires and opens the menu.
     */
    private static void hold(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        idle(1000);
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition returns null and result() fails.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View result(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no laid-out holder, so it only works for
        // rows that fit in the 1920 px height.
        return layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mainlay);
    }

    /** Opens the result menu by holding the first result and returns the row with that label. */
    private View menuRow(Lotusinfotech_Dark_SearchActivity2 search, int text) {
        // Holding result 0 opens appMenuPopup, which is read right after; callers must have typed
        // a query that has at least one result.
        hold(result(search.appsRecyclerView, 0));
        return row(search.appMenuPopup.getContentView(), text);
    }

    private View recentMenuRow(RecentSearchFragment recent, int text) {
        // Holds the first recent-app tile, so RECENT_APPS must give at least one shown tile.
        hold(recent.recentAppsLayout.getChildAt(0));
        return row(recent.menuPopup.getContentView(), text);
    }

    /** Saves the first home page (cell 0 given, the rest empty); the home page empties cells of apps not installed. */
    private void savePage(String first) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("home_add_first", "done").commit();
        // 35 cells, which pinToHomeFillsTheFirstFreeCellOfTheShownPage reads as rows of five:
        // cells 0, 5, 10 run down the first column.
        String[] cells = new String[35];
        Arrays.fill(cells, "TAG_EMPTY");
        cells[0] = first;
        save("FIRST_HOME", cells);
    }

    /** The menu row (in the shown popup) whose label is the given string. */
    private View row(View menu, int text) {
        ViewGroup rows = (ViewGroup) menu;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every menu row is taken to be a ViewGroup whose second child is its label; the first
            // row whose text equals the resolved string resource is returned.
            View label = ((ViewGroup) rows.getChildAt(i)).getChildAt(1);
            if (label instanceof TextView && ((TextView) label).getText().toString().equals(context.getString(text))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no menu row " + context.getString(text));
    }

    private static Intent next(Activity activity) {
        // Pops one intent from the shadow's queue of started activities; each call consumes it,
        // and it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> tileLabels(ViewGroup tiles) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Uses the same layout as menu rows, with the label as each tile's second child.
            labels.add(((TextView) ((ViewGroup) tiles.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    @Test
    public void taskbarOpensSearchWhereAPrefixListsAppsAndATapLaunchesAndRecordsIt() throws Exception {
        Lotusinfotech_Dark_MainActivity main = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // Set after the main activity is created, so the search window it opens sees exactly these
        // five apps.
        AppItem.apps = new ArrayList<>(Arrays.asList(app("Camera", "com.cam"), app("Calendar", "com.cale"),
                app("Pascal", "com.pas"), app("Calm", "com.calm"), app("Calculator", "com.calc")));
        AppUtils.hideApp(context, "com.calm");
        // Entries are "package//class//user" with the newest last: com.cam was recorded after
        // com.calc.
        save("RECENT_APPS", "com.calc//com.calc.Main//0", "com.cam//com.cam.Main//0");
        main.findViewById(R.id.taskbar_search).performClick();
        Intent opened = next(main);
        assertEquals(Lotusinfotech_Dark_SearchActivity2.class.getName(), opened.getComponent().getClassName());
        // The search activity is built from the intent the taskbar started, so any extras it
        // carries reach the activity.
        Lotusinfotech_Dark_SearchActivity2 search = Robolectric.buildActivity(Lotusinfotech_Dark_SearchActivity2.class, opened).setup().get();
        idle(300);

        // Trace for "Cal": Camera fails the prefix, Calendar matches, Pascal does not, Calm is
        // hidden, Calculator matches. That gives two prefix matches, fewer than four, so Pascal is
        // added as a "contains" match.
        type(search, "Cal");
        // Prefix matches in list order, then (fewer than 4) those containing the query; hidden left out.
        assertEquals(Arrays.asList("Calendar", "Calculator", "Pascal"), labels(search.filteredApps));
        assertEquals(View.VISIBLE, search.appsSearchContainer.getVisibility());

        // Position 1 is Calculator in the ranked list.
        tap(result(search.appsRecyclerView, 1));
        Intent launched = next(search);
        assertEquals("com.calc", launched.getComponent().getPackageName());
        assertEquals("com.calc.Main", launched.getComponent().getClassName());
        // Launching moves the entry to the end: [calc, cam] becomes [cam, calc], with no duplicate
        // added.
        assertEquals(Arrays.asList("com.cam//com.cam.Main//0", "com.calc//com.calc.Main//0"), list("RECENT_APPS"));

        // A tap on the background closes the window.
        search.mainLayout.performClick();
        idle(300);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchRulesFollowQueryAndSettings() throws Exception {
        // Gmail contains "m" but does not start with it.
        AppItem.apps = new ArrayList<>(Arrays.asList(app("Maps", "a"), app("Mail", "b"), app("Music", "c"),
                app("Memo", "d"), app("Gmail", "e")));
        Lotusinfotech_Dark_SearchActivity2 search = open();
        // Maps, Mail, Music and Memo all start with "m" (any case), giving four prefix matches,
        // which is enough to leave Gmail out.
        type(search, "m");
        // Four prefix matches: "contains" matches are not added.
        assertEquals(Arrays.asList("Maps", "Mail", "Music", "Memo"), labels(search.filteredApps));
        assertEquals(4, layout(search.appsRecyclerView).getChildCount());
        type(search, "   ");
        // A whitespace-only query empties the list, and the shown rows go with it.
        assertEquals(0, search.filteredApps.size());
        layout(search.appsRecyclerView);
        assertEquals(0, search.appsRecyclerView.getChildCount());
        // An empty query switches back to the recent view and hides the web search row.
        type(search, "");
        assertEquals(View.VISIBLE, search.recentSearchContainer.getVisibility());
        assertEquals(View.GONE, search.searchStringContainer.getVisibility());

        // Both switches are read when the activity opens, so a fresh window is opened after
        // changing them.
        AppUtils.prefs(context).edit().putBoolean("app_search", false).putBoolean("web_search", false).commit();
        search = open();
        type(search, "m");
        assertEquals(0, search.filteredApps.size());
        assertEquals(View.GONE, search.searchStringContainer.getVisibility());
    }

    @Test
    public void contactQueryFindsContactsFromTheProviderAndATapOpensAndRecordsOne() throws Exception {
        // Without this permission contact search stays off, as
        // contactSearchIsOffWithoutThePermission shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        contactRows = new Object[][]{{1, "Ann Lee", 0, 2}, {2, "Anna Bell", 1, 2}, {3, "Bob", 0, 9}, {4, "Andy Ray", 0, 5}};
        // Ids newest last: contact 1 was recorded after 4.
        save("RECENT_CONTACTS", "4", "1");
        Lotusinfotech_Dark_SearchActivity2 search = open();
        // "an" matches every row but Bob. Andy Ray has 5 contacts and goes first; Anna Bell and
        // Ann Lee tie at 2, and Anna Bell is starred, so she comes before Ann Lee.
        type(search, "an");
        // Most contacted first, then starred, then by name.
        List<String> names = new ArrayList<>();
        // For a contact result, packageName holds the display name.
        for (app.launcher.ItemInfo contact : search.filteredContacts) {
            names.add(contact.packageName);
        }
        assertEquals(Arrays.asList("Andy Ray", "Anna Bell", "Ann Lee"), names);
        assertEquals(View.VISIBLE, search.contactSearchContainer.getVisibility());

        // A 400 px height is enough for the first contact row to get a view holder.
        search.contactsRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        search.contactsRecyclerView.layout(0, 0, 1080, 400);
        search.contactsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singlelist).performClick();
        idle(200);
        // The contact is opened by its id, 4 for Andy Ray.
        assertEquals(Uri.parse("content://com.android.contacts/contacts/4"), next(search).getData());
        // Tapping contact 4 moves it to the end: ["4", "1"] becomes ["1", "4"].
        assertEquals(Arrays.asList("1", "4"), list("RECENT_CONTACTS"));
    }

    @Test
    public void aContactsReloadLeavesTheListASearchReadsUntilItEnds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        contactRows = new Object[][]{{1, "Ann Lee", 0, 2}, {2, "Bob", 0, 1}};
        // Runs with the synchronous executor from setUp, so the static contacts list holds both
        // rows before the reload starts.
        open();
        List<Runnable> loads = new ArrayList<>();
        // From here AsyncTasks are queued instead of run, so the second activity's contact load
        // waits until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.setupActivity(Lotusinfotech_Dark_SearchActivity2.class);
        // A search part way through the list while the reload runs off the UI thread.
        Iterator<app.launcher.ItemInfo> reading = Lotusinfotech_Dark_SearchActivity2.contacts.iterator();
        reading.next();
        // Copied first because running a task may queue more; the reload runs while the iterator
        // is still part way through.
        new ArrayList<>(loads).forEach(Runnable::run);
        // next() succeeds and yields the second row, so the iterator the search holds was not
        // disturbed by the reload.
        assertEquals("Bob", reading.next().packageName);
        idle(10);
        // After the reload's results are posted, the list still has two contacts and holds no
        // duplicates.
        assertEquals(2, Lotusinfotech_Dark_SearchActivity2.contacts.size());
    }

    @Test
    public void contactSearchIsOffWithoutThePermission() throws Exception {
        contactRows = new Object[][]{{1, "Ann Lee", 0, 2}};
        // No READ_CONTACTS grant here, unlike the contact tests above.
        Lotusinfotech_Dark_SearchActivity2 search = open();
        type(search, "ann");
        assertEquals(0, search.filteredContacts.size());
        assertTrue(!AppUtils.isContactSearchEnabled(context));
    }

    @Test
    public void webButtonsSendTheirIntentsAndRecordTheSearch() throws Exception {
        Lotusinfotech_Dark_SearchActivity2 search = open();
        type(search, "pizza place");
        assertEquals(View.VISIBLE, search.searchStringContainer.getVisibility());
        search.mapsButton.performClick();
        idle(150);
        // The space in the query is encoded as %20 in every URI.
        assertEquals("http://maps.google.co.in/maps?q=pizza%20place", next(search).getDataString());
        search.playButton.performClick();
        idle(150);
        assertEquals("market://search?q=pizza%20place", next(search).getDataString());
        search.googleButton.performClick();
        idle(150);
        Intent google = next(search);
        assertEquals(Intent.ACTION_VIEW, google.getAction());
        assertEquals("http://www.google.com/search?q=pizza%20place", google.getDataString());
        // Each button records "query//TAG" in click order, so one query appears three times with
        // different tags.
        assertEquals(Arrays.asList("pizza place//TAG_MAP", "pizza place//TAG_PLAY", "pizza place//TAG_GOOGLE"), list("RECENT_SEARCHES"));
    }

    @Test
    public void recentFragmentShowsRecordedAppsNewestFirst() {
        install("com.a", "Alpha");
        install("com.b", "Beta");
        install("com.h", "Hidden");
        AppUtils.hideApp(context, "com.h");
        // Newest last. com.h is hidden and is dropped; a, b reversed gives Beta, Alpha.
        save("RECENT_APPS", "com.a//com.a.Main//0", "com.h//com.h.Main//0", "com.b//com.b.Main//0");
        Lotusinfotech_Dark_SearchActivity2 search = open();
        RecentSearchFragment recent = (RecentSearchFragment) search.getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        assertEquals(View.VISIBLE, recent.recentAppsContainer.getVisibility());
        assertEquals(Arrays.asList("Beta", "Alpha"), tileLabels(recent.recentAppsLayout));
    }

    @Test
    public void recentListsKeepTheirLimitsAndSettings() {
        String[] apps = new String[10];
        for (int i = 0; i < 10; i++) {
            // Ten entries with no user field; the fragment shows eight of them.
            apps[i] = "p" + i + "//p" + i + ".Main";
        }
        save("RECENT_APPS", apps);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        contactRows = new Object[][]{{1, "A", 0, 0}, {2, "B", 0, 0}, {3, "C", 0, 0}, {4, "D", 0, 0}, {5, "E", 0, 0}};
        // Id 9 is not in the provider, so 1, 2, 3, 4, 5 remain; newest first they are 5, 4, 3, 2,
        // 1, and capping at four gives E, D, C, B.
        save("RECENT_CONTACTS", "1", "9", "2", "3", "4", "5");
        RecentSearchFragment recent = (RecentSearchFragment) open().getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        assertEquals(8, recent.recentAppsLayout.getChildCount());
        // Newest first, at most four; an id the provider no longer has is dropped.
        assertEquals(Arrays.asList("E", "D", "C", "B"), tileLabels(recent.recentContactsLayout));

        // A tap opens the contact by its lookup URI and leaves the tile at full size.
        View tile = recent.recentContactsLayout.getChildAt(0);
        tap(tile);
        Intent opened = next(recent.getActivity());
        // Built from the provider's lookup column ("k5") and the id 5.
        assertEquals(Uri.parse("content://com.android.contacts/contacts/lookup/k5/5"), opened.getData());
        // After the touch animation the tile's scale and alpha are back to 1.
        assertEquals(1f, tile.getScaleX(), 0f);
        assertEquals(1f, tile.getAlpha(), 0f);

        // These switches are read when the fragment is created, so a new window is opened after
        // changing them.
        AppUtils.prefs(context).edit().putBoolean("recent_apps", false).putBoolean("recent_contacts", false).commit();
        recent = (RecentSearchFragment) open().getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        assertEquals(View.GONE, recent.recentAppsContainer.getVisibility());
        assertEquals(View.GONE, recent.recentContactsContainer.getVisibility());
    }

    @Test
    public void resultMenuLockHideAndUninstallRowsEachDoTheirOwnAction() throws Exception {
        AppItem.apps = new ArrayList<>(Collections.singletonList(app("Calculator", "com.calc")));
        // A PIN is set and premium is on, so lock and hide act at once instead of being gated (see
        // menuGatesLockOnAPinAndHideOnThePurchaseAndUnlocksALockedApp).
        AppUtils.prefs(context).edit().putString("lock_pin", "1234").commit();
        AppUtils.premium = true;
        Lotusinfotech_Dark_SearchActivity2 search = open();
        type(search, "calc");

        menuRow(search, R.string.lock_str).performClick();
        idle(300);
        assertEquals(Collections.singletonList("com.calc"), AppUtils.getLockedApps(context));
        assertEquals(0, AppUtils.getHiddenApps(context).size());
        // Locking starts no activity; only hiding and uninstalling do.
        assertNull(next(search));

        menuRow(search, R.string.hide_app_str).performClick();
        idle(300);
        assertEquals(Collections.singletonList("com.calc"), AppUtils.getHiddenApps(context));
        // Hiding the app also starts the black activity.
        assertEquals(Lotusinfotech_Dark_BlackActivity.class.getName(), next(search).getComponent().getClassName());

        menuRow(search, R.string.uninstall_str).performClick();
        idle(300);
        Intent uninstall = next(search);
        assertEquals(Lotusinfotech_Dark_UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("com.calc", uninstall.getStringExtra("package_name"));
        // Uninstall leaves the lock list unchanged.
        assertEquals(Collections.singletonList("com.calc"), AppUtils.getLockedApps(context));
    }

    @Test
    public void recentMenuLockHideAndUninstallRowsEachDoTheirOwnAction() {
        install("com.a", "Alpha");
        save("RECENT_APPS", "com.a//com.a.Main//0");
        AppUtils.prefs(context).edit().putString("lock_pin", "1234").commit();
        AppUtils.premium = true;
        Lotusinfotech_Dark_SearchActivity2 search = open();
        RecentSearchFragment recent = (RecentSearchFragment) search.getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");

        // The same three actions as the result menu, run from a held recent tile instead.
        recentMenuRow(recent, R.string.lock_str).performClick();
        idle(300);
        assertEquals(Collections.singletonList("com.a"), AppUtils.getLockedApps(context));
        assertEquals(0, AppUtils.getHiddenApps(context).size());

        recentMenuRow(recent, R.string.hide_app_str).performClick();
        idle(300);
        assertEquals(Collections.singletonList("com.a"), AppUtils.getHiddenApps(context));
        assertEquals(Lotusinfotech_Dark_BlackActivity.class.getName(), next(search).getComponent().getClassName());

        recentMenuRow(recent, R.string.uninstall_str).performClick();
        idle(300);
        Intent uninstall = next(search);
        assertEquals(Lotusinfotech_Dark_UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("com.a", uninstall.getStringExtra("package_name"));

        // Once it is uninstalled, exactly its dock and recent entries go, not a longer package name's.
        save("DOCK_LIST", "TAG_APP//com.ab//com.ab.Main", "TAG_APP//com.a//com.a.Main");
        save("RECENT_APPS", "com.ab//com.ab.Main//0", "com.a//com.a.Main//0", "com.a//com.a.Other//0");
        Lotusinfotech_Dark_UninstallActivity remover = Robolectric.buildActivity(Lotusinfotech_Dark_UninstallActivity.class, uninstall).setup().get();
        // Answers the activity the uninstall screen started with RESULT_OK, then the removal
        // broadcast follows as the system would send it.
        shadowOf(remover).receiveResult(next(remover), Activity.RESULT_OK, null);
        new Lotusinfotech_Dark_AppListener().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.a")));
        assertEquals(Collections.singletonList("TAG_APP//com.ab//com.ab.Main"), list("DOCK_LIST"));
        // com.ab survives even though "com.a" is its prefix, and both com.a entries go, including
        // the one with class com.a.Other.
        assertEquals(Collections.singletonList("com.ab//com.ab.Main//0"), list("RECENT_APPS"));
    }

    @Test
    public void menuGatesLockOnAPinAndHideOnThePurchaseAndUnlocksALockedApp() throws Exception {
        AppItem.apps = new ArrayList<>(Collections.singletonList(app("Calculator", "com.calc")));
        Lotusinfotech_Dark_SearchActivity2 search = open();
        type(search, "calc");
        // No PIN is set, so locking shows a dialog and locks nothing.
        menuRow(search, R.string.lock_str).performClick();
        idle(300);
        assertEquals(0, AppUtils.getLockedApps(context).size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // premium is off, so hiding neither hides the app nor starts any activity.
        menuRow(search, R.string.hide_app_str).performClick();
        idle(300);
        assertEquals(0, AppUtils.getHiddenApps(context).size());
        assertNull(next(search));

        AppUtils.lockApp(context, "com.calc");
        // Once the app is locked, the menu offers unlock in place of lock.
        menuRow(search, R.string.unlock_str).performClick();
        idle(300);
        assertEquals(0, AppUtils.getLockedApps(context).size());
    }

    @Test
    public void pinToHomeFillsTheFirstFreeCellOfTheShownPage() throws Exception {
        savePage("TAG_APP//com.other//com.other.Main//0");
        // Installed so the home page keeps cell 0 rather than emptying it.
        install("com.other", "Other");
        install("com.calc", "Calculator");
        // The main activity loads the saved page, which pin to home then fills.
        Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        AppItem.apps = new ArrayList<>(Collections.singletonList(app("Calculator", "com.calc")));
        Lotusinfotech_Dark_SearchActivity2 search = open();
        type(search, "calc");
        menuRow(search, R.string.pin_to_home).performClick();
        idle(200);
        List<String> cells = list("FIRST_HOME");
        // Cells fill down the first column first: 0, 5, 10, ...
        assertEquals("TAG_APP//com.calc//com.calc.Main//0", cells.get(5));
        assertEquals("TAG_EMPTY", cells.get(1));
        assertEquals("TAG_APP//com.other//com.other.Main//0", cells.get(0));
    }

    @Test
    public void recentPinReplacesAHiddenAppAndKeepsTheUserId() {
        savePage("TAG_APP//com.gone//com.gone.Main//0");
        // Installed but hidden; pinning treats its cell as free.
        install("com.gone", "Gone");
        AppUtils.hideApp(context, "com.gone");
        Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        install("com.a", "Alpha");
        // User id 10 is carried unchanged into the home cell's tag.
        save("RECENT_APPS", "com.a//com.a.Main//10");
        RecentSearchFragment recent = (RecentSearchFragment) open().getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        recentMenuRow(recent, R.string.pin_to_home).performClick();
        idle(200);
        assertEquals("TAG_APP//com.a//com.a.Main//10", list("FIRST_HOME").get(0));
        // A short page list whose only cell holds an app is left whole.
        save("FIRST_HOME", "TAG_APP//com.a//com.a.Main//10");
        recentMenuRow(recent, R.string.pin_to_home).performClick();
        idle(200);
        // The one-cell list is neither padded nor given a second copy of the app.
        assertEquals(Arrays.asList("TAG_APP//com.a//com.a.Main//10"), list("FIRST_HOME"));
    }
}
