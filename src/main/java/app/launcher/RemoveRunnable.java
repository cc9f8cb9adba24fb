package app.launcher;

import android.view.View;

import animation.ViewAnimator;

/**
 * Removes the entry from the list and storage first, then shrinks the tapped view. The dock reload
 * waits until the animation has finished.
 */
public final class RemoveRunnable implements Runnable {
    public final RemoveClickListener listener;


    @Override
    public final void run() {
        if (this.listener.fragment.popupWindow != null) {
            this.listener.fragment.popupWindow.dismiss();
        }

        // This removes by int index, not by value. The index is stale if the list changed after
        // the menu opened.
        this.listener.fragment.dockItems.remove(this.listener.index);
        this.listener.fragment.dockStore.saveList("DOCK_LIST", this.listener.fragment.dockItems);
        ViewAnimator.animateScaleX(this.view, 0.0F, 500L);
        this.view.animate().scaleY(0.0F).withEndAction(new RefreshRunnable(this)).setDuration(300L);
    }

    public RemoveRunnable(RemoveClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public final View view;
}
