package app.launcher;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

/**
 * Toggles whether an app is picked for the collection being edited.
 */
public final class AppPickToggleListener implements View.OnClickListener {
    public final AppListDialogFragment.AppListAdapter adapter;
    public final ResolveInfo info;

    public AppPickToggleListener(AppListDialogFragment.AppListAdapter adapter, ResolveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        view.setAlpha(0.5f);
        new Handler().postDelayed(() -> {
            view.setAlpha(1f);
            // checkedPackages and pickedPackages move together: adding puts the package in both, removing
            // takes it out of both.
            if (adapter.fragment.checkedPackages.contains(info.activityInfo.packageName)) {
                adapter.fragment.checkedPackages.remove(info.activityInfo.packageName);
                if (adapter.fragment.pickedPackages.contains(info.activityInfo.packageName)) {
                    adapter.fragment.pickedPackages.remove(info.activityInfo.packageName);
                }
            } else {
                adapter.fragment.checkedPackages.add(info.activityInfo.packageName);
                adapter.fragment.pickedPackages.add(info.activityInfo.packageName);
            }
            // Redraws the list so the new state shows.
            adapter.notifyDataSetChanged();
        }, 50);
    }
}
