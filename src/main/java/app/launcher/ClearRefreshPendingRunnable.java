package app.launcher;

/**
 * Clears the shared refresh flag; BottomPagerFragment posts this one second after resuming.
 */
public final class ClearRefreshPendingRunnable implements Runnable {
    public final void run() {
        AppUtils.refreshPending = false;
    }
}
