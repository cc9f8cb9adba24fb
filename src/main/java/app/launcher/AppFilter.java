/*
 * Filter for the app picker adapter that keeps apps whose visible label starts with the typed
 * text, ignoring case. performFiltering searches the adapter's unfiltered allApps, and
 * publishResults swaps the result into filteredApps and refreshes the list.
 */
package app.launcher;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;

public final class AppFilter extends Filter {
    public final AppListDialogFragment.AppListAdapter adapter;
    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<ResolveInfo> newItemList = new ArrayList<>();

        if (adapter.allApps == null)
            adapter.allApps = new ArrayList<>(adapter.filteredApps); // keeps a copy of the original data

        // A null or empty query restores the full list.
        if (constraint == null || constraint.length() == 0) {
            results.count = adapter.allApps.size();
            results.values = adapter.allApps;
        } else {

            String prefix = constraint.toString().toLowerCase();

            for (int i = 0; i < adapter.allApps.size(); i++) {
                String label = adapter.allApps.get(i).activityInfo.loadLabel(adapter.fragment.context.getPackageManager()) + "";
                // Prefix match only: typing "ca" keeps "Camera" but not "Mail Calendar".
                if (label.toLowerCase().startsWith(prefix)) {
                    newItemList.add(adapter.allApps.get(i));
                }
            }
            results.count = newItemList.size();
            results.values = newItemList;
        }

        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread; replacing filteredApps changes what getItemCount and
        // onBindViewHolder read.
        adapter.filteredApps = (ArrayList<ResolveInfo>) results.values;
        adapter.notifyDataSetChanged();

    }

    public AppFilter(AppListDialogFragment.AppListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
