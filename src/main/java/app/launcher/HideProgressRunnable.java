package app.launcher;

import android.annotation.SuppressLint;

/**
 * Hides the loading cursor once the RAM cleaning task finishes, if the fragment is still attached.
 */
public final class HideProgressRunnable implements Runnable {
    public final HomeActivity.CleanRamTask owner;

    public HideProgressRunnable(HomeActivity.CleanRamTask cleanRamTask) {
        owner = cleanRamTask;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        if (owner.home.loadingCursor != null && owner.home.isAdded()) {
            // 8 is View.GONE.
            owner.home.loadingCursor.setVisibility(8);
        }
    }
}
