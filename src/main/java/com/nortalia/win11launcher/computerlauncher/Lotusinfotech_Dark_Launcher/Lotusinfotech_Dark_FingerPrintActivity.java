/*
 * Gates a locked app, or the hidden-apps list, behind a fingerprint, with an optional full-screen
 * ad first. onCreate splits the target into package and class, draws the app's icon and label, and
 * registers for the finish broadcast. It then either loads an interstitial or calls proceed() at
 * once. proceed() starts one fingerprint authentication and keeps its CancellationSignal in a
 * field. onDestroy cancels that signal, closes the dialog, unregisters the receiver and clears the
 * static fingerprintIcon. The PIN button skips the sensor by passing the full target string to
 * AppUtils.launchAfterPin.
 */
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
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nortalia.win11launcher.computerlauncher.R;

import ads.AdConfig;
import app.launcher.AppUtils;
import app.launcher.FingerprintAuthCallback;

/**
 * The lock gate with fingerprint: "pNameAndlName" holds the locked target ("pkg//cls", or
 * "open_hidden_apps" for the hidden-apps screen). A recognised finger opens the target through
 * FingerprintAuthCallback; a failure shakes {@link #fingerprintIcon}. The screen closes on the local broadcast
 * "finish_yourself", which the launch sends.
 */
public class Lotusinfotech_Dark_FingerPrintActivity extends AppCompatActivity {
    /** The fingerprint icon that shakes on a failed attempt; null while no gate is shown. */
    @SuppressLint("StaticFieldLeak")
    public static View fingerprintIcon;

    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;
    /**
     * Never null after onCreate: a missing extra becomes the empty string, so split() below always
     * has something to work on.
     */
    public String target = "";
    public String packageName = "";
    public String className = "";
    public CancellationSignal cancellationSignal;

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so only
     * broadcasts from inside the app close the screen.
     */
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
        // For example, "pkg.a//pkg.a.Main" yields both parts. "open_hidden_apps" has no separator
        // and leaves className empty. An empty target also yields a single part, the empty string.
        String[] parts = target.split("//");
        packageName = parts[0];
        className = parts.length > 1 ? parts[1] : "";

        ImageView appIcon = findViewById(R.id.fp_app_icon);
        TextView appName = findViewById(R.id.fp_app_name);
        // The match ignores case, so any casing of the marker selects the key icon and the
        // hidden-apps title instead of a package lookup.
        if (packageName.equalsIgnoreCase("open_hidden_apps")) {
            appIcon.setImageResource(R.drawable.key_icon);
            appName.setText(R.string.hidden_apps_str);
        } else {
            appIcon.setImageDrawable(AppUtils.getAppIcon(this, packageName, className, AppUtils.getIconPack(this)));
            // For a package that is not installed, getApplicationInfo throws, and the raw package
            // name is shown as the label instead.
            try {
                appName.setText(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0)));
            } catch (Exception e) {
                appName.setText(packageName);
            }
        }
        // Published in the static field for use outside this instance; onDestroy sets it back to
        // null.
        fingerprintIcon = findViewById(R.id.fp_icon);
        findViewById(R.id.fp_use_pin).setOnClickListener(v -> AppUtils.launchAfterPin(this, target));
        findViewById(R.id.fp_cancel).setOnClickListener(v -> finish());

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish_yourself"));

        // Without ads, the sensor starts listening at once. With ads, it starts after the ad is
        // dismissed or, on an error, after the 2000 ms delay.
        if (AdConfig.canShowAds(this)) {
            loadingDialog = AppUtils.showLoadingDialog(this);
            interstitialAd = AppUtils.loadInterstitial(this, new InterstitialListener(this, this));
        } else {
            proceed(this);
        }
    }

    /** Starts listening for a finger (once); the callback opens the target on success. */
    @SuppressLint("MissingPermission")
    public void proceed(Activity activity) {
        // The signal doubles as a started flag. A second call, for example from
        // onInterstitialDismissed after ProceedTask has already run, returns here, so only one
        // authentication runs. A screen that is finishing does not start one.
        if (cancellationSignal != null || isFinishing()) {
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        // Returns quietly when there is no fingerprint service; the PIN and cancel buttons still
        // work.
        if (fingerprintManager == null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // No crypto object, flags 0 and no handler are passed. The kept signal is what lets
        // onDestroy stop listening.
        fingerprintManager.authenticate(null, cancellationSignal, 0,
                new FingerprintAuthCallback(activity, packageName, className), null);
    }

    @Override
    protected void onDestroy() {
        // Stops the sensor so it is not left listening for a screen that is gone.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // Checked for null because with ads off no dialog was ever created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        // Drops the static reference so the destroyed view is not kept alive through it.
        fingerprintIcon = null;
        super.onDestroy();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_Dark_FingerPrintActivity host;

        public InterstitialLoadCallback(Lotusinfotech_Dark_FingerPrintActivity host) {
            this.host = host;
        }
    }

    public static final class InterstitialListener implements InterstitialAdListener {
        public final Activity activity;
        public final Lotusinfotech_Dark_FingerPrintActivity owner;

        public InterstitialListener(Lotusinfotech_Dark_FingerPrintActivity owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Shows the ad only when the owner's field holds it and the ad reports itself loaded.
            if (owner.interstitialAd != null && owner.interstitialAd.isAdLoaded()) {
                owner.loadingDialog.dismiss();
                owner.interstitialAd.show();
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            // An ad failure never blocks the flow: after 2000 ms ProceedTask proceeds and dismisses
            // the loading dialog.
            new Handler().postDelayed(new ProceedTask(this), 2000);
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // After a shown ad the screen goes on to the fingerprint prompt.
            owner.proceed(activity);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        public static final class ProceedTask implements Runnable {

            public final InterstitialListener listener;

            public ProceedTask(InterstitialListener listener) {
                this.listener = listener;
            }

            @Override
            public final void run() {
                // proceed() runs first and returns early if the screen is already finishing; the
                // dialog is dismissed either way.
                listener.owner.proceed(listener.activity);
                listener.owner.loadingDialog.dismiss();
            }
        }
    }
}
