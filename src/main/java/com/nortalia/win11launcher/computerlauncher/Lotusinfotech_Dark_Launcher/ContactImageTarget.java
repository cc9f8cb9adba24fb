/*
 * Glide target that shows a loaded contact bitmap as a circular image. setResource wraps the
 * bitmap in a RoundedBitmapDrawable built with the host's resources and marks it circular. It then
 * sets the drawable on the holder's icon view rather than on the view passed to the superclass
 * constructor.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class ContactImageTarget extends BitmapImageViewTarget {
    public final Lotusinfotech_Dark_SearchActivity2.ContactsAdapter.ContactViewHolder holder;
    public final Lotusinfotech_Dark_SearchActivity2.ContactsAdapter adapter;

    @Override // BitmapImageViewTarget
    protected void setResource(Bitmap bitmap) {
        Resources resources = this.adapter.host.getResources();
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        // In circular mode the drawable's corner radius is half its smaller side, so the photo is
        // drawn as a circle.
        roundedDrawable.setCircular(true);
        this.holder.icon.setImageDrawable(roundedDrawable);
    }

    public ContactImageTarget(Lotusinfotech_Dark_SearchActivity2.ContactsAdapter adapter, ImageView view, Lotusinfotech_Dark_SearchActivity2.ContactsAdapter.ContactViewHolder viewHolder) {
        super(view);
        this.adapter = adapter;
        this.holder = viewHolder;
    }
}
