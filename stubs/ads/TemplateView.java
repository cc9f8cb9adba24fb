// Stand-in for the ad helper module (not served): the view a native ad template draws into.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public void setStyles(TemplateStyle styles) {
    }

    public void setStyles(NativeAdStyle styles) {
    }

    public void setStyles(y2.NativeAdStyle styles) {
    }

    public void setNativeAd(b6.b_2 nativeAd) {
    }
}
