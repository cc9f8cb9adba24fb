package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppUtils;

/**
 * Asks for the permissions that the get-started screen checks, then shows an interstitial and goes
 * on to the start screen.
 */
public class Lotusinfotech_Dark_Activity_Permission extends AppCompatActivity {
    public static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_CONTACTS"};

    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotusinfotechdark_activity_permission);
        findViewById(R.id.btn_allow).setOnClickListener(v -> ActivityCompat.requestPermissions(this, PERMISSIONS, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadingDialog = AppUtils.showLoadingDialog(this);
        interstitialAd = AppUtils.loadInterstitial(this, new Lotusinfotech_Dark_Activity_Permission$InterstitialListener(this, this));
    }

    public void proceed(Activity activity) {
        activity.startActivity(new Intent(activity, Lotusinfotech_StartActivity.class));
        activity.finish();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_Dark_Activity_Permission host;

        public InterstitialLoadCallback(Lotusinfotech_Dark_Activity_Permission host) {
            this.host = host;
        }
    }
}
