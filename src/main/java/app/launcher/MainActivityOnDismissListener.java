package app.launcher;

import android.content.DialogInterface;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Tells the main activity when the dialog closes.
 */
public final class MainActivityOnDismissListener implements DialogInterface.OnDismissListener {
    public final Lotusinfotech_Dark_MainActivity activity;

    public MainActivityOnDismissListener(Lotusinfotech_Dark_MainActivity main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // All dismiss handling lives in the activity's onDialogDismissed.
        this.activity.onDialogDismissed();
    }
}
