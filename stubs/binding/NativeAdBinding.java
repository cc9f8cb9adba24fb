// Stand-in for the ad helper module's template binding (not served): the views of the ad template.
package binding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.TemplateView;

public final class NativeAdBinding {
    public final View y;
    public final View adFrame;
    public final View placeholder;
    public final View progressView;
    public final View adLayout;
    public final View loadingLayout;
    public final View emptyLayout;
    public final TemplateView templateView;

    public NativeAdBinding(Context context) {
        FrameLayout root = new FrameLayout(context);
        templateView = new TemplateView(context);
        adFrame = templateView;
        placeholder = new View(context);
        progressView = new View(context);
        adLayout = adFrame;
        loadingLayout = progressView;
        emptyLayout = placeholder;
        root.addView(templateView);
        y = root;
    }
}
