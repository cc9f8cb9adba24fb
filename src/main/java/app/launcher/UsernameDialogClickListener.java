/*
 * Save handler for the username dialog. An empty entry gets an inline error and the dialog stays
 * open. Otherwise the name is saved, showUsernameDialog is turned off through the main activity's
 * editor, the name view is updated and the dialog is cancelled.
 */
package app.launcher;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

public final class UsernameDialogClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final AlertDialog dialog;
    public final Lotusinfotech_Dark_MainActivity activity;

    public UsernameDialogClickListener(Lotusinfotech_Dark_MainActivity main, EditText nameInput, AlertDialog dialog) {
        this.activity = main;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only an empty string is refused; a name made only of spaces passes and is saved as
        // typed.
        if (this.nameInput.getText().toString().isEmpty()) {
            this.nameInput.setError("Enter Name");
            return;
        }
        String name = this.nameInput.getText().toString();
        this.activity.editor.putBoolean("showUsernameDialog", false);
        this.activity.editor.putString("username", name);
        // commit writes both keys together and synchronously before the dialog closes.
        this.activity.editor.commit();
        // The view that shows the user's name, when there is one, shows the new name at once.
        if (Lotusinfotech_Dark_MainActivity.userNameText != null) {
            Lotusinfotech_Dark_MainActivity.userNameText.setText(name);
        }
        this.dialog.cancel();
    }
}
