/*
 * Routes a tap on a launcher settings row to the matching screen or action. The listener holds the
 * adapter and the row position. 100 ms after the tap, a posted runnable clears every row's
 * selected flag, marks the tapped row, runs the branch for that position, and then refreshes the
 * adapter. Positions 0 to 9 show a fragment through the host's showFragment with a fixed tag, 10
 * opens an email chooser and 11 opens the store listing. Any other position only moves the
 * highlight.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppDrawerSettingsFragment;
import app.launcher.AppLockerFragment;
import app.launcher.AppUtils;
import app.launcher.ColorSchemeFragment;
import app.launcher.FontFragment;
import app.launcher.GestureSettingsFragment;
import app.launcher.IconPackFragment;
import app.launcher.LiveWallpaperFragment;
import app.launcher.OrientationSettingsFragment;
import app.launcher.SearchSettingFragment;
import app.launcher.WallpaperFragment;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final int position;
    public final Lotusinfotech_Dark_LauncherSettings.SettingsAdapter adapter;

    public SettingsItemClickListener(Lotusinfotech_Dark_LauncherSettings.SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Handler() uses the calling thread's looper, so the runnable runs on the UI thread about
        // 100 ms after the click.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Clearing all flags before setting one leaves exactly one row selected. For
                // example, with rows 2 and 5 selected and position 7 tapped, only row 7 remains
                // set.
                for (int i = 0; i < SettingsItemClickListener.this.adapter.items.size(); i++) {
                    if (SettingsItemClickListener.this.adapter.items.get(i).selected) {
                        SettingsItemClickListener.this.adapter.items.get(i).selected = false;
                    }
                }
                // The list is indexed directly, so position must lie within the adapter's item
                // range or the get call fails before any branch runs.
                SettingsItemClickListener.this.adapter.items.get(SettingsItemClickListener.this.position).selected = true;
                // Each position has its own if rather than else-if, but the positions are
                // distinct, so at most one branch runs per tap.
                if (SettingsItemClickListener.this.position == 0) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new ColorSchemeFragment(), "color_scheme_frag");
                }
                if (SettingsItemClickListener.this.position == 1) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new WallpaperFragment(), "wall_frag");
                }
                if (SettingsItemClickListener.this.position == 2) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new LiveWallpaperFragment(), "live_wall_frag");
                }
                if (SettingsItemClickListener.this.position == 3) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new IconPackFragment(), "icon_pack_frag");
                }
                if (SettingsItemClickListener.this.position == 4) {
                    // An empty stored lock key, compared ignoring case, leads to openPinSetup
                    // instead of opening the locker screen.
                    if (AppUtils.getPin(SettingsItemClickListener.this.adapter.host.context).equalsIgnoreCase("")) {
                        AppUtils.openPinSetup(SettingsItemClickListener.this.adapter.host.context);
                    } else {
                        SettingsItemClickListener.this.adapter.host.showFragment(new AppLockerFragment(), "app_locker_frag");
                    }
                }
                if (SettingsItemClickListener.this.position == 5) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new FontFragment(), "font_frag");
                }
                if (SettingsItemClickListener.this.position == 6) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new GestureSettingsFragment(), "gesture_fragment");
                }
                if (SettingsItemClickListener.this.position == 7) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new OrientationSettingsFragment(), "window_mode");
                }
                if (SettingsItemClickListener.this.position == 8) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new SearchSettingFragment(), "search_setting_frag");
                }
                if (SettingsItemClickListener.this.position == 9) {
                    SettingsItemClickListener.this.adapter.host.showFragment(new AppDrawerSettingsFragment(), "app_drawer_settings_frag");
                }
                if (SettingsItemClickListener.this.position == 10) {
                    // A SENDTO intent with a mailto URI is answered only by email apps. The
                    // subject and body both carry the app name string.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "support@mail.example", null));
                    intent.putExtra("android.intent.extra.SUBJECT", SettingsItemClickListener.this.adapter.host.getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", SettingsItemClickListener.this.adapter.host.getString(R.string.app_name));
                    // The chooser lets the user pick which email app handles the message.
                    SettingsItemClickListener.this.adapter.host.startActivity(Intent.createChooser(intent, "Send email..."));
                }
                if (SettingsItemClickListener.this.position == 11) {
                    Activity activity = SettingsItemClickListener.this.adapter.host.activity;
                    // Without a network, the store is not opened and a short toast asks the user
                    // to check the connection.
                    if (!AppUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a store app handles the market URI scheme. If none is installed,
                        // startActivity throws ActivityNotFoundException, which is caught and
                        // reported with a long toast.
                        Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.nortalia.win11launcher.computerlauncher"));
                        try {
                            activity.startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Runs after every branch, including positions with no action, so the cleared and
                // newly set selected flags are redrawn.
                SettingsItemClickListener.this.adapter.notifyDataSetChanged();
            }
        }, 100);
    }
}
