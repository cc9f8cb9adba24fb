package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.os.Bundle;

import launcher.AppSettings;

public class Lotusinfotech_Dark_BlackActivity extends j.e_2 {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the action bar when present before finishing.
        if (t() != null) {
            t().f();
        }
        // Flags the launcher to refresh, then closes at once without showing anything.
        AppSettings.needsRefresh = true;
        finish();
    }
}
