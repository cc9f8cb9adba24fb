/*
 * Checks the PIN for AppLockerFragment as the user types: once the field holds four characters it
 * is compared, ignoring case, with AppUtils.getPin. A match hides lockView and builds the
 * locked-app list; a miss shows a toast, shakes the field and clears it.
 */
package app.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class PinTextWatcher implements TextWatcher {
    public final AppLockerFragment fragment;
    public final EditText pinField;

    public PinTextWatcher(AppLockerFragment appLockerFragment, EditText editText) {
        fragment = appLockerFragment;
        pinField = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only the fourth character triggers a check; the fragment's LengthFilter(4) keeps the
        // text from growing past it.
        if (pinField.getText().length() == 4) {
            if (AppUtils.getPin(fragment.context).equalsIgnoreCase(pinField.getText().toString())) {
                fragment.lockView.setVisibility(View.GONE);
                fragment.refreshAppList();
                return;
            }
            Toast.makeText(fragment.context, "Incorrect Pin", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).playOn(pinField);
            // Clearing fires onTextChanged again, but at length 0 it does nothing, so no loop
            // follows.
            pinField.setText("");
        }
    }
}
