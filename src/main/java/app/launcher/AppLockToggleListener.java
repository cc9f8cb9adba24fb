package app.launcher;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

/**
 * Toggles an app between hidden and shown in the dialog's lists.
 */
public final class AppLockToggleListener implements View.OnClickListener {
    public final AppListDialogFragment.AppListAdapter adapter;
    public final ResolveInfo info;

    public AppLockToggleListener(AppListDialogFragment.AppListAdapter adapter, ResolveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        view.setAlpha(0.5f);
        new Handler().postDelayed(() -> {
            view.setAlpha(1f);
            // Hidden and names move together: adding puts the package in both lists, removing
            // takes it out of both.
            if (adapter.fragment.hiddenPackages.contains(info.activityInfo.packageName)) {
                adapter.fragment.hiddenPackages.remove(info.activityInfo.packageName);
                if (adapter.fragment.names.contains(info.activityInfo.packageName)) {
                    adapter.fragment.names.remove(info.activityInfo.packageName);
                }
            } else {
                adapter.fragment.hiddenPackages.add(info.activityInfo.packageName);
                adapter.fragment.names.add(info.activityInfo.packageName);
            }
            // Redraws the list so the new state shows.
            adapter.notifyDataSetChanged();
        }, 50);
    }
}
