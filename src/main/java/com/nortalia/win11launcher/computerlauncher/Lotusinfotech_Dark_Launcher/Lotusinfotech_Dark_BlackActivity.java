/*
 * An activity that, when created, hides its action bar if it has one, sets the app-list reload
 * flag and finishes at once.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import app.launcher.AppUtils;

public class Lotusinfotech_Dark_BlackActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AppUtils.needsReload = true;
        finish();
    }
}
