/*
 * Completes the Uninstall row's click after the highlight delay: it clears the row's background,
 * closes the fragment's popup and asks AppUtils to uninstall the package.
 */
package app.launcher;

import android.graphics.Color;

public final class UninstallRunnable implements Runnable {
    public final UninstallClickListener clickListener;


    public UninstallRunnable(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // Resets the row background to transparent.
        clickListener.layout.setBackgroundColor(Color.TRANSPARENT);


        if (clickListener.fragment.popupWindow != null) {
            clickListener.fragment.popupWindow.dismiss();
        }

        AppUtils.uninstallApp(clickListener.fragment.context, clickListener.packageName);


    }
}
