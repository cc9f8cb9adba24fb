/*
 * Opens the full-screen wallpaper activity for one wallpaper item, passing its url as "main_url";
 * the intent's context comes from the item and the start goes through the item's fragment.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_WallpaperFullActivity;

public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperFragment.WallpaperItem parent;
    public final String url;

    public WallpaperClickListener(WallpaperFragment.WallpaperItem item, String imageUrl) {
        parent = item;
        url = imageUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.context, Lotusinfotech_Dark_WallpaperFullActivity.class);
        intent.putExtra("main_url", url);
        parent.fragment.startActivity(intent);
    }
}
