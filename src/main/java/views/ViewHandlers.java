package views;

import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * Touch feedback for menu rows: tints the pressed row, then hands it back so the caller can post
 * the row's action on it.
 */
public final class ViewHandlers {
    private ViewHandlers() {
    }

    public static View highlight(View view, int color) {
        // Alpha 60 of 255 is about 24% opacity. It replaces whatever alpha the given color had.
        view.setBackgroundColor(ColorUtils.setAlphaComponent(color, 60));
        return view;
    }
}
