package app.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Like IconBitmapTarget, but it takes resources from the static app context, so there is no
 * fragment check.
 */
public final class ContextIconTarget extends z3.b_2 {
    public final ImageView iconView;

    public ContextIconTarget(HomeActivity homeFragment, ImageView imageView, ImageView imageView2) {
        super(imageView);
        iconView = imageView2;
    }

    @Override
    public void j(Bitmap bitmap) {
        Resources resources = HomeActivity.appContext.getResources();
        l0.e_2 drawable = new l0.d_2(resources, bitmap);
        drawable.b();
        iconView.setImageDrawable(drawable);
    }
}
