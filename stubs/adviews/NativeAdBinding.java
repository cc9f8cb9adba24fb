// Stand-in for the ad helper module (not served): a native-ad template binding with the views the code reads.
package adviews;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.TemplateView;

public final class NativeAdBinding {
    public final View nativeContainer;
    public final View bannerContainer;
    public final View loadingContainer;
    public final TemplateView templateView;
    public final View y;

    public NativeAdBinding(Context context) {
        nativeContainer = new View(context);
        bannerContainer = new View(context);
        loadingContainer = new View(context);
        templateView = new TemplateView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(templateView);
        y = frame;
    }
}
