package app.allapps;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppUtils;

/**
 * The "Hide app" row, a premium feature: hides the app, takes it off the list and has the launcher
 * rebuild; without the purchase it only tells so.
 */
public final class HideAppListener extends MenuRowListener {
    public HideAppListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
        super(fragment, row, packageName);
    }

    @Override
    public void act() {
        Context context = fragment.context;
        if (AppUtils.isPremium(context)) {
            AppUtils.hideApp(context, packageName);
            fragment.showItems();
            // The blank activity flags the main screen to rebuild when it resumes.
            fragment.startActivity(new Intent(context, Lotusinfotech_Dark_BlackActivity.class));
            Toast.makeText(context, R.string.app_hidden, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.prime_fea, Toast.LENGTH_SHORT).show();
        }
    }
}
