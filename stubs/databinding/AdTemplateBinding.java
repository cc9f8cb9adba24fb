// Stand-in for the ad helper module (not served): a native-ad template binding with the views the code reads.
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.TemplateView;

public final class AdTemplateBinding {
    public final View googleAdLayout;
    public final View loadingLayout;
    public final View emptyLayout;
    public final TemplateView templateView;
    public final View y;

    public AdTemplateBinding(Context context) {
        googleAdLayout = new View(context);
        loadingLayout = new View(context);
        emptyLayout = new View(context);
        templateView = new TemplateView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(templateView);
        y = frame;
    }
}
