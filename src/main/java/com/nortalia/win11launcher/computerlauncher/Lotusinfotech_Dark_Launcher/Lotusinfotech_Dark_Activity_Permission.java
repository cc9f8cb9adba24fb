/*
 * Asks for five runtime permissions in one request, then shows a full-screen ad before moving on
 * to the start screen. The allow button starts the request. Whatever the user answers,
 * onRequestPermissionsResult opens a loading dialog and loads an interstitial. Its
 * InterstitialListener shows the ad once it has loaded; on an error it schedules ProceedTask,
 * which starts Lotusinfotech_StartActivity and closes this screen. The listener reaches
 * loadingDialog and interstitialAd through its owner, so these fields are the state that both
 * sides share.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppUtils;

/**
 * Asks for the permissions that the get-started screen checks, then shows an interstitial and goes
 * on to the start screen.
 */
public class Lotusinfotech_Dark_Activity_Permission extends AppCompatActivity {
    /**
     * Requested together under request code 1. The result callback reads neither the code nor the
     * grant results, so a denial goes the same way as a grant.
     */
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
        // The dialog is created before the ad load starts, because both listener paths dismiss it.
        loadingDialog = AppUtils.showLoadingDialog(this);
        // The listener gets this activity twice: as owner, for the shared fields, and as the
        // Activity that proceed() starts from and finishes.
        interstitialAd = AppUtils.loadInterstitial(this, new InterstitialListener(this, this));
    }

    /**
     * finish() takes the permission screen off the back stack, so Back from the start screen does
     * not return here.
     */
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

    /**
     * Bridges ad events back to the owning screen. Of its callbacks, only onAdLoaded and onError
     * act.
     */
    public static final class InterstitialListener implements InterstitialAdListener {
        public final Activity activity;
        public final Lotusinfotech_Dark_Activity_Permission owner;

        public InterstitialListener(Lotusinfotech_Dark_Activity_Permission owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Shows the ad only when the owner's field already holds it and the ad reports itself
            // loaded; otherwise this call does nothing.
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
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        /**
         * A static nested class, so it holds only the listener and no implicit outer reference.
         */
        public static final class ProceedTask implements Runnable {

            public final InterstitialListener listener;

            public ProceedTask(InterstitialListener listener) {
                this.listener = listener;
            }

            @Override
            public final void run() {
                // The next screen is started before the dialog that belongs to this one is
                // dismissed.
                listener.owner.proceed(listener.activity);
                listener.owner.loadingDialog.dismiss();
            }
        }
    }
}
