/*
 * Glide target for RecentSearchFragment that rounds a loaded bitmap into a circle. The view passed
 * to super is the second argument, but the drawable goes to the third, displayView, stored in the
 * imageView field that shadows the parameter name.
 */
package app.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class IconBitmapTarget extends BitmapImageViewTarget {
    public final RecentSearchFragment owner;
    public final ImageView imageView;

    public IconBitmapTarget(RecentSearchFragment owner, ImageView imageView, ImageView displayView) {
        super(imageView);
        this.owner = owner;
        this.imageView = displayView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Skips the update if the fragment is no longer attached, since getResources() needs them.
        if (owner.hostContext != null && owner.isAdded()) {
            Resources resources = owner.getResources();
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            drawable.setCircular(true);
            // The override does not call super, so the target's own view is left unchanged.
            this.imageView.setImageDrawable(drawable);
        }
    }
}
