package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import target.ImageTarget;

/**
 * Image load target that shows a contact photo in the row's icon, cropped to a circle.
 */
public final class ContactImageTarget extends ImageTarget {
    public final Lotusinfotech_Dark_SearchActivity2.ContactAdapter.ViewHolder holder;
    public final Lotusinfotech_Dark_SearchActivity2.ContactAdapter loader;

    @Override // target.ImageTarget
    public void onBitmapLoaded(Bitmap bitmap) {
        // Resources come from the adapter's host, so the drawable is built with that context's
        // resources.
        Resources resources = this.loader.host.getResources();
        drawable.RoundedDrawableBase roundedDrawable = new drawable.RoundedDrawable(resources, bitmap);
        roundedDrawable.setCircular();
        this.holder.icon.setImageDrawable(roundedDrawable);
    }

    /**
     * view goes to the base target, while holder supplies the icon that receives the rounded
     * bitmap.
     */
    public ContactImageTarget(Lotusinfotech_Dark_SearchActivity2.ContactAdapter adapter, ImageView view, Lotusinfotech_Dark_SearchActivity2.ContactAdapter.ViewHolder viewHolder) {
        super(view);
        this.loader = adapter;
        this.holder = viewHolder;
    }
}
