package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import ads.AdConfig;
import app.launcher.AppUtils;
import app.launcher.FingerprintAuthCallback;

/**
 * The lock gate with fingerprint: "pNameAndlName" holds the locked target ("pkg//cls", or
 * "open_hidden_apps" for the hidden-apps screen). A recognised finger opens the target through
 * FingerprintAuthCallback; a failure shakes {@link #b0}. The screen closes on the local broadcast
 * "finish_yourself", which the launch sends.
 */
public class Lotusinfotech_Dark_FingerPrintActivity extends AppCompatActivity {
    /** The fingerprint icon that shakes on a failed attempt; null while no gate is shown. */
    @SuppressLint("StaticFieldLeak")
    public static View b0;

    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;
    public String target = "";
    public String packageName = "";
    public String className = "";
    public CancellationSignal cancellationSignal;

    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.lotusinfotechdark_fingerprint_activity);
        target = getIntent().getStringExtra("pNameAndlName");
        if (target == null) {
            target = "";
        }
        String[] parts = target.split("//");
        packageName = parts[0];
        className = parts.length > 1 ? parts[1] : "";

        ImageView appIcon = findViewById(R.id.fp_app_icon);
        TextView appName = findViewById(R.id.fp_app_name);
        if (packageName.equalsIgnoreCase("open_hidden_apps")) {
            appIcon.setImageResource(R.drawable.key_icon);
            appName.setText(R.string.hidden_apps_str);
        } else {
            appIcon.setImageDrawable(AppUtils.getAppIcon(this, packageName, className, AppUtils.getIconPack(this)));
            try {
                appName.setText(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0)));
            } catch (Exception e) {
                appName.setText(packageName);
            }
        }
        b0 = findViewById(R.id.fp_icon);
        findViewById(R.id.fp_use_pin).setOnClickListener(v -> AppUtils.launchAfterPin(this, target));
        findViewById(R.id.fp_cancel).setOnClickListener(v -> finish());

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish_yourself"));

        if (AdConfig.canShowAds(this)) {
            loadingDialog = AppUtils.showLoadingDialog(this);
            interstitialAd = AppUtils.loadInterstitial(this, new Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener(this, this));
        } else {
            proceed(this);
        }
    }

    /** Starts listening for a finger (once); the callback opens the target on success. */
    @SuppressLint("MissingPermission")
    public void proceed(Activity activity) {
        if (cancellationSignal != null || isFinishing()) {
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0,
                new FingerprintAuthCallback(activity, packageName, className), null);
    }

    @Override
    protected void onDestroy() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        b0 = null;
        super.onDestroy();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_Dark_FingerPrintActivity host;

        public InterstitialLoadCallback(Lotusinfotech_Dark_FingerPrintActivity host) {
            this.host = host;
        }
    }
}
