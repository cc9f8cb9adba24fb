package app.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into the second image view once loading completes.
 */
public final class IconBitmapTarget extends z3.b_2 {
    public final RecentSearchFragment owner;
    public final ImageView imageView;

    public IconBitmapTarget(RecentSearchFragment owner, ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.owner = owner;
        this.imageView = imageView2;
    }

    @Override
    public void j(Bitmap bitmap) {
        // Skips the update if the fragment is no longer attached, since D() needs resources.
        if (owner.hostContext != null && owner.H()) {
            Resources resources = owner.D();
            l0.e_2 drawable = new l0.d_2(resources, bitmap);
            drawable.b();
            this.imageView.setImageDrawable(drawable);
        }
    }
}
