package app.launcher;

/**
 * Clears the pending-refresh flag.
 */
public final class ResetTouchFlagRunnable implements Runnable {
    public final void run() {
        AppUtils.refreshPending = false;
    }
}
