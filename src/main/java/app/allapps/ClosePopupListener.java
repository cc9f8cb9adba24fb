package app.allapps;

import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.HideViewRunnable;

/**
 * A tap outside the all-apps long-press menu: the menu folds up and the long-press view hides.
 */
public final class ClosePopupListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        closePopup();
    }

    /** Folds the menu up over 150 ms, then hides the long-press view. */
    public static void closePopup() {
        if (AllAppsFragment.infoContainer == null) {
            new HideViewRunnable().run();
            return;
        }
        AllAppsFragment.infoContainer.animate().scaleY(0).setDuration(150).withEndAction(new HideViewRunnable());
    }
}
