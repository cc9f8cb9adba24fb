/*
 * A long press on a home widget starts editing. It hands the widget's frame, host view, slot index
 * and widget id to HomeFragment.startWidgetResize.
 */
package app.launcher;

import android.view.View;
import android.widget.RelativeLayout;

public final class WidgetLongClickListener implements View.OnLongClickListener {
    public final HomeFragment host;
    public final SwipeWidgetHostView hostView;
    public final RelativeLayout widgetFrame;
    public final int appWidgetId;
    public final int index;

    /**
     * The constructor takes the frame before the host view and the index before the id, and it
     * stores each under its own field.
     */
    public WidgetLongClickListener(HomeFragment homeFragment, RelativeLayout relativeLayout, SwipeWidgetHostView swipeWidgetHostView, int index, int appWidgetId) {
        this.host = homeFragment;
        this.widgetFrame = relativeLayout;
        this.hostView = swipeWidgetHostView;
        this.index = index;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.host.startWidgetResize(this.widgetFrame, this.hostView, this.index, this.appWidgetId);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
