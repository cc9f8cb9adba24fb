package app.launcher;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The "Add collection" tile: opens a dialog of the preset collections; a pick fetches the
 * collection's apps from the collections server and adds the collection to the page.
 */
public final class AddCollectionClickListener implements View.OnClickListener {
    /** The preset collection keys and their shown names, in the same order. */
    public static final String[] PRESET_KEYS = {
            "FIREBASE_SOCIAL_APPS", "FIREBASE_MEDIA_APPS", "FIREBASE_VIDEO_APPS", "FIREBASE_GAME_APPS",
            "FIREBASE_SHOPPING_APPS", "FIREBASE_KIDS_APPS", "FIREBASE_LIFESTYLE_APPS", "FIREBASE_MUSIC_APPS",
            "FIREBASE_PHOTOS_APPS", "FIREBASE_PRODUCTIVITY_APPS", "FIREBASE_TOOLS_APPS", "FIREBASE_BUISNESS_APPS",
            "FIREBASE_COMMUNICATION_APPS", "FIREBASE_ENTERTAINMENT_APPS", "FIREBASE_TRANSPORT_APPS",
            "FIREBASE_PERSONALIZATION_APPS"};
    public static final int[] PRESET_NAMES = {
            R.string.category_social, R.string.category_media, R.string.category_video, R.string.category_games,
            R.string.category_shopping, R.string.category_kids, R.string.category_lifestyle, R.string.category_music,
            R.string.category_photos, R.string.category_productivity, R.string.category_tools, R.string.category_buisness,
            R.string.category_communication, R.string.category_entertainment, R.string.category_transport,
            R.string.category_personalization};

    public final CategoryFragment fragment;

    public AddCollectionClickListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    /** The name the collections server knows a preset by: "FIREBASE_SOCIAL_APPS" gives "social". */
    public static String serverName(String key) {
        return key.replace("FIREBASE_", "").replace("_APPS", "").toLowerCase();
    }

    @Override
    public void onClick(View view) {
        View content = LayoutInflater.from(fragment.context).inflate(R.layout.lotusinfotechdark_dialog_add_collection, null);
        fragment.contentView = (LinearLayout) content.findViewById(R.id.collection_content);
        fragment.progressBar = (ProgressBar) content.findViewById(R.id.collection_progress);
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.collection_list);
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.context, 3));

        // The list stays hidden and picks are ignored until the presets are loaded.
        ArrayList<CollectionPreset> items = new ArrayList<>();
        recyclerView.setAlpha(0f);
        fragment.picksEnabled = false;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(v -> {
                    int position = recyclerView.getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION) {
                        pick(items.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        ListLoader.load(() -> fillPresets(items), new RecyclerListHolder(fragment, recyclerView, items));

        fragment.dialog = new Dialog(fragment.context);
        fragment.dialog.setContentView(content);
        fragment.dialog.show();
    }

    /** One entry per preset: icon, tint colour, shown title and key. */
    public final void fillPresets(ArrayList<CollectionPreset> items) {
        ArrayList<CollectionPreset> presets = new ArrayList<>();
        for (int i = 0; i < PRESET_KEYS.length; i++) {
            CollectionPreset entry = new CollectionPreset();
            entry.icon = ResourcesCompat.getDrawable(fragment.context.getResources(), R.drawable.folder_icon, null);
            entry.tintColor = Color.parseColor(fragment.presetColors.isEmpty() ? "#ffffff" : fragment.presetColors.get(i % fragment.presetColors.size()));
            entry.title = fragment.context.getString(PRESET_NAMES[i]);
            entry.key = PRESET_KEYS[i];
            presets.add(entry);
        }
        Collections.sort(presets, new CollectionTitleComparator());
        items.addAll(presets);
    }

    /** Fetches a picked collection unless it is already on the page or a load is running. */
    public final void pick(CollectionPreset entry) {
        if (!fragment.picksEnabled) {
            return;
        }
        if (fragment.categoryKeys.contains(entry.key)) {
            Toast.makeText(fragment.context, R.string.collection_already_added, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.new CollectionFetchTask(serverName(entry.key), entry.key).execute(fragment.collectionsServerUrl);
    }
}
