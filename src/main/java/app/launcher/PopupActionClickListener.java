package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import views.ViewHandlers;

/**
 * Handles the popup's uninstall action for one package.
 */
public final class PopupActionClickListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout btnAdd;
    public final RecentSearchFragment owner;

    class UninstallAppRunnable implements Runnable {

        UninstallAppRunnable() {
        }

        @Override
        public final void run() {
            LinearLayout linearLayout2 = btnAdd;
            linearLayout2.setBackgroundColor(Color.TRANSPARENT);
            PopupWindow popupWindow = owner.menuPopup;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Uninstalling starts only after the menu is closed.
            AppUtils.uninstallApp(owner.hostContext, packageName);
        }
    }

    public PopupActionClickListener(RecentSearchFragment recentSearchFragment, LinearLayout linearLayout, String str) {
        this.owner = recentSearchFragment;
        this.btnAdd = linearLayout;
        this.packageName = str;
    }

    @Override
    public final void onClick(View view) {
        // Same 200 ms press-feedback delay as the app-info action.
        ViewHandlers.highlight(btnAdd, -1).postDelayed(new UninstallAppRunnable(), 200);
    }
}
