/*
 * Runs the uninstall chosen in a category tile's menu once the row's highlight delay ends.
 */
package app.launcher;

import android.graphics.Color;

public final class CategoryUninstallRunnable implements Runnable {
    public final CategoryUninstallClickListener listener;

    @Override
    public void run() {
        // Undoes the white highlight the click set, before the menu is dismissed.
        this.listener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        AppUtils.uninstallApp(this.listener.owner.context, this.listener.packageName);
    }

    public CategoryUninstallRunnable(CategoryUninstallClickListener uninstallClickListener) {
        this.listener = uninstallClickListener;
    }
}
