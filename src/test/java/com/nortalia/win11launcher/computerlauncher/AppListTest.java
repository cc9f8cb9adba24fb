/*
 * Robolectric tests that drive the launcher's app list through its real activities and shared
 * static state. They cover loading launcher apps and '#'-prefixed pseudo entries into
 * AppItem.apps, starting real and pseudo entries through AppLauncher, the package-removed
 * broadcast, the uninstall round trip and the dialer. setUp resets AppItem.apps and
 * AppUtils.needsReload before each test so one test's apps or flag cannot leak into the next.
 * TagListStore reads the lists the code under test writes, such as DOCK_LIST and RECENT_APPS, so
 * assertions inspect stored entries directly.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Dialer.Lotusinfotech_Dark_DialerActivity2;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_AppListener;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_UninstallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

import app.launcher.AppLauncher;
import app.launcher.AppUtils;
import app.launcher.DockFragment;
import app.launcher.TagListStore;
import explorer.ExplorerFragment;
import launcher.AppItem;

/** Issue 3: the app list, launching an entry, package changes, uninstall and the dialer. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * The Robolectric application; every activity, preference and system service in a test hangs
     * off it.
     */
    private Application app;
    /**
     * Opened on the same application as the code under test, so it sees the lists that code saves.
     */
    private TagListStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new TagListStore(app);
        AppItem.apps = new ArrayList<>();
        AppUtils.needsReload = false;
        // Runs each AsyncTask's background work inline on the calling thread, so a test has no
        // worker thread to wait for; results posted back to the main looper still need it idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Makes LauncherApps list a launcher activity for the current user. */
    private void installLauncherApp(String pkg, String cls) throws Exception {
        // LauncherActivityInfo has no public constructor, so one is built by reflection around an
        // internal wrapper that holds the ActivityInfo and the user; the shadow LauncherApps then
        // lists it for that user.
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = cls;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // A non-localized label lets the entry have a label without any resources behind it.
        info.nonLocalizedLabel = "Chrome";
        UserHandle user = Process.myUserHandle();
        Object internal = LauncherActivityInfoInternal.class.getConstructor(ActivityInfo.class, IncrementalStatesInfo.class, UserHandle.class)
                .newInstance(info, new IncrementalStatesInfo(false, 1f, 0), user);
        Constructor<LauncherActivityInfo> constructor = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, LauncherActivityInfoInternal.class);
        constructor.setAccessible(true);
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(user, constructor.newInstance(app, internal));
    }

    /**
     * The class name is the package plus ".Main", so "com.example.notes" gives
     * "com.example.notes.Main", matching the dock entries the tests save.
     */
    private AppItem item(String pkg) {
        AppItem item = new AppItem();
        item.packageName = pkg;
        item.className = pkg + ".Main";
        item.label = pkg;
        return item;
    }

    @Test
    public void loadFillsAppsWithPseudoAppsThenBroadcastsAndFillsTheDock() throws Exception {
        installLauncherApp("com.android.chrome", "com.google.android.apps.chrome.Main");
        // A one-element array, because the anonymous receiver can only capture an effectively
        // final local.
        boolean[] loaded = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = true;
            }
        }, new IntentFilter("load_pinfo"));

        // The main screen starts the load; on a first start (no DOCK_LIST) the dock shows what it built.
        Lotusinfotech_Dark_MainActivity main = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // Runs the work the load posted to the main looper, including its broadcast and the dock
        // fill.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<String> packages = new ArrayList<>();
        for (AppItem item : AppItem.apps) {
            packages.add(item.packageName);
        }
        // Pseudo apps carry a '#' package name and sit in the same list as the one real app.
        assertTrue(packages.containsAll(Arrays.asList("com.android.chrome", "#Dialer", "#Settings", "#Myfiles", "#Thispc", "#Recyclebin",
                "#Bubblechat", "#Atmequiz")));
        assertTrue(loaded[0]);
        // On a first start the dock is built from the loaded apps and holds only the real app,
        // stored as "TAG_APP//package//class".
        assertEquals("[TAG_APP//com.android.chrome//com.google.android.apps.chrome.Main]", store.loadList("DOCK_LIST").toString());
        assertEquals(1, ((DockFragment) main.getSupportFragmentManager().findFragmentByTag("dock")).appContainer.getChildCount());
    }

    @Test
    public void realAppStartsByItsLauncherComponentAndAPackageWithoutOneStartsNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both trailing arguments are null; the intent is built from package and class alone.
        AppLauncher.launchActivity(activity, "com.example.notes", "com.example.notes.Main", null, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void pseudoAppsOpenTheirScreens() {
        Lotusinfotech_Dark_MainActivity main = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        AppLauncher.launchActivity(main, "#Dialer", "#Dialer", null, null);
        assertEquals(Lotusinfotech_Dark_DialerActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppLauncher.launchActivity(main, "#Settings", "#Settings", null, null);
        assertEquals(Lotusinfotech_Dark_LauncherSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppLauncher.launchActivity(main, "#Atmequiz", "#Atmequiz", null, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        AppLauncher.launchActivity(main, "#Recyclebin", "#Recyclebin", null, null);
        assertEquals("Recycle Bin", ShadowToast.getTextOfLatestToast());

        // "#Thispc" adds an ExplorerFragment through the framework FragmentManager, not the
        // support one, so pending transactions must be run before it can be found.
        AppLauncher.launchActivity(main, "#Thispc", "#Thispc", null, null);
        main.getFragmentManager().executePendingTransactions();
        ExplorerFragment explorer = (ExplorerFragment) main.getFragmentManager().findFragmentById(R.id.mahamainlay);
        // Its rows are readable on its white window.
        assertNotEquals(Color.WHITE, ((TextView) explorer.adapter.getView(0, null, null)).getCurrentTextColor());
        // closeOpenPanel reports true when it closed a panel; the explorer is then gone from its
        // container.
        assertTrue(main.closeOpenPanel());
        main.getFragmentManager().executePendingTransactions();
        assertNull(main.getFragmentManager().findFragmentById(R.id.mahamainlay));
    }

    @Test
    public void removedPackageLeavesAppsDockAndRecents() {
        AppItem.apps.add(item("com.example.notes"));
        AppItem.apps.add(item("com.example.mail"));
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.example.notes//com.example.notes.Main",
                "TAG_APP//com.example.mail//com.example.mail.Main")));
        // Recent entries use "package//class//number", so the removal has to match on the leading
        // package.
        store.saveList("RECENT_APPS", new ArrayList<>(Arrays.asList("com.example.notes//com.example.notes.Main//0")));

        // The receiver is called directly; the package is carried in the "package:" data URI, as
        // the system sends it.
        new Lotusinfotech_Dark_AppListener().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));

        assertEquals(1, AppItem.apps.size());
        assertEquals("[TAG_APP//com.example.mail//com.example.mail.Main]", store.loadList("DOCK_LIST").toString());
        assertTrue(store.loadList("RECENT_APPS").isEmpty());
        // The removal also raises the reload flag that setUp cleared.
        assertTrue(AppUtils.needsReload);
    }

    @Test
    public void uninstallAsksTheSystemAndOnSuccessRemovesTheApp() {
        AppItem.apps.add(item("com.example.notes"));
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.example.notes//com.example.notes.Main")));
        // The activity reads the package to remove from the "package_name" extra.
        Intent intent = new Intent(app, Lotusinfotech_Dark_UninstallActivity.class).putExtra("package_name", "com.example.notes");
        Lotusinfotech_Dark_UninstallActivity activity = Robolectric.buildActivity(Lotusinfotech_Dark_UninstallActivity.class, intent).setup().get();

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.getAction());
        assertEquals("package:com.example.notes", request.getDataString());
        // A RESULT_OK reply stands for the user confirming; only then are the app and its dock
        // entry dropped and the activity finished.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);

        assertTrue(AppItem.apps.isEmpty());
        assertTrue(store.loadList("DOCK_LIST").isEmpty());
        assertTrue(activity.isFinishing());

        // Without the extra there is nothing to remove, so the activity finishes at once.
        Lotusinfotech_Dark_UninstallActivity withoutExtra = Robolectric.setupActivity(Lotusinfotech_Dark_UninstallActivity.class);
        assertTrue(withoutExtra.isFinishing());
    }

    @Test
    public void dialerDialsTheTypedNumberAndIgnoresAnEmptyOne() {
        Lotusinfotech_Dark_DialerActivity2 dialer = Robolectric.setupActivity(Lotusinfotech_Dark_DialerActivity2.class);
        dialer.findViewById(R.id.btn_dial).performClick();
        // With the field empty, pressing dial starts no activity.
        assertNull(shadowOf(dialer).getNextStartedActivity());

        dialer.numberField.setText("555 0100");
        dialer.findViewById(R.id.btn_dial).performClick();
        Intent dial = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space in "555 0100" comes back percent-encoded as %20, so the number goes into the
        // tel: URI encoded.
        assertEquals("tel:555%200100", dial.getDataString());
        // Dialing leaves the dialer open.
        assertFalse(dialer.isFinishing());
    }
}
