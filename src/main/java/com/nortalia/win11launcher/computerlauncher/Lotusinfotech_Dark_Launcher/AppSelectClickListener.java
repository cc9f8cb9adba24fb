/*
 * Makes the tapped entry of a selectable list the only selected entry in its adapter. The listener
 * keeps the row's view holder, the item bound to it and its index. A tap does nothing unless the
 * item's groupKey and category equal the adapter's, and it also does nothing when the tapped entry
 * is already selected.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

import java.util.Calendar;

public final class AppSelectClickListener implements View.OnClickListener {
    public final Lotusinfotech_Dark_MainActivity.SelectableItem item;
    public final int index;
    public final Lotusinfotech_Dark_MainActivity.SelectableItemAdapter.ViewHolder viewHolder;

    public AppSelectClickListener(Lotusinfotech_Dark_MainActivity.SelectableItemAdapter.ViewHolder holder, Lotusinfotech_Dark_MainActivity.SelectableItem selectableItem, int index) {
        this.viewHolder = holder;
        this.item = selectableItem;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Lotusinfotech_Dark_MainActivity.SelectableItem item = this.item;
        // Both fields are compared with ==, so once the adapter's group or category differs from
        // the item's, the tap is ignored.
        if (item.groupKey == this.viewHolder.adapter.groupKey && item.category == this.viewHolder.adapter.category) {
            Lotusinfotech_Dark_MainActivity.SelectableItem clicked = this.viewHolder.adapter.items.get(this.index);
            if (!clicked.selected) {
                clicked.selected = true;
                // Clears every other selected entry so only one stays set. For example, with
                // entries 0 to 3, entry 1 selected and index 3 tapped, entry 1 is cleared and
                // entry 3 stays selected.
                for (int i = 0; i < this.viewHolder.adapter.items.size(); i++) {
                    if (i != this.index && this.viewHolder.adapter.items.get(i).selected) {
                        this.viewHolder.adapter.items.get(i).selected = false;
                    }
                }
                // Redraws every row, since both the old and the new selection change.
                this.viewHolder.adapter.notifyDataSetChanged();
                Calendar.getInstance();
            }
        }
    }
}
