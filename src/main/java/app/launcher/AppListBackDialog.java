/*
 * Dialog whose back press saves the host fragment's picked packages into the stored list of the
 * category being edited, then, 300 ms later, broadcasts "update_category_page" locally and
 * dismisses the host. The list is read and written by TagListStore under
 * CategoryFragment.editedCategoryKey, so that key must be set before back is pressed.
 */
package app.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public final class AppListBackDialog extends Dialog {
    public final AppListDialogFragment host;

    public AppListBackDialog(AppListDialogFragment host, Context context, int themeResId) {
        super(context, themeResId);
        this.host = host;
    }

    @Override
    public void onBackPressed() {
        TagListStore tagListStore = new TagListStore(host.getActivity());
        ArrayList<String> list = tagListStore.loadList(CategoryFragment.editedCategoryKey);
        // Apps already in the collection are not added a second time.
        for (String name : host.pickedPackages) {
            boolean stored = false;
            for (String entry : list) {
                // Stored entries may carry more after "//", so only the part before it is
                // compared, ignoring case; "com.a//x" matches "COM.A". The list grows inside the
                // outer loop, so a package picked twice is still added once.
                stored |= entry.split("//")[0].equalsIgnoreCase(name);
            }
            if (!stored) {
                list.add(name);
            }
        }
        tagListStore.saveList(CategoryFragment.editedCategoryKey, list);
        new Handler().postDelayed(() -> {
            FragmentActivity activity = host.getActivity();
            // The fragment may have been detached during the delay; then nothing is broadcast and
            // the host is not dismissed.
            if (activity == null) {
                return;
            }
            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("update_category_page");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            host.dismiss();
        }, 300);
    }
}
