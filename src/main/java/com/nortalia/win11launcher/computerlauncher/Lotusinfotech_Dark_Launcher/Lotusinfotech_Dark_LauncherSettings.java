package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

import app.launcher.AppUtils;
import app.launcher.ColorSchemeFragment;

/**
 * The launcher's settings screen: a list of 12 rows beside a container that shows the page of the
 * row tapped. An interstitial is loaded when the screen opens; shown or failed, the screen goes on
 * to its first page.
 */
public class Lotusinfotech_Dark_LauncherSettings extends AppCompatActivity {
    public Context context;
    public Activity activity;
    public InterstitialAd interstitialAd;
    public ProgressDialog progressDialog;
    public SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotusinfotechdark_launcher_settings);
        // Rows read fonts and colours through host.context.
        context = this;
        activity = this;
        ((TextView) findViewById(R.id.settings_title)).setTypeface(AppUtils.getTypeface(this));
        ArrayList<SettingsItem> items = new ArrayList<>();
        // One row per string in settings_rows, in the array's order.
        for (String title : getResources().getStringArray(R.array.settings_rows)) {
            items.add(new SettingsItem(title));
        }
        adapter = new SettingsAdapter(this, items);
        RecyclerView list = findViewById(R.id.settings_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);

        progressDialog = AppUtils.showLoadingDialog(this);
        interstitialAd = AppUtils.loadInterstitial(this, new SettingsInterstitialListener(this, this));
    }

    /** Goes on after the interstitial: shows the first row's page unless a page already shows. */
    public void proceed(Activity activity) {
        // Nothing is shown if the screen is closing, its state is already saved (a commit would
        // throw), or a page already shows. For example, a row may have been tapped before the ad
        // finished, or a page restored after recreation.
        if (activity.isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()
                || getSupportFragmentManager().findFragmentById(R.id.settings_container) != null) {
            return;
        }
        // settings_rows must have at least one entry; the first row belongs to the colour-scheme
        // page shown next.
        adapter.items.get(0).selected = true;
        adapter.notifyDataSetChanged();
        showFragment(new ColorSchemeFragment(), "color_scheme_frag");
    }

    /** Shows the page in the screen's fragment container, in place of the one showing. */
    public void showFragment(Fragment fragment, String tag) {
        // After the state is saved, a commit would throw, so the page change is dropped.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, fragment, tag).commit();
    }

    @Override
    protected void onDestroy() {
        // Closed here so a late ad callback finds nothing showing to dismiss.
        progressDialog.dismiss();
        // The ad is released only if it was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_Dark_LauncherSettings host;

        public InterstitialLoadCallback(Lotusinfotech_Dark_LauncherSettings host) {
            this.host = host;
        }
    }

    /** One row of the list; at most one row is selected. */
    public static final class SettingsItem {
        public final String title;
        public boolean selected;

        public SettingsItem(String title) {
            this.title = title;
        }
    }

    /** The rows; a tap goes through SettingsItemClickListener. The selected row is highlighted. */
    public static final class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
        public final Lotusinfotech_Dark_LauncherSettings host;
        public final ArrayList<SettingsItem> items;

        public SettingsAdapter(Lotusinfotech_Dark_LauncherSettings host, ArrayList<SettingsItem> items) {
            this.host = host;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lotusinfotechdark_settings_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SettingsItem item = items.get(position);
            holder.title.setText(item.title);
            holder.title.setTypeface(AppUtils.getTypeface(host.context));
            // An alpha of 90 out of 255 gives the accent at about 35% over the row.
            holder.itemView.setBackgroundColor(item.selected
                    ? ColorUtils.setAlphaComponent(AppUtils.getAccentColor(host.context), 90) : Color.TRANSPARENT);
            // The position is taken at bind time; notifyDataSetChanged rebinds every row with
            // fresh positions.
            holder.itemView.setOnClickListener(new SettingsItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.settings_row_title);
            }
        }
    }
}
