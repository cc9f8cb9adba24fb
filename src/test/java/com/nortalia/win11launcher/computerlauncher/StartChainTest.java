/*
 * Drives the launcher's first-run screens under Robolectric and checks where each one sends the
 * user. Every test builds one activity, then fires its timer by advancing the main looper, clicks
 * a view, or calls a callback. It then reads the intent the activity started from its shadow.
 * Setup state such as shared preferences and granted permissions is put on the Robolectric
 * application before the activity is built, so the activity sees it when it first runs.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Activity_Permission;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Activity_Privacy;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Getstart;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyApplication;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SplashActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import helper.Preferences;

/** The start chain: splash, get-started, permission and start screens, the application. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * Takes the next intent from the shadow's started-activity queue, so a second call returns the
     * one after it. It returns null when nothing was started, which the first splash test relies
     * on.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashSendsFirstRunToGetStartedAfterSixSeconds() {
        Lotusinfotech_Dark_SplashActivity splash = Robolectric.setupActivity(Lotusinfotech_Dark_SplashActivity.class);
        // Five seconds is short of the six-second delay named in the test, so no intent may have
        // been started yet. The next two seconds bring the total to seven and pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Lotusinfotech_Dark_Getstart.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void splashSendsReturningUserToMainScreen() {
        // Preferences is constructed before its static sharedPreferences field is used. The flag
        // is written with commit, which writes synchronously, so the value 1 is stored before the
        // splash screen reads it.
        new Preferences(RuntimeEnvironment.getApplication());
        Preferences.sharedPreferences.edit().putInt("Firsttimelaunch", 1).commit();
        Lotusinfotech_Dark_SplashActivity splash = Robolectric.setupActivity(Lotusinfotech_Dark_SplashActivity.class);
        // Seven seconds is past the same six-second splash delay, so the delayed start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void applicationStartsTheWidgetHost() {
        // Robolectric creates the application class declared in the manifest, so this confirms the
        // app class ran its startup, where the two static widget fields are expected to be set.
        assertEquals(Lotusinfotech_Dark_MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(Lotusinfotech_Dark_MyApplication.widgetManager);
        assertNotNull(Lotusinfotech_Dark_MyApplication.widgetHost);
    }

    @Test
    public void getStartedOpensPermissionScreenWithoutPermissions() {
        Lotusinfotech_Dark_Getstart activity = Robolectric.setupActivity(Lotusinfotech_Dark_Getstart.class);
        // No permission has been granted at this point, so the click should lead to the permission
        // screen.
        activity.findViewById(R.id.iv_getstart).performClick();
        assertEquals(Lotusinfotech_Dark_Activity_Permission.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void getStartedOpensStartScreenWhenOnePermissionIsGranted() {
        // Only READ_CONTACTS is granted, which shows that a single granted permission is enough to
        // skip the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Lotusinfotech_Dark_Getstart activity = Robolectric.setupActivity(Lotusinfotech_Dark_Getstart.class);
        activity.findViewById(R.id.iv_getstart).performClick();
        assertEquals(Lotusinfotech_StartActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void startScreenRecordsFirstLaunchAndOpensMainScreenAfterTheAdFails() {
        Lotusinfotech_StartActivity activity = Robolectric.setupActivity(Lotusinfotech_StartActivity.class);
        activity.findViewById(R.id.btn_start).performClick();
        // Three seconds lets the delayed work posted after the click run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Context context = RuntimeEnvironment.getApplication();
        // The first-launch flag is read from the "launcher_prefs" file with default 0, so 1 proves
        // the start screen wrote it.
        assertEquals(1, context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).getInt("Firsttimelaunch", 0));
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void permissionScreenGoesOnToStartScreenAfterTheAdFails() {
        Lotusinfotech_Dark_Activity_Permission activity = Robolectric.setupActivity(Lotusinfotech_Dark_Activity_Permission.class);
        // new int[5] is five zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this reports
        // every requested permission as granted for request code 1.
        activity.onRequestPermissionsResult(1, Lotusinfotech_Dark_Activity_Permission.PERMISSIONS, new int[5]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Lotusinfotech_StartActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void privacyPageLinkThatNoAppHandlesKeepsThePageOpen() {
        Lotusinfotech_Dark_Activity_Privacy page = Robolectric.setupActivity(Lotusinfotech_Dark_Activity_Privacy.class);
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, as happens for a market: link here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true result means the WebView does not load the URL itself; the page must catch the
        // failed launch and stay open rather than finish.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "market://details?id=x"));
        assertFalse(page.isFinishing());
    }
}
