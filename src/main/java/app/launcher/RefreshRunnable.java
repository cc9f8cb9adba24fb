package app.launcher;

/**
 * Rebuilds the dock after a removal, so the view ids match the shortened list.
 */
public final class RefreshRunnable implements Runnable {
    public final RemoveRunnable runnable;


    public RefreshRunnable(RemoveRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.listener.fragment.reloadDock();
    }
}
