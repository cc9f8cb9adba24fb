package app.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

/**
 * Settings page with one switch for each part of the search window: app search, contact search,
 * web search, recent apps and recent contacts. An interstitial is loaded when the page opens.
 */
public class SearchSettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public Context context;
    public InterstitialAd facebookInterstitial;
    public ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lotusinfotechdark_search_settings, container, false);
        Typeface typeface = AppUtils.getTypeface(context);
        ((TextView) v.findViewById(R.id.search_settings_header)).setTypeface(typeface);
        // Each switch starts from its stored value, read through its reader in AppUtils.
        setUp(v, R.id.switch_app_search, AppUtils.isAppSearchEnabled(context), typeface);
        setUp(v, R.id.switch_contact_search, AppUtils.isContactSearchEnabled(context), typeface);
        setUp(v, R.id.switch_web_search, AppUtils.isWebSearchEnabled(context), typeface);
        setUp(v, R.id.switch_recent_apps, AppUtils.isRecentAppsEnabled(context), typeface);
        setUp(v, R.id.switch_recent_contacts, AppUtils.isRecentContactsEnabled(context), typeface);
        // Loaded after the switches are set up, so the page works whether or not an ad comes.
        loadInterstitial(getActivity());
        return v;
    }

    private void setUp(View root, int id, boolean checked, Typeface typeface) {
        Switch toggle = root.findViewById(id);
        toggle.setTypeface(typeface);
        toggle.setChecked(checked);
        // Attached after setChecked, so setting the stored value does not fire onCheckedChanged
        // and write it back.
        toggle.setOnCheckedChangeListener(this);
    }

    /** Stores the switch under the key its reader in AppUtils uses. */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int id = button.getId();
        // Contact search and recent contacts are stored through their own setters; the other three
        // are written directly under a key.
        if (id == R.id.switch_contact_search) {
            AppUtils.setContactSearchEnabled(context, checked);
        } else if (id == R.id.switch_recent_contacts) {
            AppUtils.setContactsEnabled(context, checked);
        } else {
            // Only the five switches set up above use this listener, so any id not matched here is
            // the recent-apps switch.
            String key = id == R.id.switch_app_search ? "app_search"
                    : id == R.id.switch_web_search ? "web_search" : "recent_apps";
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // reader right after sees the new value.
            AppUtils.prefs(context).edit().putBoolean(key, checked).apply();
        }
    }

    /** Shows the loading dialog and loads the interstitial; InterstitialAdListenerImpl shows it. */
    public void loadInterstitial(Activity activity) {
        // Set before the load starts, so loadingDialog is already there when an ad callback closes
        // it.
        loadingDialog = AppUtils.showLoadingDialog(activity);
        // Runs on every onCreateView, so each rebuild of the view starts another load and the
        // field points to the newest ad.
        facebookInterstitial = AppUtils.loadInterstitial(activity, new InterstitialAdListenerImpl(this, activity));
    }

    @Override
    public void onDestroy() {
        // Closed here so a late ad callback finds nothing showing to dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (facebookInterstitial != null) {
            // Destroyed with the fragment so the ad SDK can release the ad; the field still holds
            // the reference afterwards.
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
