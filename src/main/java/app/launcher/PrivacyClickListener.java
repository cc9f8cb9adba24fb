/*
 * Opens the privacy activity on click, using the context given at construction both to build the
 * intent and to start it.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Activity_Privacy;

public final class PrivacyClickListener implements View.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(View v) {
        this.context.startActivity(new Intent(this.context, Lotusinfotech_Dark_Activity_Privacy.class));
    }

    public PrivacyClickListener(Context context) {
        this.context = context;
    }
}
