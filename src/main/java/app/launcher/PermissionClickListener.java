package app.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public final class PermissionClickListener implements View.OnClickListener{
    public final Context context;
    public final CheckBox $checkBox;
    public final Dialog $dialog;

    public PermissionClickListener(CheckBox $dismissCb, Context $context, Dialog $dialog) {
        this.$checkBox = $dismissCb;
        this.context = $context;
        this.$dialog = $dialog;
    }
    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View it) {
        // Settings only open once the user has ticked the checkbox; otherwise a toast asks for it
        // and the dialog stays open.
        if (!$checkBox.isChecked()) {
            Toast.makeText(context, "Please Allow Permission First !", Toast.LENGTH_SHORT).show();


        } else if ($checkBox.isChecked()) {
            try {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // Flags are FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_NO_HISTORY, so settings can
                // start from a non-activity context.
                intent.addFlags(268435456 | 1073741824);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "no activity found", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes even when no settings activity was found.
            $dialog.dismiss();
        }
    }
}
