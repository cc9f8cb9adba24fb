/*
 * Robolectric tests of app locking and hiding, driven through the dock's long-press menu, the
 * settings list, the all-apps page and the hidden-apps and fingerprint screens. setUp gives the
 * launcher one fake app, Notes, both as the loaded app list in AppItem.apps and as the single dock
 * entry, so the dock's first icon is that app. Static launcher flags are reset before and after
 * each test because they outlive activities. Helpers advance the main looper by set amounts to let
 * delays and long presses fire. Started activities are read from the application's queue, which
 * clearStarted drains so later checks see only new launches.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FingerPrintActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_HiddenAppsActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.allapps.AllAppsFragment;
import app.launcher.AppLockerFragment;
import app.launcher.AppUtils;
import app.launcher.BottomPagerFragment;
import app.launcher.DockFragment;
import app.launcher.TagListStore;
import launcher.AppItem;

/** Issue 12: the PIN, locking from an app menu, the lock gate, the locker page and hidden apps. */
@RunWith(RobolectricTestRunner.class)
public class LockwallAppLockTest {
    /**
     * Package and activity of the fake app; it is not installed unless a test installs it.
     */
    private static final String PKG = "com.example.notes";
    private static final String CLS = "com.example.notes.Main";
    private Application app;
    private TagListStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new TagListStore(app);
        AppUtils.premium = false;
        AppUtils.needsReload = false;
        // Replaces the app list the launcher shows; allApps sets it again before each reload.
        AppItem.apps = notes();
        // One dock entry in the TAG_APP//package//class form, so the dock shows exactly one icon.
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//" + PKG + "//" + CLS)));
        // Written before any activity starts, so the main screen reads showUsernameDialog as
        // false.
        app.getSharedPreferences("mypref", 0).edit().putBoolean("showUsernameDialog", false).commit();
    }

    @After
    public void tearDown() {
        AppUtils.premium = false;
        AppUtils.needsReload = false;
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within the next ms of virtual time, which is what fires
        // delays, long presses and animations here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action) {
        // The event's down time and event time are both the current uptime, at the point (10, 10);
        // it is recycled once dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private DockFragment openDock() {
        Lotusinfotech_Dark_MainActivity main = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // Gives the main screen 100 ms of looper time before the fragment tagged dock is looked
        // up.
        idle(100);
        return (DockFragment) main.getSupportFragmentManager().findFragmentByTag("dock");
    }

    /** Long-presses the dock's app and taps menu row `row` (0 Lock/Unlock, 1 Hide). */
    private static void menu(DockFragment dock, int row) {
        View icon = dock.appContainer.getChildAt(0);
        touch(icon, MotionEvent.ACTION_DOWN);
        // 700 ms between down and up makes a long press, which opens the app menu in the dock's
        // popup window.
        idle(700);
        touch(icon, MotionEvent.ACTION_UP);
        ((ViewGroup) dock.popupWindow.getContentView()).getChildAt(row).performClick();
        idle(300);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        // 10 ms of looper time lets the work the tap posted run.
        idle(10);
    }

    /**
     * Depth-first: the first EditText in child order is returned, or null when the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the latest PIN dialog and presses OK. */
    private static void answerPinDialog(String pin) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails fast if the expected dialog was never shown or has already closed.
        assertTrue(dialog.isShowing());
        editText(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void clearStarted() {
        // Each call removes one recorded start, so the loop ends once the queue is empty.
        while (nextStarted() != null) {
            // drain
        }
    }

    @Test
    public void lockNeedsAPinThenTheLaunchAsksForItAndOnlyTheRightOneOpensTheApp() {
        DockFragment dock = openDock();
        // No PIN is set yet, so Lock shows the create-PIN toast and a PIN dialog, and nothing is
        // locked.
        menu(dock, 0);
        assertEquals(app.getString(R.string.create_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(store.loadList(AppUtils.APP_LOCKER).isEmpty());
        // A three-digit PIN is refused and the stored PIN stays empty; the four-digit one is then
        // kept.
        answerPinDialog("123");
        assertEquals("", AppUtils.getPin(app));
        menu(dock, 0);
        answerPinDialog("1234");
        assertEquals("1234", AppUtils.getPin(app));

        menu(dock, 0);
        // With a PIN in place, Lock adds the package, not the class, to the locker list.
        assertEquals("[" + PKG + "]", store.loadList(AppUtils.APP_LOCKER).toString());

        clearStarted();
        View icon = dock.appContainer.getChildAt(0);
        // Tapping a locked app starts nothing and asks for the PIN; a wrong PIN also starts
        // nothing.
        tap(icon);
        assertNull(nextStarted());
        answerPinDialog("9999");
        assertNull(nextStarted());
        tap(icon);
        // The right PIN starts exactly one activity, the locked app's component.
        answerPinDialog("1234");
        Intent started = nextStarted();
        assertEquals(new ComponentName(PKG, CLS), started.getComponent());
        assertNull(nextStarted());

        // Row 0 toggles, so on a locked app it unlocks and empties the list.
        menu(dock, 0);
        assertTrue(store.loadList(AppUtils.APP_LOCKER).isEmpty());
    }

    @Test
    public void lockerPageListsLockedAppsBehindThePinAndUnlocksOnTap() {
        Lotusinfotech_Dark_LauncherSettings settings = Robolectric.setupActivity(Lotusinfotech_Dark_LauncherSettings.class);
        // 2500 ms lets the settings screen finish its delayed setup before the list is used.
        idle(2500);
        RecyclerView list = settings.findViewById(R.id.settings_list);
        // Measuring and laying out the list at 1000 by 4000 creates its rows, so a view holder
        // exists at position 4.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // No PIN yet: the row asks for one instead of opening the page.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(200);
        // Answering stores the PIN but leaves the locker page closed.
        answerPinDialog("4321");
        assertFalse(settings.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof AppLockerFragment);

        // The locked app is written straight to the store before the page opens.
        store.saveList(AppUtils.APP_LOCKER, new ArrayList<>(Arrays.asList(PKG)));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(200);
        Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        AppLockerFragment locker = (AppLockerFragment) page;
        // The PIN field is the first EditText in lockView; typing alone triggers the check, with
        // no button.
        EditText pin = editText(locker.lockView);
        pin.setText("1111");
        // A wrong PIN keeps the apps hidden and clears the field.
        assertEquals(View.GONE, locker.appsLayout.getVisibility());
        assertEquals("", pin.getText().toString());
        pin.setText("4321");
        // The right PIN hides the lock view and shows a grid with one cell per locked package,
        // whose second child is the app label.
        assertEquals(View.GONE, locker.lockView.getVisibility());
        ViewGroup grid = (ViewGroup) locker.appsLayout.getChildAt(0);
        assertEquals(1, grid.getChildCount());
        ViewGroup cell = (ViewGroup) grid.getChildAt(0);
        assertEquals("Notes", ((TextView) cell.getChildAt(1)).getText().toString());

        // Tapping a cell unlocks that app; with the list now empty, appsLayout's second child
        // shows no_apps_found.
        cell.performClick();
        idle(200);
        assertTrue(store.loadList(AppUtils.APP_LOCKER).isEmpty());
        assertEquals(app.getString(R.string.app_unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.no_apps_found), ((TextView) locker.appsLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void hiddenAppLeavesAllAppsShowsInTheHiddenScreenAndUnhideBringsItBack() {
        // The app list stays the one set up above: the loader never runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        DockFragment dock = openDock();
        assertTrue(labels(allApps((Lotusinfotech_Dark_MainActivity) dock.getActivity())).contains("Notes"));
        // Hide (row 1) is refused without premium: nothing is hidden and the prime_fea toast
        // shows.
        menu(dock, 1);
        assertTrue(AppUtils.getHiddenApps(app).isEmpty());
        assertEquals(app.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());

        AppUtils.premium = true;
        // Premium is on and a PIN is stored directly under lock_pin, so hiding goes ahead.
        AppUtils.prefs(app).edit().putString("lock_pin", "1234").commit();
        clearStarted();
        menu(dock, 1);
        assertEquals("[" + PKG + "]", AppUtils.getHiddenApps(app).toString());
        // Hiding records the package and starts one more activity; a fresh main screen then leaves
        // Notes out of all apps.
        assertEquals(Lotusinfotech_Dark_BlackActivity.class.getName(), nextStarted().getComponent().getClassName());
        AllAppsFragment allApps = allApps(Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class));
        assertFalse(labels(allApps).contains("Notes"));

        // All apps' hidden-apps button goes through the PIN gate to the hidden-apps screen.
        clearStarted();
        // The all-apps button with id icon_2 asks for the PIN before starting the hidden-apps
        // screen.
        allApps.getView().findViewById(R.id.icon_2).performClick();
        idle(200);
        answerPinDialog("1234");
        Intent started = nextStarted();
        assertEquals(Lotusinfotech_Dark_HiddenAppsActivity.class.getName(), started.getComponent().getClassName());

        // Installs the package with a launcher activity, so the hidden-apps screen can resolve and
        // list it.
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(PKG, CLS));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(PKG, CLS), filter());
        // Built from the intent the PIN gate started.
        Lotusinfotech_Dark_HiddenAppsActivity hidden = Robolectric.buildActivity(Lotusinfotech_Dark_HiddenAppsActivity.class, started).setup().get();
        assertEquals(1, hidden.listLayout.getChildCount());
        // A row click launches the app; its unhide button then removes it from the hidden list and
        // from the screen, and sets needsReload.
        hidden.listLayout.getChildAt(0).performClick();
        assertEquals(new ComponentName(PKG, CLS), nextStarted().getComponent());
        hidden.listLayout.getChildAt(0).findViewById(R.id.hidden_app_unhide).performClick();
        assertTrue(AppUtils.getHiddenApps(app).isEmpty());
        assertEquals(0, hidden.listLayout.getChildCount());
        assertTrue(AppUtils.needsReload);
        // A new main screen lists Notes again.
        assertTrue(labels(allApps(Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class))).contains("Notes"));
    }

    @Test
    public void withAFingerprintTheGateOpensTheTargetOnlyOnSuccessAndCloses() {
        // The PIN is stored and Notes locked before the dock opens; with fingerprint hardware, one
        // enrolled print and a secure keyguard reported, tapping the app starts the fingerprint
        // screen instead of showing the PIN dialog.
        AppUtils.prefs(app).edit().putString("lock_pin", "1234").commit();
        store.saveList(AppUtils.APP_LOCKER, new ArrayList<>(Arrays.asList(PKG)));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        DockFragment dock = openDock();
        clearStarted();
        tap(dock.appContainer.getChildAt(0));
        Intent gate = nextStarted();
        assertEquals(Lotusinfotech_Dark_FingerPrintActivity.class.getName(), gate.getComponent().getClassName());
        // The target is passed as package//class in the pNameAndlName extra.
        assertEquals(PKG + "//" + CLS, gate.getStringExtra("pNameAndlName"));

        Lotusinfotech_Dark_FingerPrintActivity screen = Robolectric.buildActivity(Lotusinfotech_Dark_FingerPrintActivity.class, gate).setup().get();
        // 2500 ms lets the screen finish its delayed setup before any result is sent.
        idle(2500);
        // A failed match starts nothing and leaves the screen open.
        fingerprints.authenticationFails();
        idle(400);
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
        // A successful match starts the target and finishes the screen.
        fingerprints.authenticationSucceeds();
        idle(400);
        assertEquals(new ComponentName(PKG, CLS), nextStarted().getComponent());
        assertTrue(screen.isFinishing());
    }

    private static android.content.IntentFilter filter() {
        // The main and launcher pair is what the hidden-apps screen needs in order to resolve the
        // installed activity.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    /** The main screen's all-apps page once the loader has reported the Notes app. */
    private static AllAppsFragment allApps(Lotusinfotech_Dark_MainActivity main) {
        // The start menu is shown first; the pager is then measured and laid out at exactly 1000
        // by 2000 so its pages and their fragments are created.
        Lotusinfotech_Dark_MainActivity.showStartMenu();
        View pager = BottomPagerFragment.bottomPager;
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        idle(100);
        // Sets the app list again and broadcasts load_pinfo so the all-apps page reloads from it;
        // in the hide test the loader task never runs, so this list is all it gets.
        AppItem.apps = notes();
        AppUtils.sendLocalBroadcast(main, "load_pinfo");
        idle(100);
        // Pages are child fragments of the fragment tagged start_menu; the first AllAppsFragment
        // among them is returned.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("start_menu").getChildFragmentManager().getFragments()) {
            if (f instanceof AllAppsFragment) {
                return (AllAppsFragment) f;
            }
        }
        throw new AssertionError("no all-apps page");
    }

    private static ArrayList<AppItem> notes() {
        // A new list and item on every call, so changes one test makes never reach the next.
        AppItem note = new AppItem();
        note.packageName = PKG;
        note.className = CLS;
        note.label = "Notes";
        return new ArrayList<>(Arrays.asList(note));
    }

    private static ArrayList<String> labels(AllAppsFragment allApps) {
        ArrayList<String> labels = new ArrayList<>();
        // Labels in the page's item order, used only for contains checks.
        for (AllAppsFragment.ListItem item : allApps.items) {
            labels.add(item.label);
        }
        return labels;
    }
}
