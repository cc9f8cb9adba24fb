/*
 * Handles a tap on an accent swatch. It stores the colour as an int under "accent_color" in
 * "mypref", shows a toast, and after 100 ms runs RestartLauncherRunnable, which reads this
 * listener's fragment and group.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorSchemeFragment fragment;
    public final String color;
    public final ViewGroup group;

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        SharedPreferences prefs = this.fragment.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved int is in place before the restart runs. For
        // example, "#1BA1E2" is stored with full alpha as 0xFF1BA1E2.
        prefs.edit().putInt("accent_color", Color.parseColor(this.color)).commit();
        Toast.makeText(this.fragment.context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new RestartLauncherRunnable(this), 100);
    }

    public ColorSwatchClickListener(ColorSchemeFragment fragment, String color, ViewGroup viewGroup) {
        this.fragment = fragment;
        this.color = color;
        this.group = viewGroup;
    }
}
