package app.allapps;

import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The "Pin to home" row: puts the app in the first free cell of the home page now shown.
 */
public final class PinToHomeListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout row;
    public final String packageName;
    public final String className;
    public final String userHash;

    public PinToHomeListener(AllAppsFragment fragment, LinearLayout row, String packageName, String className, String userHash) {
        this.fragment = fragment;
        this.row = row;
        this.packageName = packageName;
        this.className = className;
        this.userHash = userHash;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(row, -1).postDelayed(new Runnable() {
            @Override
            public void run() {
                row.setBackgroundColor(0);
                ClosePopupListener.closePopup();
                fragment.addToHome(packageName, className, userHash);
            }
        }, 200);
    }
}
