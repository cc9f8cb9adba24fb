/*
 * The Lock row of the search screen's app menu, which runs its action after a 200 ms row
 * highlight. The menu popup is closed first. The action then depends on the activity's state: if
 * isLocked is set, it unlocks the app; if no PIN is stored, it asks the user to create one;
 * otherwise it locks the app. The unlock call keys the app by package and class joined with "//".
 * The lock call keys it by package only.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import views.ViewHandlers;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.R;

public final class SearchAppLockClickListener implements View.OnClickListener {
    /**
     * The menu row that is highlighted on tap.
     */
    public final LinearLayout itemLayout;
    public final String packageName;
    public final String className;
    /**
     * Provides the menu popup, the isLocked flag and the context used below.
     */
    public final Lotusinfotech_Dark_SearchActivity2 activity;

    public SearchAppLockClickListener(Lotusinfotech_Dark_SearchActivity2 searchActivity, LinearLayout linearLayout, String packageName, String className) {
        this.activity = searchActivity;
        this.itemLayout = linearLayout;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View view) {
        // The delay lets the highlight show before the menu closes.
        ViewHandlers.highlight(this.itemLayout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupWindow popupWindow = SearchAppLockClickListener.this.activity.appMenuPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Read when the delay ends, not at the tap.
                if (SearchAppLockClickListener.this.activity.isLocked) {
                    AppUtils.unlockApp(SearchAppLockClickListener.this.activity.context, SearchAppLockClickListener.this.packageName + "//" + SearchAppLockClickListener.this.className);
                } else if (AppUtils.getPin(SearchAppLockClickListener.this.activity.context).equalsIgnoreCase("")) {
                    Toast.makeText(SearchAppLockClickListener.this.activity.context, SearchAppLockClickListener.this.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                    AppUtils.openPinSetup(SearchAppLockClickListener.this.activity.context);
                } else {
                    // Locking uses the package alone, so the class name is not part of this call.
                    AppUtils.lockApp(SearchAppLockClickListener.this.activity.context, SearchAppLockClickListener.this.packageName);
                    Toast.makeText(SearchAppLockClickListener.this.activity.context, SearchAppLockClickListener.this.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                }
            }
        }, 200L);
    }
}
