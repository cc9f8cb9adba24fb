/*
 * On click, stores the chosen font under getTypeface in the mypref preferences, shows a toast,
 * sets AppUtils.needsReload and starts the main activity.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.R;

public final class FontSelectClickListener implements View.OnClickListener {
    public final int fontIndex;
    public final FontFragment.FontAdapter adapter;

    public FontSelectClickListener(FontFragment.FontAdapter adapter, int fontIndex) {
        this.adapter = adapter;
        this.fontIndex = fontIndex;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        // For non-premium users getActivity() is called, yet the font is still saved below.
        if (!AppUtils.isPremium(this.adapter.fragment.context)) {
            this.adapter.fragment.getActivity();
        }
        Context context = this.adapter.fragment.context;
        // The value is "font_" plus the index, so index 3 is stored as font_3; commit writes
        // synchronously, so the value is saved before the main activity is started.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("getTypeface", new StringBuilder("font_").append(this.fontIndex).toString()).commit();
        Toast.makeText(this.adapter.fragment.context, R.string.font_changed, Toast.LENGTH_SHORT).show();
        AppUtils.needsReload = true;
        this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, Lotusinfotech_Dark_MainActivity.class));
    }
}
