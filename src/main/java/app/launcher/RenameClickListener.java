package app.launcher;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;

import views.ViewHandlers;

/**
 * The Rename row of a folder's menu: asks for a new name and stores it as the third field of the
 * folder's TAG_FOLDER entry. A blank name is refused and the entry stays as it was.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LinearLayout layout;
    public final int index;

    public RenameClickListener(HomeFragment homeFragment, LinearLayout linearLayout, int index) {
        home = homeFragment;
        layout = linearLayout;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            if (HomeFragment.popupWindow != null) {
                HomeFragment.popupWindow.dismiss();
            }
            // Splitting "A//B//Games" gives {"A", "B", "Games"}. Field 2 is the name; fields 0 and
            // 1 are kept as they are.
            final String[] data = home.pageItems.get(index).split("//");
            final EditText input = new EditText(HomeFragment.appContext);
            input.setSingleLine(true);
            input.setHint(R.string.home_folder_hint);
            // An entry with no third field opens with an empty box, showing only the hint.
            if (data.length > 2) {
                input.setText(data[2]);
                // Puts the cursor after the current name so typing appends to it.
                input.setSelection(data[2].length());
            }
            new AlertDialog.Builder(HomeFragment.appContext)
                    .setTitle(R.string.rename_str)
                    .setView(input)
                    .setPositiveButton(R.string.okay_str, (dialog, which) -> {
                        String name = input.getText().toString().trim();
                        // The name is trimmed first, so a name of only spaces counts as blank. The
                        // dialog still closes and the entry is unchanged.
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(HomeFragment.appContext, R.string.home_folder_name_blank, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // "//" separates the entry's fields, so it cannot be part of a name.
                        name = name.replace("//", "/");
                        // Rebuilt from the first two fields and the new name; any field after the
                        // third is dropped.
                        home.pageItems.set(index, data[0] + "//" + data[1] + "//" + name);
                        // Saved before the reload, so the stored page has the new name even if the
                        // fragment is gone.
                        home.layoutStore.saveList(home.pageId, home.pageItems);
                        if (home.isAdded()) {
                            home.reloadHomeGrid();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }, 200);
    }
}
