/*
 * Builds the app drawer settings screen: a two-choice radio group that saves whether the drawer
 * opens full screen or medium size, plus an optional native ad in the banner container.
 * onCreateView picks the ad network from AdConfig.nativeAdProvider, then wires the radio buttons,
 * preselecting the saved mode and saving and toasting each later change. The two loaders share
 * adFallbackTried, so a failure in one starts the other at most once per fragment instance. Both
 * ad objects are kept in fields so onDestroy can release them. onAttach must run first, because
 * onCreateView and the radio listener use the context it stores.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.R;

import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

import y2.AdConfig;
import y2.AdManager;
import y2.NativeAdStyle;

public class AppDrawerSettingsFragment extends Fragment {
    public static final int adSlot = 0;

    public RadioGroup radioGroup;

    public RadioButton mediumSizeButton;

    public RadioButton fullScreenButton;

    public Typeface typeface;

    /**
     * Null until the Google loaded listener stores an ad; onDestroy calls a() on it only when it
     * is set.
     */
    public b6.b_2 nativeAdHolder;

    /**
     * Set in onAttach and used for the typeface, the saved mode and the toasts; nothing here
     * clears it.
     */
    public Context context;

    public TextView headerText;

    /**
     * Holds the most recent Facebook ad; each new load destroys the previous one before replacing
     * it.
     */
    public NativeAd nativeAd;

    /**
     * Starts false for each fragment instance and is only ever set to true, which caps
     * cross-network retries at one.
     */
    public boolean adFallbackTried;

    /**
     * Loaded callback for the Google path; it captures the activity and container so the ad view
     * is inflated into the container that requested it.
     */
    class GoogleNativeAdLoadedListener implements b6.b_2.c_2 {

        final Activity hostActivity;

        final FrameLayout bannerContainer;

        GoogleNativeAdLoadedListener(Activity activity, FrameLayout frameLayout) {
            this.hostActivity = activity;
            this.bannerContainer = frameLayout;
        }

        @Override
        public final void a(b6.b_2 ad) {
            // Kept so onDestroy() can release the ad when the view is destroyed.
            nativeAdHolder = ad;
            z2.e_2 binding = (z2.e_2) a1.d_2.b(LayoutInflater.from(hostActivity), bannerContainer);
            NativeAdStyle styles = new NativeAdStyle();
            binding.I.setVisibility(View.VISIBLE);
            binding.H.setVisibility(View.GONE);
            binding.J.setVisibility(View.GONE);
            // Clearing first leaves only this ad's root view in the container, even if something
            // was added to it earlier.
            bannerContainer.removeAllViews();
            bannerContainer.addView(binding.y);
            binding.L.setStyles(styles);
            binding.L.setNativeAd(ad);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.lotusinfotechdark_app_drawer_settgins, viewGroup, false);
        FrameLayout frameLayout = view.findViewById(R.id.banner_container);
        FragmentActivity activity = getActivity();
        // When AdManager says ads cannot be shown, no ad is loaded, but the settings controls
        // below are set up either way.
        if (AdManager.canShowAds(activity)) {
            // Provider 1 loads Google, 2 loads Facebook and 3 alternates between them; any other
            // value loads no ad.
            int adShowType = AdConfig.nativeAdProvider;
            if (adShowType == 1) {
                loadGoogleNativeAd(activity, frameLayout);
            } else if (adShowType == 2) {
                loadFacebookNativeAd(activity, frameLayout);
            } else if (adShowType == 3) {
                // Alternate between both networks
                // The counter is static, so alternation continues across fragment instances: even
                // counts load Google, odd counts load Facebook.
                if (AdManager.nativeAdCounter % 2 == 0) {
                    loadGoogleNativeAd(activity, frameLayout);
                } else {
                    loadFacebookNativeAd(activity, frameLayout);
                }
                // The counter is incremented after the choice. For example, a fragment created
                // while it is 4 loads Google and leaves it at 5, so the next fragment loads
                // Facebook.
                AdManager.nativeAdCounter++;
            }
        }
        this.typeface = AppUtils.getTypeface(this.context);
        this.headerText = view.findViewById(R.id.headerText);
        this.radioGroup = view.findViewById(R.id.radioGrp);
        this.mediumSizeButton = view.findViewById(R.id.radioButton);
        this.fullScreenButton = view.findViewById(R.id.radioButton2);
        // The button is checked before the listener is attached, so this preselection neither
        // saves nor shows a toast.
        if (AppUtils.isFullScreenMode(this.context)) {
            this.fullScreenButton.setChecked(true);
        } else {
            this.mediumSizeButton.setChecked(true);
        }
        this.mediumSizeButton.setTypeface(this.typeface);
        this.fullScreenButton.setTypeface(this.typeface);
        this.headerText.setTypeface(this.typeface);
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                int messageId;
                // radioButton turns full screen off (medium size) and radioButton2 turns it on;
                // any other id returns without saving or a toast.
                switch (checkedId) {
                    case R.id.radioButton:
                        AppUtils.setFullScreenMode(context, false);
                        messageId = R.string.med_size_sel;
                        break;
                    case R.id.radioButton2:
                        AppUtils.setFullScreenMode(context, true);
                        messageId = R.string.full_scr_sel;
                        break;
                    default:
                        return;
                }
                Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Creates a Facebook native ad for the configured placement id and loads it with a listener.
     * On success the listener renders the ad into the container; on a first error it falls back to
     * Google.
     */
    public final void loadFacebookNativeAd(final Activity hostActivity, final FrameLayout bannerContainer) {
        NativeAd ad = new NativeAd(hostActivity, new AdManager(hostActivity).getFacebookNativeId());
        if (this.nativeAd != null) this.nativeAd.destroy();
        this.nativeAd = ad;
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public final void onLoggingImpression(Ad ad) {
                Log.e("ok", "Native ad impression logged!");
            }

            @Override
            public final void onMediaDownloaded(Ad ad) {
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public final void onError(Ad ad, AdError adError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadGoogleNativeAd(hostActivity, bannerContainer);
                }
                // The error is logged whether or not the fallback was started.
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public final void onAdLoaded(Ad ad) {
                View render = NativeAdView.render(hostActivity, nativeAd);
                // The rendered view fills the width and is 200 dp tall, converted to pixels with
                // rounding. At density 2.75 this is 200 × 2.75 + 0.5 = 550.5, which is cast down
                // to 550 px.
                bannerContainer.addView(render, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((getResources().getDisplayMetrics().density * 200.0f) + 0.5f))));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public final void onAdClicked(Ad ad) {
                Log.e("ok", "Native ad clicked!");
            }
        };
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Releases whichever ad objects were created. Either may be null when ads were off or never
     * loaded.
     */
    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeAdHolder != null) {
            nativeAdHolder.a();
        }
        super.onDestroy();
    }

    /**
     * Builds an ad loader for the configured native unit id, registers the loaded and failure
     * listeners, then sends one request from a fresh request builder.
     */
    public final void loadGoogleNativeAd(final Activity hostActivity, final FrameLayout bannerContainer) {
        String adUnitId = new AdManager(hostActivity).getAdmobNativeId();
        u5.n_2 clientFactory = u5.p_2.f.b;
        xt loaderHelper = new xt();
        u5.g0_2 adLoaderBuilder = (u5.g0_2) new u5.j_2(clientFactory, hostActivity, adUnitId, loaderHelper).d(hostActivity, false);
        b6.b_2.c_2 loadedListener = new GoogleNativeAdLoadedListener(hostActivity, bannerContainer);
        // If this throws a RemoteException, the error is logged and loading goes on without the
        // loaded listener.
        try {
            adLoaderBuilder.T1(new uw(loadedListener));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        n5.c_2 adListener = new n5.c_2() {
            @Override
            public final void b(n5.j_2 loadAdError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadFacebookNativeAd(hostActivity, bannerContainer);
                }
            }
        };
        try {
            adLoaderBuilder.J1(new s3_2(adListener));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        n5.d_2 adLoader;
        // If building the loader fails, a substitute loader is built from u5.b3_2, so the request
        // call below still has a loader to use.
        try {
            adLoader = new n5.d_2(hostActivity, adLoaderBuilder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            u5.b3_2 fallbackLoader = new u5.b3_2();
            adLoader = new n5.d_2(hostActivity, new u5.a3(fallbackLoader));
        }
        n5.e_2.a_2 requestBuilder = new n5.e_2.a_2();
        adLoader.a(new n5.e_2(requestBuilder));
    }
}
