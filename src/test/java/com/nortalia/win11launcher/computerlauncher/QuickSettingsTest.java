/*
 * Robolectric tests for the main activity's quick-settings tiles, the notification panel fed by
 * the notification listener service, the swipe-down lock gesture, and the default-home helper.
 * setUp clears static state that would otherwise carry over between tests: the torch flag, the
 * service's notification list and the home popup. openMain sets up the activity and runs its
 * queued posts. startedAfterClick taps a tile in the fragment tagged quick_settings, idles, and
 * returns the next started intent, or null when the tap started nothing.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FakeLauncherActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyAccService;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.launcher.HomeFragment;
import app.launcher.HomeLauncherHelper;
import app.launcher.SettingsFragment;

/** Quick-settings tiles, the notification panel, system actions and the default-home setting. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingsFragment.torchOn = false;
        Lotusinfotech_Dark_NotificationService.notifications = null;
        HomeFragment.popupWindow = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Lotusinfotech_Dark_MainActivity openMain() {
        Lotusinfotech_Dark_MainActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        idle();
        return activity;
    }

    private static View fragmentView(Lotusinfotech_Dark_MainActivity activity, String tag) {
        // Fragments are found by tag, so a tag that is not present makes this throw a
        // NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private Intent startedAfterClick(Lotusinfotech_Dark_MainActivity activity, int tileId) {
        fragmentView(activity, "quick_settings").findViewById(tileId).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each posted notification has the same package, id 1, null tag and user, so repeated posts
     * share one key and the second counts as an update of the first. The idle lets the panel and
     * badge refresh.
     */
    private void post(Lotusinfotech_Dark_NotificationService service, String title, String text) {
        Notification notification = new Notification.Builder(app, "c")
                .setContentTitle(title).setContentText(text).build();
        service.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 1000L));
        idle();
    }

    /**
     * Connects the listener and posts the same notification twice; the list keeps one entry. The
     * card's body is "title : text" with the markup and URL kept as literal text, and the badge
     * reads 1. Clear all must empty both the list and the cards, hide the badge and show the
     * no-new-notification view.
     */
    @Test
    public void postedNotificationShowsAsCardWithBadgeAndClearAllEmptiesIt() {
        Lotusinfotech_Dark_MainActivity activity = openMain();
        Lotusinfotech_Dark_NotificationService service = Robolectric.setupService(Lotusinfotech_Dark_NotificationService.class);
        service.onListenerConnected();
        post(service, "Hello", "old");
        // Moves the clock on by a second between the two posts, so the update arrives after the
        // first post has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An update of the same notification replaces it; a "//" in its text stays text.
        post(service, "Hello", "a <b> c http://x");
        assertEquals(1, Lotusinfotech_Dark_NotificationService.notifications.size());

        View panel = fragmentView(activity, "notifications");
        LinearLayout cards = panel.findViewById(R.id.noti_lay);
        assertEquals(1, cards.getChildCount());
        // Child 1 of the card is the text view that holds the title and body.
        TextView body = (TextView) ((ViewGroup) cards.getChildAt(0)).getChildAt(1);
        assertEquals("Hello : a <b> c http://x", body.getText().toString().trim());
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.notificationBadge.getVisibility());
        assertEquals("1", Lotusinfotech_Dark_MainActivity.notificationBadge.getText().toString());

        panel.findViewById(R.id.clear_all_text).performClick();
        assertEquals(0, cards.getChildCount());
        assertTrue(Lotusinfotech_Dark_NotificationService.notifications.isEmpty());
        assertEquals(View.INVISIBLE, Lotusinfotech_Dark_MainActivity.notificationBadge.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.no_new_notification).getVisibility());
    }

    /**
     * The service is set up but never told it is connected, so the post must be dropped. The panel
     * then asks for notification access, and tapping it opens the notification-listener settings
     * screen.
     */
    @Test
    public void notificationsBeforeTheListenerConnectsAreIgnoredAndAccessIsOffered() {
        // The manifest's provider starts ProcessLifecycleOwner on a device; Robolectric does not create it.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Lotusinfotech_Dark_MainActivity activity = openMain();
        Lotusinfotech_Dark_NotificationService service = Robolectric.setupService(Lotusinfotech_Dark_NotificationService.class);
        post(service, "Early", "x");
        assertTrue(Lotusinfotech_Dark_NotificationService.notifications.isEmpty());

        View panel = fragmentView(activity, "notifications");
        assertEquals(app.getString(R.string.please_turn_notification),
                ((TextView) panel.findViewById(R.id.notification_text)).getText().toString());
        panel.findViewById(R.id.noti).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeDownWithLockGestureLocksThroughAccessibilityService() {
        // Stores "0" for the swipe-down gesture in mypref; this test expects that value to choose
        // locking the screen.
        app.getSharedPreferences("mypref", 0).edit().putString("ges_swipe_down", "0").commit();
        Lotusinfotech_Dark_MyAccService service = Robolectric.setupService(Lotusinfotech_Dark_MyAccService.class);
        // The service is connected before the main screen opens, so it is available when the
        // gesture fires.
        service.onServiceConnected();
        Lotusinfotech_Dark_MainActivity activity = openMain();

        long t = SystemClock.uptimeMillis();
        View catcher = activity.findViewById(R.id.mahamainlay);
        // A straight downward drag at x 300, from y 200 through 400 to 600, with events 20 ms
        // apart, dispatched to the activity's main layout.
        catcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        catcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 400, 0));
        catcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 600, 0));
        idle();

        // The shadow records every global action the service performs; the lock-screen action must
        // be among them.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN));
    }

    @Test
    public void flashlightTileSwitchesTheTorchOnAndOff() {
        // The torch needs the camera permission, the flash feature and a camera; camera "0" is
        // registered with default characteristics.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Lotusinfotech_Dark_MainActivity activity = openMain();

        // The returned intent is ignored; the helper is used only to tap and idle. Two taps must
        // turn camera 0's torch on and then off.
        startedAfterClick(activity, R.id.iv_flash);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        startedAfterClick(activity, R.id.iv_flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void flashlightTileWithoutCameraOrFlashChangesNothing() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Lotusinfotech_Dark_MainActivity activity = openMain();
        startedAfterClick(activity, R.id.iv_flash);
        assertFalse(SettingsFragment.torchOn);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        startedAfterClick(activity, R.id.iv_flash);
        assertEquals("Flashlight Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateAndBrightnessOpenWriteSettingsScreenWhenNotAllowedElseRotateFlips() {
        Lotusinfotech_Dark_MainActivity activity = openMain();
        // With rotation 0 and write access allowed by default, a tap starts nothing and sets
        // rotation to 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertNull(startedAfterClick(activity, R.id.iv_rotate));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying WRITE_SETTINGS through app ops must send the tap to the permission screen and
        // leave rotation at 1.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent next = startedAfterClick(activity, R.id.iv_rotate);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        SeekBar bar = fragmentView(activity, "quick_settings").findViewById(R.id.BrightBar);
        bar.setProgress(100);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly; with
        // access denied it opens the same permission screen.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void hotspotTileWithoutTheTetherScreenOpensWirelessSettings() {
        Lotusinfotech_Dark_MainActivity activity = openMain();
        ResolveInfo wireless = new ResolveInfo();
        wireless.activityInfo = new ActivityInfo();
        wireless.activityInfo.packageName = "com.android.settings";
        wireless.activityInfo.name = "com.android.settings.WirelessSettings";
        // Only the wireless settings screen is resolvable. With checkActivities on, starting any
        // intent that nothing resolves throws ActivityNotFoundException, so the tile must fall
        // back to wireless settings.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wireless);
        shadowOf(app).checkActivities(true);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, startedAfterClick(activity, R.id.iv_hotspot).getAction());
    }

    @Test
    public void screenshotTileWithoutServiceAsksConsentThatNeedsTheBoxTicked() {
        Lotusinfotech_Dark_MainActivity activity = openMain();
        // With the screenshot service not running, a tap starts nothing and shows a consent
        // dialog; in its layout child 1 is the checkbox and child 2 the allow button.
        assertNull(startedAfterClick(activity, R.id.iv_screenshot));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        ViewGroup box = (ViewGroup) ((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0);
        Button allow = (Button) box.getChildAt(2);

        // Allow without the box ticked keeps the dialog open and shows a toast.
        allow.performClick();
        assertTrue(consent.isShowing());
        assertEquals("Please Allow Permission First !", ShadowToast.getTextOfLatestToast());

        ((CheckBox) box.getChildAt(1)).setChecked(true);
        allow.performClick();
        assertFalse(consent.isShowing());
        // Once the box is ticked, allow closes the dialog and starts the accessibility settings
        // through the application context, so the app's queue is read here and not the activity's.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    private void installOtherHome() {
        // Registers another package for MAIN/HOME, so this launcher is not the default home.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.other.home";
        home.activityInfo.name = "com.other.home.Home";
        home.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        home.activityInfo.applicationInfo.packageName = "com.other.home";
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, home);
    }

    /**
     * HOME_SETTINGS is made resolvable and the app must report that it is not the default home.
     * The test opens the home menu at (10,10) and expects its first row to be set as default home.
     * Tapping that row must close the popup and open home settings within 300 ms.
     */
    @Test
    public void defaultHomeRowOfHomeMenuOpensHomeSettings() {
        installOtherHome();
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.HomeSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.HOME_SETTINGS"), settings);
        Lotusinfotech_Dark_MainActivity activity = openMain();
        assertFalse(HomeLauncherHelper.isDefaultHome(activity));

        HomeFragment page = null;
        // The last HomeFragment in the manager's list is the one used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) page = (HomeFragment) f;
        }
        page.showHomeMenu(activity, page.getView(), 10, 10);
        ViewGroup menu = (ViewGroup) HomeFragment.popupWindow.getContentView();
        assertEquals(app.getString(R.string.set_as_default_home),
                ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1)).getText().toString());
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(HomeFragment.popupWindow.isShowing());
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoHomeResolvedTheFakeLauncherRaisesTheHomeChooser() {
        PackageManager pm = app.getPackageManager();
        ComponentName fake = new ComponentName(app, Lotusinfotech_Dark_FakeLauncherActivity.class);
        // Removes this package's MAIN/HOME entries, so no home activity of the app resolves.
        shadowOf(pm).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), app.getPackageName());
        HomeLauncherHelper.openDefaultHomeSettings(app);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // After the helper raises the home chooser, the component must be back in its default
        // enabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(fake));
    }
}
