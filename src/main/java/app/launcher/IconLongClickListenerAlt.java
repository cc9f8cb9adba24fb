package app.launcher;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Same behavior as IconLongClickListener: it opens the widget editor for the cell.
 */
public final class IconLongClickListenerAlt implements View.OnLongClickListener {
    public final HomeActivity host;
    public final SwipeWidgetHostView item;
    public final RelativeLayout itemLayout;
    public final int column;
    public final int row;

    public IconLongClickListenerAlt(HomeActivity homeFragment, RelativeLayout relativeLayout, SwipeWidgetHostView swipeWidgetHostView, int i, int i2) {
        this.host = homeFragment;
        this.itemLayout = relativeLayout;
        this.item = swipeWidgetHostView;
        // The first int is stored as row and the second as column.
        this.row = i;
        this.column = i2;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.host.startWidgetResize(this.itemLayout, this.item, this.row, this.column);
        return true;
    }
}
