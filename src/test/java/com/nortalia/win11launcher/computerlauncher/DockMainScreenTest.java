/*
 * Checks the main screen's taskbar on a Robolectric-run main activity: the start button and Back,
 * the taskbar clock, the first-run username dialog and the ad waiting dialog. Each test writes
 * flags into the "mypref" preferences before open() builds the activity, because the activity
 * reads them while it is being created. The activity keeps its views and dialogs in static fields,
 * so setUp clears the dialog field and resets the static ad network before each test. Drawer
 * slides and delayed UI work only move forward when the main looper is advanced by hand.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import ads.AdSettings;

/** The main screen's taskbar parts: start button and Back, the clock, the username dialog. */
@RunWith(RobolectricTestRunner.class)
public class DockMainScreenTest {
    /**
     * The app's "mypref" store, which the activity reads for showUsernameDialog and writes with
     * username.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The field is static and outlives the previous test's activity; clearing it lets the
        // dialog test tell a newly shown dialog from a left-over one and assert null later.
        Lotusinfotech_Dark_MainActivity.usernameDialog = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
        // Zero is the value the banner test expects to hide the banner; the ads test changes it
        // mid-test, and tearDown puts it back even if an assertion fails.
        AdSettings.adNetwork = 0;
    }

    @After
    public void tearDown() {
        AdSettings.adNetwork = 0;
    }

    private Lotusinfotech_Dark_MainActivity open() {
        Lotusinfotech_Dark_MainActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // setupActivity runs the activity to resumed; idling then runs whatever that startup
        // posted to the main looper before any assertion looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Robolectric does not draw, so the drawer's slide (stepped from computeScroll on each frame) is stepped here. */
    private static void settleDrawer() {
        // Four rounds of 500 ms give two seconds of looper time, and each computeScroll call moves
        // the drawer one step toward its end position.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Lotusinfotech_Dark_MainActivity.drawerLayout.computeScroll();
        }
    }

    private static String clockNow() {
        Calendar now = Calendar.getInstance();
        // Expected clock text is a 12-hour time with an AM or PM suffix, a newline, then
        // day-month-two-digit-year; a time of 15:07 gives "03:07 PM" on the first line.
        return new SimpleDateFormat("hh:mm").format(new Date()) + (now.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM")
                + "\n" + new SimpleDateFormat("dd-MM-yy").format(now.getTime());
    }

    @Test
    public void startButtonOpensThePanelAndBackClosesIt() {
        // With the flag false, no username dialog covers the taskbar.
        prefs.edit().putBoolean("showUsernameDialog", false).commit();
        Lotusinfotech_Dark_MainActivity activity = open();
        activity.findViewById(R.id.taskbar_start).performClick();
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        // Opening the start panel also hides the taskbar.
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        activity.onBackPressed();
        // One second of looper time lets any delayed hiding finish before the visibilities are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.taskbarView.getVisibility());
        // With nothing open Back leaves the desktop where it is.
        assertFalse(activity.closeOpenPanel());
        activity.onBackPressed();
        // A second Back with nothing left to close does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerBeforeTheStartPanel() {
        prefs.edit().putBoolean("showUsernameDialog", false).commit();
        Lotusinfotech_Dark_MainActivity activity = open();
        activity.findViewById(R.id.taskbar_start).performClick();
        // The clock tap opens the end drawer while the start panel stays open, so both are open at
        // the next Back.
        activity.findViewById(R.id.taskbar_clock).performClick();
        settleDrawer();
        assertTrue(Lotusinfotech_Dark_MainActivity.drawerLayout.isDrawerOpen(GravityCompat.END));
        activity.onBackPressed();
        settleDrawer();
        assertFalse(Lotusinfotech_Dark_MainActivity.drawerLayout.isDrawerOpen(GravityCompat.END));
        // Back closes only the drawer; the start panel is still visible.
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
    }

    @Test
    public void clockShowsTheCurrentTimeAndKeepsIt() {
        prefs.edit().putBoolean("showUsernameDialog", false).commit();
        Lotusinfotech_Dark_MainActivity activity = open();
        TextView clock = activity.findViewById(R.id.taskbar_clock);
        String before = clockNow();
        String shown = clock.getText().toString();
        // Accepts either reading taken around the check, so the test still passes if the minute
        // changes while it runs.
        assertTrue(shown, shown.equals(before) || shown.equals(clockNow()));
        clock.setText("");
        // Clearing the text and then advancing a second shows that the clock rewrites itself on a
        // timer rather than only once at startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(clock.getText().toString().isEmpty());
    }

    @Test
    public void usernameDialogRefusesAnEmptyNameAndStoresAName() {
        // No flag is written here, so the dialog appears on this first open.
        Lotusinfotech_Dark_MainActivity activity = open();
        AlertDialog dialog = Lotusinfotech_Dark_MainActivity.usernameDialog;
        assertTrue(dialog.isShowing());
        // The dialog's view is the name field itself.
        EditText name = (EditText) shadowOf(dialog).getView();
        // Positive with an empty name must keep the dialog open, set the field error and store
        // nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Enter Name", name.getError().toString());
        assertFalse(prefs.contains("username"));
        name.setText("Ana");
        // The second positive click with a name stores it, turns the flag off and shows the name
        // in userNameText.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Ana", prefs.getString("username", ""));
        assertFalse(prefs.getBoolean("showUsernameDialog", true));
        assertEquals("Ana", Lotusinfotech_Dark_MainActivity.userNameText.getText().toString());
        // The name is asked for once: the next main screen shows no dialog.
        assertNull(Lotusinfotech_Dark_MainActivity.usernameDialog);
        // Calling showUsernameDialog directly, after the flag is false, still shows no dialog.
        Lotusinfotech_Dark_MainActivity.showUsernameDialog(activity);
        assertNull(Lotusinfotech_Dark_MainActivity.usernameDialog);
    }

    @Test
    public void withoutAdsTheBannerHidesAndAfterAFailedInterstitialTheUserGoesOn() {
        prefs.edit().putBoolean("showUsernameDialog", false).commit();
        open();
        // With adNetwork 0 the banner is GONE.
        assertEquals(View.GONE, Lotusinfotech_Dark_MainActivity.bannerLayout.getVisibility());
        // With ads on, the waiting dialog shows until the interstitial fails and its retry delay passes.
        AdSettings.adNetwork = 2;
        Lotusinfotech_Dark_MainActivity activity = open();
        // The waiting dialog is shown right after open while an interstitial is being loaded.
        assertTrue(activity.loadingDialog.isShowing());
        // 2.1 s of looper time lets the load fail and its retry delay pass, after which the dialog
        // is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
        // The main screen is still usable after the failed ad: the start button opens the panel.
        activity.findViewById(R.id.taskbar_start).performClick();
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
    }
}
