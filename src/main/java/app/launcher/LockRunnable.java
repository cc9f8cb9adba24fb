/*
 * Runs the lock row's action after the highlight delay. It closes the fragment's popup, then uses
 * appLocked, set when showAppMenu built the menu, to unlock the app. Otherwise, when no PIN is
 * stored it asks the user to create one and opens PIN setup; with a PIN it locks the package and
 * shows a toast.
 */
package app.launcher;

import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;

public final class LockRunnable implements Runnable {
    public final LockClickListener listener;


    @Override
    public final void run() {
        if (this.listener.fragment.popupWindow != null) {
            this.listener.fragment.popupWindow.dismiss();
        }

        if (this.listener.fragment.appLocked) {
            AppUtils.unlockApp(this.listener.fragment.context, this.listener.packageName + "//" + this.listener.activityName);
        } else if (AppUtils.getPin(this.listener.fragment.context).equalsIgnoreCase("")) {
            Toast.makeText(this.listener.fragment.context, this.listener.fragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            AppUtils.openPinSetup(this.listener.fragment.context);
        } else {
            AppUtils.lockApp(this.listener.fragment.context, this.listener.packageName);
            Toast.makeText(this.listener.fragment.context, this.listener.fragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }

    }

    public LockRunnable(LockClickListener listener) {
        this.listener = listener;
    }
}
