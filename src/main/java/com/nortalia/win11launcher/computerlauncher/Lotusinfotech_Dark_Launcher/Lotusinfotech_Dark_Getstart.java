/*
 * A start screen that may show one native ad and, when the start image is tapped, opens either the
 * main start screen or a permission screen. The ad network comes from AdSettings.adNetwork: 1 uses
 * loadGoogleAd, 2 uses loadFacebookAd, 3 alternates them by a shared counter. When the chosen
 * network fails, the other is tried once, guarded by adFallbackTried. Both kinds of loaded ad are
 * released in onDestroy, and Back is blocked with a toast.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.R;

import ads.AdConfig;
import ads.AdSettings;
import ads.TemplateStyle;
import binding.NativeAdBinding;

import u5.a3;
import u5.b3_2;
import u5.g0_2;
import u5.n_2;
import u5.p_2;
import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

public class Lotusinfotech_Dark_Getstart extends AppCompatActivity {

    public FrameLayout bannerContainer;
    /**
     * The current Facebook ad; it is destroyed when replaced and in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Shared by both error handlers and never cleared here, so each activity switches networks at
     * most once.
     */
    public boolean adFallbackTried;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lotusinfotechdark_getstart);

        bannerContainer=findViewById(R.id.banner_container);

        // When ads are not allowed, nothing is loaded and the container keeps its layout content.
        if (AdConfig.canShowAds(this)) {
            // Any value other than 1, 2 or 3 loads no ad.
            int adNetwork = AdSettings.adNetwork;

            if (adNetwork==1){
                loadGoogleAd(this,bannerContainer);
            }
            else if (adNetwork==2){
                loadFacebookAd(this,bannerContainer);
            }else if (adNetwork==3){
                // alternate between both ad networks
                if (AdConfig.adCounter%2==0){
                    loadGoogleAd(this,bannerContainer);
                }else {
                    loadFacebookAd(this,bannerContainer);
                }
                AdConfig.adCounter++;
            }
        }

        findViewById(R.id.iv_getstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next;
                if(isAnyPermissionGranted())
                {
                    next = new Intent(Lotusinfotech_Dark_Getstart.this, Lotusinfotech_StartActivity.class);
                }
                else
                {
                    next = new Intent(Lotusinfotech_Dark_Getstart.this,Lotusinfotech_Dark_Activity_Permission.class);
                }
                startActivity(next);
                // Finishing removes this screen from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });
    }

    // false only when every listed permission is denied
    private boolean isAnyPermissionGranted() {

        boolean allowed;

        // The checks are joined with &&, so they stop at the first permission that is granted.
        // Example: with only contacts granted, all five are checked, the condition is false and
        // the method returns true.
        if(
                        ContextCompat.checkSelfPermission(Lotusinfotech_Dark_Getstart.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Lotusinfotech_Dark_Getstart.this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Lotusinfotech_Dark_Getstart.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Lotusinfotech_Dark_Getstart.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Lotusinfotech_Dark_Getstart.this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED)
        {


            allowed = false;
        }

        else
        {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Holds the ad loaded by loadGoogleAd so onDestroy can release it.
     */
    public b6.b_2 unifiedNativeAd;

    public final void loadGoogleAd(Activity activity, FrameLayout container) {
        String adUnitId = new AdConfig(activity).getGoogleNativeId();

        n_2 adClient = p_2.f.b;
        xt adapterCreator = new xt();
        // The load listener and the failure handler below are attached to loaderBuilder before the
        // loader is built and the request is sent at the end of this method.
        g0_2 loaderBuilder = new u5.j_2(adClient, activity, adUnitId, adapterCreator).d(activity, false);
        b6.b_2.c_2 listener = new b6.b_2.c_2() {
            @Override
            public void a(b6.b_2 unifiedAd) {

                // Stored before display so the ad is released in onDestroy even if showing it
                // fails.
                unifiedNativeAd = unifiedAd;
                LayoutInflater inflater = LayoutInflater.from(activity);
                NativeAdBinding adBinding = (NativeAdBinding) a1.d_2.b(inflater, container);

                TemplateStyle styles = new TemplateStyle();
                // The ad frame is shown, and the placeholder and progress views are hidden.
                adBinding.adFrame.setVisibility(View.VISIBLE);
                adBinding.placeholder.setVisibility(View.GONE);
                adBinding.progressView.setVisibility(View.GONE);

                // The container is cleared first, so this ad replaces anything shown there,
                // including a Facebook ad from an earlier attempt.
                container.removeAllViews();
                container.addView(adBinding.y);
                adBinding.templateView.setStyles(styles);
                adBinding.templateView.setNativeAd(unifiedAd);
            }
        };
        try {
            // If attaching fails, the error is logged and loading continues without the load
            // listener.
            loaderBuilder.T1(new uw(listener));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        n5.c_2 adListener = new n5.c_2() {
            @Override
            public void b(n5.j_2 adError) {

                // Falls back to Facebook on Google failure. The other network is tried once; a
                // second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadFacebookAd(activity, container);
                }

            }
        };
        try {
            loaderBuilder.J1(new s3_2(adListener));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }

        n5.d_2 adLoader;
        try {
            // If building fails, the error is logged and a different loader is used, so the
            // request below is still sent.
            adLoader = new n5.d_2(activity, loaderBuilder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            adLoader = new n5.d_2(activity, new a3(new b3_2()));
        }
        n5.e_2.a_2 requestBuilder = new n5.e_2.a_2();
        // Starts the load; the listener and failure handler run later.
        adLoader.a(new n5.e_2(requestBuilder));
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so Back only shows the toast and the screen stays.
        Toast.makeText(this, "Can't back this page !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        // Both ads are released before super so their resources do not outlive the activity.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (unifiedNativeAd!= null) {
            unifiedNativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void loadFacebookAd(Activity activity, FrameLayout container) {

        String adUnitId = new AdConfig(activity).getFacebookNativeId();
        // An earlier Facebook ad is destroyed before it is replaced.
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = new NativeAd(this, adUnitId);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load. The other network is tried once; a second failure
                // leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadGoogleAd(activity, container);
                }
                // Logged on every failure, including one that has just started the fallback.
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                {

                    // Builds a view from the loaded ad using the library's default rendering.
                    View adView = NativeAdView.render(activity, nativeAd);

                    float scale = getResources().getDisplayMetrics().density;
                    // Converts 250 dp to pixels, rounding to the nearest pixel. Example: density
                    // 2.0 gives 250 * 2 + 0.5 = 500.5, which is cut to 500; density 1.5 gives
                    // 375.5, which is cut to 375.
                    int pixels = (int) (250 * scale + 0.5f);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,pixels);
                    // Added without clearing the container, so earlier children stay underneath.
                    container.addView(adView,params);
                    Log.d("ok", "Native ad is loaded and ready to be displayed!");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ok", "Native ad impression logged!");
            }
        };

        // Starts an asynchronous load; nativeListener then reports success, error, click and
        // impression.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
}
