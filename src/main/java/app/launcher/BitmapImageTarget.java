package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image target that shows a loaded bitmap in the given ImageView through a drawable built from the
 * owner's resources.
 */
public final class BitmapImageTarget extends z3.b_2 {
    public final ImageView imageView;
    public final DockFragment owner;

    public BitmapImageTarget(DockFragment owner, ImageView v, ImageView imageView) {
        super(v);
        this.owner = owner;
        this.imageView = imageView;
    }


    @Override
    public final void j(Bitmap bitmap) {
        l0.e_2 rd = new l0.d_2(this.owner.context.getResources(), bitmap);
        rd.b();
        this.imageView.setImageDrawable(rd);
    }
}
