package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The Uninstall row of a home app tile's menu, as the dock's row does it: closes the menu and asks
 * the system to uninstall the package.
 */
public final class HomeUninstallClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final String packageName;

    public HomeUninstallClickListener(LinearLayout linearLayout, String packageName) {
        layout = linearLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // The 200 ms delay lets the highlight show. The menu is closed before the uninstall
        // request so it does not stay over the system prompt.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            if (HomeFragment.popupWindow != null) {
                HomeFragment.popupWindow.dismiss();
            }
            AppUtils.uninstallApp(HomeFragment.appContext, packageName);
        }, 200);
    }
}
