// Stand-in for the ad helper module (not served): a native-ad template binding with the views the code reads.
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.TemplateView;

public final class NativeAdLayoutBinding {
    public final View contentLayout;
    public final View bannerLayout;
    public final View loadingLayout;
    public final TemplateView templateView;
    public final View root;

    public NativeAdLayoutBinding(Context context) {
        contentLayout = new View(context);
        bannerLayout = new View(context);
        loadingLayout = new View(context);
        templateView = new TemplateView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(templateView);
        root = frame;
    }
}
