package app.launcher;

/**
 * Clears the highlight, closes the menu, then asks to uninstall.
 */
public final class UninstallRunnable implements Runnable {
    public final UninstallClickListener listener;

    @Override
    public void run() {
        this.listener.layout.setBackgroundColor(0);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        AppUtils.uninstallApp(this.listener.owner.context, this.listener.packageName);
    }

    public UninstallRunnable(UninstallClickListener uninstallClickListener) {
        this.listener = uninstallClickListener;
    }
}
