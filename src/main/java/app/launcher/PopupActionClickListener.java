/*
 * Ties an uninstall row in the recent-search popup to one package. A click flashes the row white;
 * 200 ms later the runnable clears the highlight, closes the owner's menu and asks AppUtils to
 * uninstall the package, using the owner's host context.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * Handles the popup's uninstall action for one package.
 */
public final class PopupActionClickListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout uninstallRow;
    public final RecentSearchFragment owner;

    class UninstallAppRunnable implements Runnable {

        UninstallAppRunnable() {
        }

        @Override
        public final void run() {
            uninstallRow.setBackgroundColor(Color.TRANSPARENT);
            if (owner.menuPopup != null) {
                owner.menuPopup.dismiss();
            }
            // Uninstalling starts only after the menu is closed.
            AppUtils.uninstallApp(owner.hostContext, packageName);
        }
    }

    public PopupActionClickListener(RecentSearchFragment recentSearchFragment, LinearLayout linearLayout, String packageName) {
        this.owner = recentSearchFragment;
        this.uninstallRow = linearLayout;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // The object returned by highlight schedules the runnable, so the white flash stays
        // visible for 200 ms before the uninstall starts.
        ViewHandlers.highlight(uninstallRow, Color.WHITE).postDelayed(new UninstallAppRunnable(), 200);
    }
}
