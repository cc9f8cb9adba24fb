/*
 * Hides an app from the search screen's menu, for premium users only: it calls AppUtils.hideApp,
 * closes the popup if present, starts Lotusinfotech_Dark_BlackActivity and shows an app_hidden
 * toast. Other users get only a prime_fea toast and nothing is hidden.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.R;

public final class SearchHideAppClickListener implements View.OnClickListener {
    public final String packageName;
    public final Lotusinfotech_Dark_SearchActivity2 activity;

    public SearchHideAppClickListener(Lotusinfotech_Dark_SearchActivity2 activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Premium status is read on each click, so a change in status takes effect on the next
        // tap.
        if (AppUtils.isPremium(this.activity.context)) {
            AppUtils.hideApp(this.activity.context, this.packageName);
            if (this.activity.appMenuPopup != null) {
                this.activity.appMenuPopup.dismiss();
            }
            this.activity.startActivity(new Intent(this.activity.context, Lotusinfotech_Dark_BlackActivity.class));
            Toast.makeText(this.activity.context, this.activity.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            // The early return keeps premium users from also seeing the prime_fea toast below.
            return;
        }
        Toast.makeText(this.activity.context, this.activity.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
    }
}
