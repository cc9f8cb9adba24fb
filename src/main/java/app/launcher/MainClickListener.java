/*
 * Hides the launcher's static quick settings panel whenever a click reaches the view this listener
 * is attached to.
 */
package app.launcher;

import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

public final class MainClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Lotusinfotech_Dark_MainActivity.quickSettingsPanel.setPanelVisible(false);
    }
}
