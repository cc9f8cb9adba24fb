package app.launcher;

/**
 * Lifts the drawer layout to y -80, then PanelShowRunnable returns it.
 */
public final class PanelHideRunnable implements Runnable {
	public final void run(){
		BottomPagerFragment.mainLayout.animate().withEndAction(new PanelShowRunnable()).y(-80);
	}
}
