/*
 * Glide target that turns a loaded bitmap into a circular drawable and puts it into iconView,
 * which may differ from the view given to super. Resources come from the static
 * HomeFragment.appContext, so that must be set before a load completes; the home argument is not
 * kept.
 */
package app.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class ContextIconTarget extends BitmapImageViewTarget {
    public final ImageView iconView;

    public ContextIconTarget(HomeFragment home, ImageView view, ImageView iconView) {
        super(view);
        this.iconView = iconView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The override does not call super, so only iconView changes, not the target's own view.
        Resources resources = HomeFragment.appContext.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        iconView.setImageDrawable(drawable);
    }
}
