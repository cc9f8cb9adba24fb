/*
 * Final step of a category list load: restores the list to full opacity and re-enables picks on
 * the owning fragment.
 */
package app.launcher;

public final class ListFadeRunnable implements Runnable {

    public final RecyclerListHolder holder;

    public ListFadeRunnable(RecyclerListHolder recyclerListHolder) {
        this.holder = recyclerListHolder;
    }

    @Override
    public final void run() {
        this.holder.recyclerView.setAlpha(1.0f);
        this.holder.fragment.picksEnabled = true;
    }
}
