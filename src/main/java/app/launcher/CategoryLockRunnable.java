/*
 * Carries out a category tile's Lock/Unlock choice after the row's highlight delay: it closes the
 * menu, then either unlocks the app, sends the user to create a PIN when none is set, or locks the
 * package and confirms with a toast.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;

public final class CategoryLockRunnable implements Runnable {
    public final CategoryLockClickListener listener;

    public CategoryLockRunnable(CategoryLockClickListener lockClickListener) {
        this.listener = lockClickListener;
    }

    @Override
    @SuppressLint("ShowToast")
    public void run() {
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        if (this.listener.owner.isLocked) {
            AppUtils.unlockApp(this.listener.owner.context, this.listener.packageName + "//" + this.listener.activityName);
            return;
        }
        // Locking needs a PIN: with none stored, the user is told to create one and sent to PIN
        // setup, and the app is left unlocked.
        if (AppUtils.getPin(this.listener.owner.context).equalsIgnoreCase("")) {
            Toast.makeText(this.listener.owner.context, this.listener.owner.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            AppUtils.openPinSetup(this.listener.owner.context);
            return;
        }
        AppUtils.lockApp(this.listener.owner.context, this.listener.packageName);
        Toast.makeText(this.listener.owner.context, this.listener.owner.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
    }
}
