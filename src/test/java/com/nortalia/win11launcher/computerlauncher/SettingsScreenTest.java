/*
 * Opens the launcher settings activity under Robolectric and checks that each row of its settings
 * list places the expected page fragment in settings_container. It also checks what the pages'
 * controls do: the prefs they store, whether they restart the main activity, and the static
 * AppUtils flags needsReload and premium, which setUp and tearDown reset. Every page is reached
 * through tapRow, which lays out the row list, clicks a row and returns the fragment now shown,
 * and each test then drives that fragment's views.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.launcher.AppDrawerSettingsFragment;
import app.launcher.AppLockerFragment;
import app.launcher.AppUtils;
import app.launcher.ColorSchemeFragment;
import app.launcher.FontFragment;
import app.launcher.GestureSettingsFragment;
import app.launcher.IconPackFragment;
import app.launcher.LiveWallpaperFragment;
import app.launcher.OrientationSettingsFragment;
import app.launcher.SearchSettingFragment;
import app.launcher.WallpaperFragment;

/** The launcher settings screen and its pages (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both flags are static and are changed by the tests, so each test starts with them off.
        AppUtils.needsReload = false;
        AppUtils.premium = false;
    }

    @After
    public void tearDown() {
        AppUtils.premium = false;
        AppUtils.needsReload = false;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the settings screen and lets the failed interstitial hand over to the first page. */
    private Lotusinfotech_Dark_LauncherSettings openSettings() {
        Lotusinfotech_Dark_LauncherSettings settings = Robolectric.setupActivity(Lotusinfotech_Dark_LauncherSettings.class);
        // eachRowOpensItsPage relies on this wait: after 2500 ms the progress dialog is closed and
        // the first page is shown.
        idle(2500);
        return settings;
    }

    private static Fragment tapRow(Lotusinfotech_Dark_LauncherSettings settings, int row) {
        RecyclerView list = settings.findViewById(R.id.settings_list);
        // Measured with unspecified specs and then laid out 4000 px tall, so every row up to index
        // 11 gets a view holder; without that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(200);
        // Whatever fragment fills the container 200 ms after the click; for a row that opens no
        // page, this is the page shown before.
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void eachRowOpensItsPage() {
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof ColorSchemeFragment);
        assertFalse(settings.progressDialog.isShowing());
        // Row 4, the app locker, is null because its page depends on a PIN and is checked in
        // lockerMailAndRateRowsFollowTheirBranches.
        Class<?>[] pages = {ColorSchemeFragment.class, WallpaperFragment.class, LiveWallpaperFragment.class,
                IconPackFragment.class, null, FontFragment.class, GestureSettingsFragment.class,
                OrientationSettingsFragment.class, SearchSettingFragment.class, AppDrawerSettingsFragment.class};
        for (int row = 0; row < pages.length; row++) {
            if (pages[row] != null) {
                assertEquals("row " + row, pages[row], tapRow(settings, row).getClass());
                // The tapped row's item is marked selected.
                assertTrue(settings.adapter.items.get(row).selected);
            }
        }
    }

    @Test
    public void lockerMailAndRateRowsFollowTheirBranches() {
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        // Without a PIN, the locker row shows a dialog instead of the page.
        tapRow(settings, 4);
        assertNotNull(ShadowDialog.getLatestDialog());
        AppUtils.prefs(app).edit().putString("lock_pin", "1234").commit();
        assertTrue(tapRow(settings, 4) instanceof AppLockerFragment);
        tapRow(settings, 10);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser wraps a SENDTO intent, carried in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tapRow(settings, 11);
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        // With no active network, the rate row starts nothing.
        shadowOf(((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))).setActiveNetworkInfo(null);
        tapRow(settings, 11);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void accentSwatchStoresTheColourAndTheMainScreenRestarts() {
        // Created before settings so that pause and resume can later show it picking up
        // needsReload.
        ActivityController<Lotusinfotech_Dark_MainActivity> main = Robolectric.buildActivity(Lotusinfotech_Dark_MainActivity.class).setup();
        idle(100);
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        ColorSchemeFragment page = (ColorSchemeFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        swatch(page.accentColorFlow, 5).performClick();
        idle(200);
        // Swatch 5 of the accent flow stores this ARGB value.
        assertEquals(0xFF0050EF, AppUtils.prefs(app).getInt("accent_color", 0));
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppUtils.needsReload);
        Lotusinfotech_Dark_MainActivity before = main.get();
        // Resuming clears needsReload and gives a new activity instance, so get() no longer
        // returns the one saved in before.
        main.pause().resume();
        idle(100);
        assertFalse(AppUtils.needsReload);
        assertEquals(0xFF0050EF, AppUtils.getAccentColor(main.get()));
        assertNotEquals(before, main.get());
    }

    private static View swatch(ViewGroup flow, int index) {
        // Each swatch sits three levels down: flow item, then its first child, then that child's
        // first child.
        return ((ViewGroup) ((ViewGroup) flow.getChildAt(index)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void darkSwatchColoursTheRestartedTaskbarButNotFromADetachedPage() {
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        ColorSchemeFragment page = (ColorSchemeFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        swatch(page.taskbarColorFlow, 2).performClick();
        idle(200);
        // The taskbar colour is stored as a hex string, not an int.
        assertEquals("#5c3a3a", AppUtils.prefs(app).getString("dock_color_code", ""));
        assertNotNull(shadowOf(settings).getNextStartedActivity());
        Lotusinfotech_Dark_MainActivity main = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // A main activity created afterwards parses "#5c3a3a" into the opaque 0xFF5C3A3A for the
        // static taskbarView.
        assertEquals(0xFF5C3A3A, ((ColorDrawable) Lotusinfotech_Dark_MainActivity.taskbarView.getBackground()).getColor());
        swatch(page.taskbarColorFlow, 3).performClick();
        // The page is removed before the looper runs, so what the click posted runs with the page
        // detached and no restart follows.
        settings.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        idle(200);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void fontPickChangesTheTypeface() {
        assertEquals(Typeface.DEFAULT, AppUtils.getTypeface(app));
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        FontFragment page = (FontFragment) tapRow(settings, 5);
        RecyclerView list = page.getView().findViewById(R.id.font_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 of the font list is stored by name as "font_2".
        assertEquals("font_2", AppUtils.prefs(app).getString("getTypeface", ""));
        assertNotEquals(Typeface.DEFAULT, AppUtils.getTypeface(app));
        assertTrue(AppUtils.needsReload);
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AppUtils.prefs(app).edit().putString("getTypeface", "font_9").commit();
        // A stored font name that gives no typeface falls back to Typeface.DEFAULT.
        assertEquals(Typeface.DEFAULT, AppUtils.getTypeface(app));
    }

    @Test
    public void gestureSpinnerStoresItsIndex() {
        GestureSettingsFragment page = (GestureSettingsFragment) tapRow(openSettings(), 6);
        page.swipeUpSpinner.setSelection(2);
        idle(100);
        // The spinner index is stored as a string.
        assertEquals("2", AppUtils.prefs(app).getString("ges_swipe_up", ""));
        // The gesture layout stays hidden and double-tap stays disabled while premium is off.
        assertEquals(View.GONE, page.gestureLayout.getVisibility());
        assertFalse(page.doubleTapSpinner.isEnabled());
    }

    @Test
    public void orientationWithoutPurchaseStaysPortrait() {
        ActivityController<Lotusinfotech_Dark_MainActivity> main = Robolectric.buildActivity(Lotusinfotech_Dark_MainActivity.class).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.get().getRequestedOrientation());
        OrientationSettingsFragment page = (OrientationSettingsFragment) tapRow(openSettings(), 7);
        page.orientationSpinner.setSelection(1);
        idle(100);
        // Without the purchase, the spinner snaps back to 0 and the setting stays "port".
        assertEquals(0, page.orientationSpinner.getSelectedItemPosition());
        assertEquals("port", AppUtils.getOrientationSetting(app));
        AppUtils.premium = true;
        page.orientationSpinner.setSelection(1);
        idle(100);
        assertEquals("land", AppUtils.getOrientationSetting(app));
        main.pause().resume();
        // On resume the main activity applies the stored orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
    }

    @Test
    public void searchSwitchTurnsThatPartOfTheSearchWindowOff() {
        Lotusinfotech_Dark_LauncherSettings settings = openSettings();
        SearchSettingFragment page = (SearchSettingFragment) tapRow(settings, 8);
        // The page opens behind a loading dialog that closes within 2500 ms.
        assertTrue(page.loadingDialog.isShowing());
        idle(2500);
        assertFalse(page.loadingDialog.isShowing());
        Switch web = page.getView().findViewById(R.id.switch_web_search);
        assertTrue(web.isChecked());
        web.performClick();
        Lotusinfotech_Dark_SearchActivity2 search = Robolectric.setupActivity(Lotusinfotech_Dark_SearchActivity2.class);
        // A search window opened after the switch is turned off hides its web search row.
        assertEquals(View.GONE, search.searchStringContainer.getVisibility());
    }
}
