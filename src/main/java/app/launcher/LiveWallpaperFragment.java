/*
 * Shows the server's live wallpapers in a three-column grid. The list is fetched off the main
 * thread by WallpaperFragment.loadList, and showItems builds each cell with
 * WallpaperFragment.newItemView. The context stored in onAttach is used for the typeface, the
 * fetch, URL resolution and the intents, so onAttach must run before onCreateView. Unlike the
 * still-wallpaper page, no item is locked and no ad comes before the download screen.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LiveFullActivity;
import com.nortalia.win11launcher.computerlauncher.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Settings row 2: the live wallpapers listed by the wallpaper server (live.json). A tap opens the
 * download screen with the file's URL ("gif_url"), its key and its size in bytes ("video_size").
 */
public class LiveWallpaperFragment extends Fragment {
    /**
     * Set in onAttach; used by every later step of this page.
     */
    public Context context;
    public GridLayout grid;
    public TextView emptyText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_live_wallpaper_frag, container, false);
        ((TextView) view.findViewById(R.id.live_title)).setTypeface(AppUtils.getTypeface(context));
        grid = view.findViewById(R.id.live_grid);
        emptyText = view.findViewById(R.id.live_empty);
        // Stays until the list arrives; showItems then swaps it for the empty-list text.
        emptyText.setText(R.string.loading_ad);
        // The callback runs on the main thread, and items is empty when the fetch or parse fails,
        // so a failure shows the empty text.
        WallpaperFragment.loadList(context, "live.json", items -> showItems(inflater, items));
        return view;
    }

    public void showItems(LayoutInflater inflater, ArrayList<JSONObject> items) {
        // The list can arrive after the fragment has left its activity, and getView() and
        // startActivity need it attached.
        if (!isAdded()) {
            return;
        }
        // Removes any cells left from an earlier call, so cells are not added twice.
        grid.removeAllViews();
        emptyText.setText(R.string.no_wallpapers);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Three cells share the width of the settings container that holds this page.
        int cell = ((View) getView().getParent()).getWidth() / 3;
        for (JSONObject item : items) {
            // Resolved against the server's base URL; if that throws, the raw path is passed on
            // unchanged.
            String url = WallpaperFragment.resolve(context, item.optString("url"));
            View itemView = WallpaperFragment.newItemView(inflater, grid, cell, item);
            // Live items never show the lock overlay.
            itemView.findViewById(R.id.wall_locked).setVisibility(View.GONE);
            View setView = itemView.findViewById(R.id.wall_set);
            // Each listener captures its own url and item from this pass of the loop.
            setView.setOnClickListener(v -> {
                Intent intent = new Intent(context, Lotusinfotech_Dark_LiveFullActivity.class);
                intent.putExtra("gif_url", url);
                intent.putExtra("key", item.optString("key"));
                // optString gives "" when the item has no size.
                intent.putExtra("video_size", item.optString("size"));
                startActivity(intent);
            });
            grid.addView(itemView);
        }
    }
}
