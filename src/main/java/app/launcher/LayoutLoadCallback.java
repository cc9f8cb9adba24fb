package app.launcher;

import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.palette.graphics.Palette;

/**
 * Colours an app tile from its icon once the palette is made: the icon's dark vibrant colour, else
 * its dominant colour, else the page's first preset colour.
 */
public final class LayoutLoadCallback implements Palette.PaletteAsyncListener {
    public final CategoryFragment fragment;
    public final RelativeLayout layout;

    public LayoutLoadCallback(CategoryFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGenerated(Palette palette) {
        // Worked out first so a null palette also gets it. With no preset colours the fallback is
        // #2a2c45.
        int fallback = Color.parseColor(fragment.presetColors.isEmpty() ? "#2a2c45" : fragment.presetColors.get(0));
        if (palette == null) {
            layout.setBackgroundColor(fallback);
            return;
        }
        // Dark vibrant is tried first. When the icon has none, its dominant colour is used, and
        // the fallback only when that is missing too.
        layout.setBackgroundColor(palette.getDarkVibrantColor(palette.getDominantColor(fallback)));
    }
}
