/*
 * Checks that the main launcher activity starts, that its first page is named FIRST_HOME, and that
 * tapping the taskbar start button makes the static start menu view visible.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenSmokeTest {
    @Test
    public void mainScreenOpensWithFirstHomePage() {
        Lotusinfotech_Dark_MainActivity activity = Robolectric.setupActivity(Lotusinfotech_Dark_MainActivity.class);
        // Runs everything queued on the main looper during setup before the static fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FIRST_HOME", Lotusinfotech_Dark_MainActivity.pageNames.get(0));
        activity.findViewById(R.id.taskbar_start).performClick();
        assertEquals(View.VISIBLE, Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility());
    }
}
