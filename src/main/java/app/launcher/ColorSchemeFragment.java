/*
 * Builds a settings screen with two rows of colour swatches, one for the taskbar colour and one
 * for the accent colour, and loads a native ad into bannerContainer. onCreateView picks an ad
 * network, then fills both flow layouts with swatch cards sized from the screen width. A tap
 * writes the choice to the "mypref" preferences and restarts the main activity 100 ms later.
 * loadGoogleAd and loadFacebookAd call each other on failure, guarded by adFallbackTried, so each
 * fragment instance makes at most one fallback load. onDestroy releases whichever ad objects were
 * kept.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import ads.AdHelper;
import ads.AdSettings;
import ads.TemplateStyle;

import cn.lankton.flowlayout.FlowLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.R;

import databinding.AdTemplateBinding;

import java.util.ArrayList;

import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

public class ColorSchemeFragment extends Fragment {
    /**
     * taskbarColorLabel heads the darkColors row and accentColorLabel heads the accent row; both
     * get the app typeface.
     */
    public TextView taskbarColorLabel,accentColorLabel;
    public Typeface typeface;
    public FlowLayout taskbarColorFlow;
    public LinearLayout mainLayout;
    /**
     * Hex strings passed to Color.parseColor: darkColors feeds the taskbar row and accentColors
     * feeds the accent row.
     */
    public ArrayList<String>accentColors,darkColors;
    public b6.b_2 googleNativeAd;
    public NativeAd nativeAd;
    /**
     * Both loaders' failure callbacks share this flag. Once it is set, a failure on either network
     * starts no further load, which stops the two loaders from calling each other without end.
     */
    public boolean adFallbackTried;
    /**
     * Read once in onCreateView; every padding and swatch size in the layout is a percentage of
     * these values.
     */
    public int screenWidth,screenHeight;
    public FlowLayout accentColorFlow;
    /**
     * Shared target of both ad loaders, including the loads they start as fallbacks.
     */
    public FrameLayout bannerContainer;
    /**
     * Set in onAttach and used for views, the typeface, preferences and the restart intent,
     * including by ColorSwatchClickListener.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v= inflater.inflate(R.layout.lotusinfotechdark_color_scheme,container,false);
        bannerContainer = v.findViewById(R.id.banner_container);
        Activity activity=getActivity();
        // The ad network is chosen before the layout is filled, so a load can finish before the
        // swatches exist. Both loaders only touch bannerContainer.
        if(AdHelper.canShowAds(activity)){
            // 1 = Google, 2 = Facebook, 3 = alternate between both
            if(AdSettings.adNetwork==1) {
                loadGoogleAd(activity,bannerContainer);
            }else if (AdSettings.adNetwork==2){
                loadFacebookAd(activity, bannerContainer);
            }else  if (AdSettings.adNetwork==3){
                // nativeAdCount is a class-level counter, so even counts pick Google and odd
                // counts pick Facebook. For example, a count of 4 loads Google and then becomes 5.
                if (AdHelper.nativeAdCount%2==0){
                    loadGoogleAd(activity,bannerContainer);
                }else {
                    loadFacebookAd(activity, bannerContainer);
                }
                // The counter advances only for setting 3, and only after the network has been
                // chosen.
                AdHelper.nativeAdCount=AdHelper.nativeAdCount+1;
            }
        }
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        // The context comes from onAttach, which runs before onCreateView, so it is already set here.
        typeface=AppUtils.getTypeface(context);
        darkColors=new ArrayList<>();
        accentColors=new ArrayList<>();
        mainLayout=v.findViewById(R.id.mainlay);
        taskbarColorLabel=v.findViewById(R.id.choose_color_1);
        taskbarColorFlow=v.findViewById(R.id.color_flow_1);
        accentColorLabel=v.findViewById(R.id.choose_color_0);
        accentColorFlow=v.findViewById(R.id.color_flow_0);
        // Vertical padding is 3% of the width. On a 1080 px wide screen that is 1080*3/100 = 32 px
        // in integer maths, at the top and at the bottom.
        mainLayout.setPadding(0,screenWidth*3/100,0,screenWidth*3/100);
        taskbarColorLabel.setTypeface(typeface);
        accentColorLabel.setTypeface(typeface);
        // The first label sits 5% of the height below the top and 1% above its row; on a 2400 px
        // tall screen that is 120 px and 24 px.
        taskbarColorLabel.setPadding(0,screenHeight*5/100,0,screenHeight/100);
        accentColorLabel.setPadding(0,screenHeight/100,0,screenHeight/100);
        // Fourteen taskbar colours follow, then eighteen accent colours; each entry becomes one
        // swatch, shown in list order.
        darkColors.add("#3c3f42");
        darkColors.add("#202021");
        darkColors.add("#5c3a3a");
        darkColors.add("#5c4f3a");
        darkColors.add("#585c3a");
        darkColors.add("#495c3a");
        darkColors.add("#3a5c3c");
        darkColors.add("#3a5c50");
        darkColors.add("#3a595c");
        darkColors.add("#3a485c");
        darkColors.add("#3a3c5c");
        darkColors.add("#493a5c");
        darkColors.add("#523a5c");
        darkColors.add("#5c3a5b");
        accentColors.add("#A4C400");
        accentColors.add("#60A917");
        accentColors.add("#008A00");
        accentColors.add("#00ABA9");
        accentColors.add("#1BA1E2");
        accentColors.add("#0050EF");
        accentColors.add("#6A00FF");
        accentColors.add("#AA00FF");
        accentColors.add("#F472D0");
        accentColors.add("#D80073");
        accentColors.add("#A20025");
        accentColors.add("#E51400");
        accentColors.add("#FA6800");
        accentColors.add("#F0A30A");
        accentColors.add("#E3C800");
        accentColors.add("#6D8764");
        accentColors.add("#647687");
        accentColors.add("#76608A");
        // The darkColors swatches go into taskbarColorFlow, the view under R.id.color_flow_1. A tap
        // saves the hex string under "dock_color_code".
        for(int x=0;x<darkColors.size();x++) {
            String color = darkColors.get(x);
            // parseColor throws IllegalArgumentException on a malformed string, so every entry
            // must be a valid colour string.
            int col = Color.parseColor(color);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The wrapper's padding gives each swatch a margin of 1% of the width on every side,
            // for example 10 px on a 1080 px screen.
            relativeLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            ImageView colorSelect = new ImageView(context);
            CardView cardView = new CardView(context, null);
            cardView.setRadius(50);
            // Swatches are square, with sides 10% of the screen width: 108 px on a 1080 px wide
            // screen.
            cardView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100));
            colorSelect.setBackgroundColor(col);
            relativeLayout.addView(cardView);
            // The ImageView fills the card through FrameLayout's default match-parent params, and
            // it, not the card, carries the click listener.
            cardView.addView(colorSelect);
            taskbarColorFlow.addView(relativeLayout);
            colorSelect.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // This row uses the same preference file and the same synchronous commit as
                    // the accent row, but it stores the hex string itself rather than an int.
                    SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    prefs.edit().putString("dock_color_code", color).commit();
                    Toast.makeText(context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();
                    // After 100 ms the reload flag is set and the main activity is started.
                    // isAdded skips the start if the fragment has been detached in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.needsReload = true;
                            if (isAdded()) startActivity(new Intent(context, Lotusinfotech_Dark_MainActivity.class));
                        }
                    }, 100);
                }
            });

        }
        // The accentColors swatches go into accentColorFlow. A tap stores the parsed int under
        // "accent_color" through ColorSwatchClickListener.
        for(int x=0;x<accentColors.size();x++) {
            String color = accentColors.get(x);
            int col = Color.parseColor(color);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            ImageView colorSelect = new ImageView(context);
            CardView cardView = new CardView(context, null);
            cardView.setRadius(50);
            cardView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100));
            colorSelect.setBackgroundColor(col);
            relativeLayout.addView(cardView);
            cardView.addView(colorSelect);
            accentColorFlow.addView(relativeLayout);
            // container is the parent passed to onCreateView; RestartLauncherRunnable skips the
            // restart when it is null.
            colorSelect.setOnClickListener(new ColorSwatchClickListener(this, color, container));


        }

        return v;

    }

    /**
     * Loads a Google native ad into the container. If it fails, it falls back to loadFacebookAd
     * once; a second failure leaves the ad out.
     */
    public void loadGoogleAd(Activity activity, FrameLayout adContainer) {
        String adUnitId = new AdHelper(activity).getGoogleNativeId();
        u5.n_2 clientApi = u5.p_2.f.b;
        u5.g0_2 adLoaderBuilder = (u5.g0_2) new u5.j_2(clientApi, activity, adUnitId, new xt()).d(activity, false);
        b6.b_2.c_2 nativeAdLoadedListener = new b6.b_2.c_2() {
            @Override
            public final void a(b6.b_2 ad) {
                // The ad is kept so onDestroy can release it when the view is destroyed.
                googleNativeAd = ad;
                // The template is inflated against adContainer, and its loading and empty states
                // are hidden so that only the Google layout shows.
                AdTemplateBinding adBinding = (AdTemplateBinding) a1.d_2.b(LayoutInflater.from(activity), adContainer);
                TemplateStyle styles=new TemplateStyle();
                adBinding.googleAdLayout.setVisibility(View.VISIBLE);
                adBinding.loadingLayout.setVisibility(View.GONE);
                adBinding.emptyLayout.setVisibility(View.GONE);
                // Any earlier children of the container are removed, so it holds only this
                // template.
                adContainer.removeAllViews();
                adContainer.addView(adBinding.y);
                adBinding.templateView.setStyles(styles);
                adBinding.templateView.setNativeAd(ad);
            }
        };
        try {
            adLoaderBuilder.T1(new uw(nativeAdLoadedListener));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        // fall back to Facebook when the Google ad fails to load
        n5.c_2 adListener = new n5.c_2() {
            @Override
            public final void b(n5.j_2 error) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadFacebookAd(activity, adContainer);
                }
            }
        };
        try {
            adLoaderBuilder.J1(new s3_2(adListener));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        n5.d_2 adLoader;
        try {
            adLoader = new n5.d_2(activity, adLoaderBuilder.c());
        } catch (RemoteException e) {
            // If building throws RemoteException, the error is logged and a loader is made from
            // other objects, so adLoader is never null when the load call runs.
            f30.e("Failed to build AdLoader.", e);
            adLoader = new n5.d_2(activity, new u5.a3(new u5.b3_2()));
        }
        adLoader.a(new  n5.e_2(new  n5.e_2.a_2()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the life of the fragment; nothing in this class clears it on
        // detach.
        this.context=context;
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because either loader may have run, or both after a fallback, or
        // neither when ads are off.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (googleNativeAd != null) {
            googleNativeAd.a();
        }
        super.onDestroy();
    }

    /**
     * Each call destroys the earlier nativeAd before replacing it; the newest is destroyed in onDestroy.
     */
    public void loadFacebookAd(Activity activity, FrameLayout adContainer) {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = new NativeAd(activity, new AdHelper(activity).getFacebookNativeId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
               Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadGoogleAd(activity, adContainer);
                }
                // The failure is logged whether or not a fallback load was started.
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view's height is fixed at 200 dp in pixels. For example, a density
                // of 2.75 gives 200*2.75+0.5 = 550.5, which the cast turns into 550.
                View adView = NativeAdView.render(activity, nativeAd);
                float scale = getResources().getDisplayMetrics().density;
                int heightPx = (int) (200 * scale + 0.5f);
                // The ad view fills the container's width at that height.
                adContainer.addView(adView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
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
        };
        NativeAd.NativeLoadAdConfig config =
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        // Loading is asynchronous, so the callbacks above fire after this method has returned.
        nativeAd.loadAd(config);
    }
}
