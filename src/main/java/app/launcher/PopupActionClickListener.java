package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import ba.ViewHandlers;

/**
 * Handles the popup's hide-app action for one package.
 */
public final class PopupActionClickListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout btnAdd;
    public final RecentSearchFragment owner;

    class HideAppRunnable implements Runnable {

        HideAppRunnable() {
        }

        @Override
        public final void run() {
            LinearLayout linearLayout2 = btnAdd;
            linearLayout2.setBackgroundColor(Color.TRANSPARENT);
            PopupWindow popupWindow = owner.menuPopup;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Hiding happens only after the menu is closed.
            AppUtils.hideApp(owner.hostContext, packageName);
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
        ViewHandlers.resolveView(btnAdd, -1).postDelayed(new HideAppRunnable(), 200);
    }
}
