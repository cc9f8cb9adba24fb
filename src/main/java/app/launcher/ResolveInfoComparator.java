package app.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Sorts launcher activities by their shown label, ignoring case, for the edit dialog's A-Z list.
 */
public final class ResolveInfoComparator implements Comparator<ResolveInfo> {
    public final AppListDialogFragment fragment;

    public ResolveInfoComparator(AppListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        // Labels are loaded again on every comparison.
        PackageManager pm = fragment.context.getPackageManager();
        // String.valueOf turns a null label into "null", so such an app sorts under that word.
        String labelA = String.valueOf(a.loadLabel(pm));
        String labelB = String.valueOf(b.loadLabel(pm));
        return labelA.compareToIgnoreCase(labelB);
    }
}
