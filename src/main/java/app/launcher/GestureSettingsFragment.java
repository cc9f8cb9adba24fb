/*
 * Settings screen for launcher gestures: three spinners map double tap, swipe up and swipe down to
 * one of six actions, and each choice is saved at once in mypref as its position string. onAttach
 * keeps the context that onCreateView and onResume use. onResume shows the gesture options only
 * while Lotusinfotech_Dark_MyAccService is enabled, and dims the double tap option for non-premium
 * users. When ads are allowed, a native ad fills banner_container from one of two loaders; each
 * loader falls back to the other once, and onDestroy releases whichever ads were loaded.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdHelper;
import ads.AdPrefs;
import ads.TemplateStyle;
import binding.NativeAdBinding;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyAccService;
import com.nortalia.win11launcher.computerlauncher.R;

import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

public class GestureSettingsFragment extends Fragment {
    public ToggleButton serviceToggle;
    public LinearLayout gestureLayout;
    public LinearLayout doubleTapLayout;
    public TextView doubleTapLabel;
    public TextView swipeUpLabel;
    public TextView swipeDownLabel;
    public Spinner doubleTapSpinner;
    public Spinner swipeUpSpinner;
    public Spinner swipeDownSpinner;
    /**
     * Set in onAttach; onCreateView reads it for the typeface, the adapter and the preferences, so
     * the fragment must be attached before its view is built.
     */
    public Context context;
    public FrameLayout bannerContainer;
    /**
     * Kept so a new Facebook load can destroy the previous ad, and so onDestroy can release it.
     */
    public NativeAd facebookNativeAd;
    /**
     * Set only when loadGoogleNativeAd's success callback fires; released in onDestroy.
     */
    public b6.b_2 googleNativeAd;
    /**
     * Shared by both loaders and never reset. The first load error from either loader sets it and
     * starts the other loader, so each fragment instance makes at most one fallback.
     */
    public boolean adFallbackTried;

    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.lotusinfotechdark_gesture_settings, viewGroup, false);
        this.bannerContainer = (FrameLayout) rootView.findViewById(R.id.banner_container);
        FragmentActivity activity = getActivity();
        // adType 1 uses only loadGoogleNativeAd, 2 only loadFacebookNativeAd, and 3 alternates
        // between them; any other value loads no ad.
        if (AdHelper.canShowAds(activity)) {
            int adType = AdPrefs.nativeAdType;
            if (adType == 1) {
                loadGoogleNativeAd(activity, bannerContainer);
            } else if (adType == 2) {
                loadFacebookNativeAd(activity, bannerContainer);
            } else if (adType == 3) {
                // alternate between the two networks
                if (AdHelper.nativeAdCounter % 2 == 0) {
                    loadGoogleNativeAd(activity, bannerContainer);
                } else {
                    loadFacebookNativeAd(activity, bannerContainer);
                }
                // The counter is static, so it persists across fragment instances: with counter 4
                // this view uses loadGoogleNativeAd, and the next one, seeing 5, uses the Facebook
                // loader.
                AdHelper.nativeAdCounter++;
            }
        }
        // Spinner positions index this array, so a gesture's saved value is its action's position:
        // 0 is lock screen and 5 is the app drawer.
        String[] gestureActions = {getString(R.string.lock_screen), getString(R.string.show_recent_apps), getString(R.string.noti_str), getString(R.string.powe_btn), getString(R.string.search_window), getString(R.string.app_drawer)};
        Typeface typeface = AppUtils.getTypeface(this.context);
        this.doubleTapLayout = (LinearLayout) rootView.findViewById(R.id.double_tap_lay);
        this.doubleTapLabel = (TextView) rootView.findViewById(R.id.textView1);
        this.swipeUpLabel = (TextView) rootView.findViewById(R.id.textView2);
        this.swipeDownLabel = (TextView) rootView.findViewById(R.id.textView3);
        this.serviceToggle = (ToggleButton) rootView.findViewById(R.id.switch6);
        this.gestureLayout = (LinearLayout) rootView.findViewById(R.id.lay_con);
        this.doubleTapSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        this.swipeUpSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
        this.swipeDownSpinner = (Spinner) rootView.findViewById(R.id.spinner3);
        this.serviceToggle.setTypeface(typeface);
        this.doubleTapLabel.setTypeface(typeface);
        this.swipeUpLabel.setTypeface(typeface);
        this.swipeDownLabel.setTypeface(typeface);
        // One adapter serves all three spinners, so they offer the same six actions in the same
        // order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_style, gestureActions);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_style);
        this.doubleTapSpinner.setAdapter(arrayAdapter);
        this.swipeUpSpinner.setAdapter(arrayAdapter);
        this.swipeDownSpinner.setAdapter(arrayAdapter);
        // The stored string is parsed back into a position, defaulting to 0, lock screen; a stored
        // value that is not a number would make parseInt throw here.
        this.doubleTapSpinner.setSelection(Integer.parseInt(this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_double_tap", "0")));
        // Each new position is stored as a decimal string with apply, which writes asynchronously.
        this.doubleTapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Context context = GestureSettingsFragment.this.context;
                String value = "" + position;
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_double_tap", value).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Swipe up defaults to position 5, the app drawer.
        this.swipeUpSpinner.setSelection(Integer.parseInt(this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_up", "5")));
        this.swipeUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Context context = GestureSettingsFragment.this.context;
                String value = "" + position;
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_up", value).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Swipe down defaults to position 4, the search window.
        this.swipeDownSpinner.setSelection(Integer.parseInt(this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_down", "4")));
        this.swipeDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Context context = GestureSettingsFragment.this.context;
                String value = "" + position;
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_down", value).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking in onResume rather than onCreateView means the toggle and options refresh each
        // time the fragment returns to the foreground, e.g. after the user leaves for system
        // settings.
        if (AppUtils.isAccessibilityServiceEnabled(this.context, Lotusinfotech_Dark_MyAccService.class)) {
            this.serviceToggle.setChecked(true);
            // Gesture options show only while the service is enabled.
            this.gestureLayout.setVisibility(View.VISIBLE);
        } else {
            this.serviceToggle.setChecked(false);
            this.gestureLayout.setVisibility(View.GONE);
        }
        // A new AccessibilityServiceClickListener owned by this fragment is attached on every
        // resume.
        this.serviceToggle.setOnClickListener(new AccessibilityServiceClickListener(this));
        // For non-premium users the double tap row is drawn at half opacity and its spinner and
        // label stop taking clicks; swipe up and swipe down stay usable.
        if (!AppUtils.isPremium(this.context)) {
            this.doubleTapLayout.setAlpha(0.5f);
            this.doubleTapSpinner.setEnabled(false);
            this.doubleTapLabel.setClickable(false);
            this.doubleTapSpinner.setClickable(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Loads a Facebook native ad into bannerFrame; on error the Google loader is tried once.
     */
    public final void loadFacebookNativeAd(final Activity activity, final FrameLayout bannerFrame) {
        // Any earlier Facebook ad is destroyed before the field is replaced, so the fragment holds
        // one at a time.
        if (this.facebookNativeAd != null) this.facebookNativeAd.destroy();
        this.facebookNativeAd = new NativeAd(activity, new AdHelper(activity).getFacebookNativeId());
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(activity, GestureSettingsFragment.this.facebookNativeAd);
                // Converts 200 dp to pixels with rounding: at density 2.0, 200 * 2 + 0.5 = 400.5,
                // which truncates to 400 px.
                int height = (int) ((200 * GestureSettingsFragment.this.getResources().getDisplayMetrics().density) + 0.5f);
                // The rendered view is added without clearing bannerFrame first.
                bannerFrame.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ok", "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    GestureSettingsFragment.this.loadGoogleNativeAd(activity, bannerFrame);
                }
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }
        };
        NativeAd nativeAd = this.facebookNativeAd;
        // The listener is attached through a load config built from the same ad object that is
        // then loaded.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Loads a Google native ad into bannerFrame; on failure the Facebook loader is tried once.
     */
    public final void loadGoogleNativeAd(final Activity activity, final FrameLayout bannerFrame) {
        n5.d_2 adLoader;
        String adUnitId = new AdHelper(activity).getGoogleNativeId();
        u5.n_2 clientApi = u5.p_2.f.b;
        xt adapterCreator = new xt();
        u5.g0_2 loaderBuilder = (u5.g0_2) new u5.j_2(clientApi, activity, adUnitId, adapterCreator).d(activity, false);
        // Each registration step has its own try, so a RemoteException in one step is logged and
        // the remaining steps still run.
        try {
            loaderBuilder.T1(new uw(new b6.b_2.c_2() {
                @Override
                public void a(b6.b_2 loadedAd) {
                    // Kept so onDestroy can release this ad.
                    GestureSettingsFragment.this.googleNativeAd = loadedAd;
                    NativeAdBinding adBinding = (NativeAdBinding) a1.d_2.b(LayoutInflater.from(activity), bannerFrame);
                    TemplateStyle style = new TemplateStyle();
                    adBinding.adLayout.setVisibility(View.VISIBLE);
                    adBinding.loadingLayout.setVisibility(View.GONE);
                    adBinding.emptyLayout.setVisibility(View.GONE);
                    // Clearing first means this ad replaces anything already in the frame, such as
                    // a Facebook ad added earlier.
                    bannerFrame.removeAllViews();
                    // adBinding.y is added after the ad layout is shown and the loading and empty
                    // layouts are hidden; the template then gets its style and the loaded ad.
                    bannerFrame.addView(adBinding.y);
                    adBinding.templateView.setStyles(style);
                    adBinding.templateView.setNativeAd(loadedAd);
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        try {
            loaderBuilder.J1(new s3_2(new n5.c_2() {
                @Override
                public void b(n5.j_2 loadError) {
                    // The other network is tried once; a second failure leaves the ad out.
                    if (!adFallbackTried) {
                        adFallbackTried = true;
                        GestureSettingsFragment.this.loadFacebookNativeAd(activity, bannerFrame);
                    }
                }
            }));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        // If building throws, the error is logged and adLoader is built from another argument, so
        // it is never null when the request below is made.
        try {
            adLoader = new n5.d_2(activity, loaderBuilder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            adLoader = new n5.d_2(activity, new u5.a3(new u5.b3_2()));
        }
        adLoader.a(new n5.e_2(new n5.e_2.a_2()));
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy; either may be null if its loader never
        // succeeded or ads were not shown.
        NativeAdBase facebookAd = this.facebookNativeAd;
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        b6.b_2 googleAd = this.googleNativeAd;
        if (googleAd != null) {
            googleAd.a();
        }
        super.onDestroy();
    }
}
