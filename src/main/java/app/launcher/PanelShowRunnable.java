package app.launcher;

/**
 * Animates the drawer's main layout back to y 0 over 200 ms.
 */
public final class PanelShowRunnable implements Runnable {
    public final void run() {
        BottomPagerFragment.mainLayout.animate().setDuration(200).y(0f);
    }
}
