package app.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.R;

/**
 * Hides one app from the recent-search menu when the premium check passes, then closes the menu,
 * starts the black activity and confirms with a toast. Without premium it only shows a toast and
 * changes nothing.
 */
public final class HideAppClickListener implements View.OnClickListener {
    public final String packageName;
    public final RecentSearchFragment fragment;

    public HideAppClickListener(RecentSearchFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    public final void onClick(View v) {
        if (AppUtils.isPremium(this.fragment.hostContext)) {
            AppUtils.hideApp(this.fragment.hostContext, this.packageName);
            // The popup may not exist, so it is dismissed only when set.
            if (this.fragment.menuPopup != null) {
                this.fragment.menuPopup.dismiss();
            }
            // After hiding, the hidden-apps screen is opened through the fragment's startActivity call.
            this.fragment.startActivity(new Intent(this.fragment.hostContext, Lotusinfotech_Dark_BlackActivity.class));
            // The toast text comes from the fragment's string resources, so the fragment must
            // still be attached when the click arrives.
            Toast.makeText(this.fragment.hostContext, this.fragment.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.fragment.hostContext, this.fragment.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
        }
    }
}
