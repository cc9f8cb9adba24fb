package app.launcher;

import android.widget.LinearLayout;

/**
 * The Remove row of an app tile's menu: takes the app off the page (not off the device).
 */
public final class RemoveAppClickListener extends RemoveItemClickListener {
    /**
     * Behaves exactly as RemoveItemClickListener; only the type differs, for app tiles.
     */
    public RemoveAppClickListener(HomeFragment homeFragment, LinearLayout linearLayout, int index) {
        super(homeFragment, linearLayout, index);
    }
}
