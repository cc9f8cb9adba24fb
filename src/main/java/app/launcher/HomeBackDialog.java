package app.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

/**
 * Back press persists the picked names into the temp tag list, then notifies the category page and
 * closes the host fragment.
 */
public final class HomeBackDialog extends Dialog {
    public final AppListDialogFragment host;

    public HomeBackDialog(AppListDialogFragment host, Context context, int i) {
        super(context, i);
        this.host = host;
    }

    @Override
    public void onBackPressed() {
        TagListStore tagListStore = new TagListStore(host.r());
        ArrayList<String> list = tagListStore.loadList(CategoryFragment.tempKey);
        list.addAll(host.names);
        tagListStore.saveList(CategoryFragment.tempKey, list);
        // Delay lets the save finish before the category page reloads from it; 300 ms.
        new Handler().postDelayed(() -> {
            j1.e_2 activity = host.r();
            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("update_category_page");
            p1.a_2.a(activity).c(intent);
            host.q0(false, false);
        }, 300);
    }
}
