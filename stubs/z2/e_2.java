// Stand-in for the ad helper module (not served): a native-ad template binding with the views the code reads.
package z2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.TemplateView;

public final class e_2 {
    public final View H;
    public final View I;
    public final View J;
    public final TemplateView K;
    public final TemplateView L;
    public final View y;

    public e_2(Context context) {
        H = new View(context);
        I = new View(context);
        J = new View(context);
        K = new TemplateView(context);
        L = new TemplateView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(K);
        frame.addView(L);
        y = frame;
    }
}
