/*
 * Gives a contact tile on the home page two gestures through LongPressTouchListener's touch
 * handling. A long press opens the edit menu and starts a drag of the tile; a tap shrinks the tile
 * briefly and then opens the contact. Before the drag starts, the source page is recorded in
 * AppUtils and the view is tagged "DRAG_VIEW", and the tile itself is passed as the drag's local
 * state.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

public final class ContactDragTouchListener extends LongPressTouchListener {
    public final LinearLayout itemView;
    public final HomeFragment dragHost;
    public final long contactId;
    public final String lookupKey;

    @Override
    @SuppressLint("WrongConstant")
    public final void onLongPress() {
        // startX and startY are the raw screen coordinates the base class saved on ACTION_DOWN, so
        // the menu is placed where the finger went down.
        this.dragHost.showEditMenu(this.itemView, this.itemView.getId(), this.startX, this.startY, false);
        AppUtils.dragSourcePage = this.dragHost.pageId;
        this.itemView.setTag("DRAG_VIEW");
        HomeFragment.IconDragShadow shadowBuilder = new HomeFragment.IconDragShadow(this.itemView);
        // From API 24 the drag uses startDragAndDrop with an opaque shadow. Older
        // versions use the deprecated startDrag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The tile is both the source of the shadow and the local state, so a drop handler can
            // get the dragged view back from the drag event.
            this.itemView.startDragAndDrop(null, shadowBuilder, this.itemView, View.DRAG_FLAG_OPAQUE);
        } else {
            this.itemView.startDrag(null, shadowBuilder, this.itemView, 0);
        }
        // The original stays hidden but keeps its layout space while
        // the shadow is dragged.
        this.itemView.setVisibility(View.INVISIBLE);
    }

    public ContactDragTouchListener(HomeFragment homeFragment, Context context, LinearLayout itemView, long contactId, String lookupKey) {
        super(context);
        this.dragHost = homeFragment;
        this.itemView = itemView;
        this.contactId = contactId;
        this.lookupKey = lookupKey;
    }

    @Override
    public final void onSingleTap() {
        // The tile shrinks to 95% as press feedback and returns to full size after 100 ms, just
        // before the contact viewer is started.
        this.itemView.setScaleX(0.95f);
        this.itemView.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContactDragTouchListener.this.itemView.setScaleX(1.0f);
                ContactDragTouchListener.this.itemView.setScaleY(1.0f);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // getLookupUri builds the contact URI from the id and the lookup key. A
                    // failure to start the viewer is printed, while any other exception is
                    // dropped.
                    intent.setData(ContactsContract.Contacts.getLookupUri(ContactDragTouchListener.this.contactId, ContactDragTouchListener.this.lookupKey));
                    try {
                        ContactDragTouchListener.this.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
