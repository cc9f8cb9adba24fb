package app.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ads.AdConfig;
import prefs.AppPrefs;

/**
 * Settings row 1: the wallpapers listed by the wallpaper server ("wallpaper_server" setting). A tap
 * goes through the interstitial to the full-screen wallpaper view; a locked item first needs a
 * rewarded ad.
 */
public class WallpaperFragment extends Fragment {
    /** The loaded rewarded ad, or null. */
    public static e6.b_2 rewardedAd;

    /**
     * Set in onAttach, before onCreateView uses it for the typeface, prefs and server URL.
     */
    public Context context;
    public InterstitialAd interstitialAd;
    /**
     * Shared by the interstitial and rewarded-ad loads. Each load replaces the previous dialog.
     */
    public ProgressDialog progressDialog;
    /** The tapped item's "set" view and lock overlay, swapped when the reward is earned. */
    public View unlockedView, lockedView;
    /**
     * The wallpaper tap waiting on the interstitial. proceed() takes and clears it, so it opens at
     * most once.
     */
    public WallpaperClickListener pendingClick;
    public GridLayout grid;
    public TextView emptyText;

    /** One list cell: what its click listener needs to open the wallpaper. */
    public static final class WallpaperItem {
        public final Context context;
        public final WallpaperFragment fragment;

        public WallpaperItem(Context context, WallpaperFragment fragment) {
            this.context = context;
            this.fragment = fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        AppPrefs.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_wallpaper_frag, container, false);
        ((TextView) view.findViewById(R.id.wall_title)).setTypeface(AppUtils.getTypeface(context));
        grid = view.findViewById(R.id.wall_grid);
        emptyText = view.findViewById(R.id.wall_empty);
        emptyText.setText(R.string.loading_ad);
        // The list arrives on the main thread, possibly after the fragment is gone. showItems
        // checks for that.
        loadList(context, "wallpapers.json", items -> showItems(inflater, items));
        return view;
    }

    public void showItems(LayoutInflater inflater, ArrayList<JSONObject> items) {
        // A list that arrives after the fragment was detached is dropped.
        if (!isAdded()) {
            return;
        }
        grid.removeAllViews();
        // The loading text becomes the empty message, shown only when the list has no items.
        emptyText.setText(R.string.no_wallpapers);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Three cells share the width of the settings container that holds this page.
        int cell = ((View) getView().getParent()).getWidth() / 3;
        // One flag covers all items: once it is set, no item shows a lock.
        boolean rewarded = AppPrefs.isRewarded(context);
        for (JSONObject item : items) {
            String url = resolve(context, item.optString("url"));
            View itemView = newItemView(inflater, grid, cell, item);
            View setView = itemView.findViewById(R.id.wall_set);
            View lockView = itemView.findViewById(R.id.wall_locked);
            // An item without "locked" counts as unlocked, because optBoolean gives false.
            boolean locked = item.optBoolean("locked") && !rewarded;
            setView.setVisibility(locked ? View.GONE : View.VISIBLE);
            lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
            // Each cell gets its own listener holding its resolved URL, so a tap opens that item's
            // wallpaper.
            WallpaperClickListener listener = new WallpaperClickListener(new WallpaperItem(context, this), url);
            // getActivity() may be null after detaching. showInterstitial then only stores the
            // click.
            setView.setOnClickListener(v -> showInterstitial(getActivity(), listener));
            lockView.setOnClickListener(v -> loadRewarded(setView, lockView));
            grid.addView(itemView);
        }
    }

    /** Shows the interstitial when ads can be had, then goes on to the tapped wallpaper. */
    public void showInterstitial(Activity activity, WallpaperClickListener click) {
        pendingClick = click;
        // With no activity the click is kept in pendingClick, but nothing opens.
        if (activity == null) {
            return;
        }
        // Without ads the wallpaper opens at once.
        if (!AdConfig.canShowAds(activity)) {
            proceed(activity);
            return;
        }
        progressDialog = AppUtils.showLoadingDialog(activity);
        interstitialAd = AppUtils.loadInterstitial(activity, new InterstitialListener(this, activity));
    }

    /** Opens the wallpaper that was tapped before the interstitial. */
    public void proceed(Activity activity) {
        // Nothing opens once the fragment is detached. The field is cleared before onClick, so a
        // repeated proceed call opens nothing.
        if (pendingClick != null && isAdded()) {
            WallpaperClickListener click = pendingClick;
            pendingClick = null;
            click.onClick(null);
        }
    }

    /** Loads a rewarded ad for a locked item; RewardAdListener unlocks it when the reward is earned. */
    public void loadRewarded(View setView, View lockView) {
        unlockedView = setView;
        lockedView = lockView;
        // WallpaperRewardedLoadCallback closes this dialog: at once on success, 5 s later on
        // failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading_ad));
        progressDialog.show();
        e6.b_2.b(context, "", new n5.e_2(new n5.e_2.a_2()), new WallpaperRewardedLoadCallback(this));
    }

    /** A grid cell of a wallpaper page: the item's name and thumbnail, a third of the width wide. */
    public static View newItemView(LayoutInflater inflater, GridLayout grid, int cell, JSONObject item) {
        View itemView = inflater.inflate(R.layout.lotusinfotechdark_wallpaper_item, grid, false);
        // Cells are cell wide and 16:9 tall. In integer math, a 360 px cell is 360 * 16 / 9 = 640
        // px high.
        itemView.setLayoutParams(new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell * 16 / 9)));
        ((TextView) itemView.findViewById(R.id.wall_name)).setText(item.optString("name"));
        // The thumbnail falls back to the full wallpaper URL when "thumb" is absent.
        loadThumb(itemView.findViewById(R.id.wall_thumb), resolve(grid.getContext(), item.optString("thumb", item.optString("url"))));
        return itemView;
    }

    public interface ListCallback {
        void onList(ArrayList<JSONObject> items);
    }

    /** The wallpaper server's base URL: the "wallpaper_server" setting, else the resource. */
    public static String serverUrl(Context context) {
        // The "mypref" setting overrides the built-in server URL. The resource is only the
        // default.
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString("wallpaper_server", context.getString(R.string.wallpaper_server_url));
    }

    /** A list entry's path made absolute against the server's base URL. */
    public static String resolve(Context context, String path) {
        try {
            // Relative paths resolve against the base. A base ending in "/walls/" with "a.jpg"
            // gives ".../walls/a.jpg". Without the trailing slash, the last segment is replaced.
            // An absolute URL in the list is kept.
            return new URL(new URL(serverUrl(context)), path).toString();
        } catch (Exception e) {
            // A malformed base or path returns the path unchanged.
            return path;
        }
    }

    /** Fetches a JSON list from the server off the main thread; delivers it (empty on failure) on the main thread. */
    public static void loadList(Context context, String name, ListCallback callback) {
        String base = serverUrl(context);
        // Bound to the main looper, so the callback runs on the UI thread from whichever thread
        // calls this.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<JSONObject> items = new ArrayList<>();
            try {
                // The body is decoded as UTF-8 and must be a JSON array of objects. One element
                // that is not an object fails the whole list.
                JSONArray array = new JSONArray(new String(download(new URL(new URL(base), name).toString()), "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.getJSONObject(i));
                }
            } catch (Exception e) {
                // Partial results are dropped, so a failure yields an empty list, never a short
                // one.
                items.clear();
            }
            // The callback runs even on failure, so the loading text is always replaced.
            main.post(() -> callback.onList(items));
        }).start();
    }

    public static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10 s, so a stalled server does not hold the thread
        // forever.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // An HTTP error status makes getInputStream throw, and callers treat that as failure.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs after the stream closes, on success and on failure alike.
            connection.disconnect();
        }
    }

    /** Loads a thumbnail off the main thread into the image view. */
    public static void loadThumb(ImageView imageView, String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                byte[] bytes = download(url);
                // decodeByteArray returns null for bytes that are not an image. The view then
                // keeps its current image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // setImageBitmap must run on the main thread, so it is posted there.
                    main.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
