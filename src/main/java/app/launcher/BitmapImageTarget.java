package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows a loaded bitmap as a circle: Glide hands the bitmap to setResource,
 * which wraps it in a circular RoundedBitmapDrawable and puts it on imageView.
 */
public final class BitmapImageTarget extends BitmapImageViewTarget {
    public final ImageView imageView;
    public final DockFragment owner;

    public BitmapImageTarget(DockFragment owner, ImageView view, ImageView imageView) {
        super(view);
        this.owner = owner;
        this.imageView = imageView;
    }


    @Override
    protected final void setResource(Bitmap bitmap) {
        // The owner fragment's context supplies the Resources, so owner.context must be set before
        // a load finishes.
        RoundedBitmapDrawable rd = RoundedBitmapDrawableFactory.create(this.owner.context.getResources(), bitmap);
        rd.setCircular(true);
        this.imageView.setImageDrawable(rd);
    }
}
