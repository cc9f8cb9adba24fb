package app.launcher;

import android.view.View;

import anim.PressAnimator;

/**
 * Removes the entry from the list and storage first, then shrinks the tapped view and reloads the
 * dock at once (the row sits in the dismissed popup, so an animation end action there never runs).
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
        PressAnimator.scaleX(this.view, 0.0F, 500L);
        this.view.animate().scaleY(0.0F).setDuration(300L);
        new RefreshRunnable(this).run();
    }

    public RemoveRunnable(RemoveClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public final View view;
}
