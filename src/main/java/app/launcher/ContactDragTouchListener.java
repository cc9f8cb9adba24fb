package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.LinearLayout;

/**
 * Home screen contact item. A long press starts dragging it, and a tap opens the contact.
 */
public final class ContactDragTouchListener extends LongPressTouchListener {
    public final LinearLayout itemView;
    public final HomeActivity dragHost;
    public final long contactId;
    public final String lookupKey;

    @Override
    @SuppressLint("WrongConstant")
    public final void onLongPress() {
        this.dragHost.showEditMenu(this.itemView, this.itemView.getId(), this.startX, this.startY, false);
        // The source page is recorded first so the drop handler can tell where the item came from.
        AppUtils.dragSourcePage = this.dragHost.pageId;
        this.itemView.setTag("DRAG_VIEW");
        HomeActivity.IconDragShadow shadowBuilder = new HomeActivity.IconDragShadow(this.itemView);
        // From API 24, flag 512 is View.DRAG_FLAG_GLOBAL, which needs startDragAndDrop. Older
        // versions use the deprecated startDrag.
        if (Build.VERSION.SDK_INT >= 24) {
            this.itemView.startDragAndDrop(null, shadowBuilder, this.itemView, 512);
        } else {
            this.itemView.startDrag(null, shadowBuilder, this.itemView, 0);
        }
        // Value 4 is View.INVISIBLE. The original stays hidden but keeps its layout space while
        // the shadow is dragged.
        this.itemView.setVisibility(4);
    }

    public ContactDragTouchListener(HomeActivity homeFragment, Context context, LinearLayout linearLayout, long j, String str) {
        super(context);
        this.dragHost = homeFragment;
        this.itemView = linearLayout;
        this.contactId = j;
        this.lookupKey = str;
    }

    @Override
    public final void onSingleTap() {
        // Briefly shrinks the item as tap feedback, then restores it before launching the contact
        // view.
        this.itemView.setScaleX(0.95f);
        this.itemView.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContactDragTouchListener.this.itemView.setScaleX(1.0f);
                ContactDragTouchListener.this.itemView.setScaleY(1.0f);
                try {
                    Intent i = new Intent("android.intent.action.VIEW");
                    // The lookup URI is built from both the id and the lookup key, so it can still
                    // resolve if the id changes.
                    i.setData(ContactsContract.Contacts.getLookupUri(ContactDragTouchListener.this.contactId, ContactDragTouchListener.this.lookupKey));
                    try {
                        ContactDragTouchListener.this.context.startActivity(i);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
