/*
 * Button handler for a permission dialog: unless the checkbox is ticked it only shows a toast;
 * otherwise it opens the system accessibility settings and closes the dialog.
 */
package app.launcher;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public final class PermissionClickListener implements View.OnClickListener{
    public final Context context;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public PermissionClickListener(CheckBox checkBox, Context context, Dialog dialog) {
        this.checkBox = checkBox;
        this.context = context;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // The dialog stays open in this case, so the user can tick the box and tap again.
        if (!checkBox.isChecked()) {
            Toast.makeText(context, "Please Allow Permission First !", Toast.LENGTH_SHORT).show();


        } else if (checkBox.isChecked()) {
            try {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK lets settings start from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Devices with no accessibility settings screen get a toast instead of a crash.
                Toast.makeText(context, "no activity found", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes whether or not the settings screen opened.
            dialog.dismiss();
        }
    }
}
