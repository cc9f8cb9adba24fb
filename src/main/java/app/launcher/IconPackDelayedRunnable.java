/*
 * Applies the chosen icon pack after the row's highlight delay, only while the fragment is added
 * and has a context. It resets IconPackLoader's static flag and drawable names, sets
 * AppUtils.needsReload, clears the highlight, saves packName as "icon_pack_saved" in "mypref" and
 * starts the main activity.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

public final class IconPackDelayedRunnable implements Runnable {
    public final IconPackClickListener clickListener;

    public IconPackDelayedRunnable(IconPackClickListener iconPackClickListener) {
        clickListener = iconPackClickListener;
    }

    @Override
    public void run() {
        if (clickListener.fragment.context != null && clickListener.fragment.isAdded()) {
            IconPackLoader.loaded = false;
            IconPackLoader.drawableNames.clear();
            AppUtils.needsReload = true;
            clickListener.layout.setBackgroundColor(Color.TRANSPARENT);
            // commit() writes synchronously, so the pack name is stored before the activity is
            // started.
            clickListener.fragment.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("icon_pack_saved", clickListener.packName).commit();
            clickListener.fragment.startActivity(new Intent(clickListener.fragment.context, Lotusinfotech_Dark_MainActivity.class));
        }
    }
}
