/*
 * Hides the home fragment's loading cursor for a CleanRamTask, only when the cursor exists and the
 * fragment is still added, so a run after detach does nothing.
 */
package app.launcher;

import android.view.View;

public final class HideProgressRunnable implements Runnable {
    public final HomeFragment.CleanRamTask owner;

    public HideProgressRunnable(HomeFragment.CleanRamTask cleanRamTask) {
        owner = cleanRamTask;
    }

    @Override
    public void run() {
        if (owner.home.loadingCursor != null && owner.home.isAdded()) {
            owner.home.loadingCursor.setVisibility(View.GONE);
        }
    }
}
