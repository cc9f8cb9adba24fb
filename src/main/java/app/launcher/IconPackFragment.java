package app.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

import ads.AdConfig;

/**
 * Settings row 3: the installed icon packs (apps answering the usual icon-pack intent actions),
 * with "Default" for the apps' own icons first. A tap stores the pack and restarts the main screen.
 * The interstitial is loaded beside the list and never holds it back.
 */
public class IconPackFragment extends Fragment {
    /** The intent actions icon packs declare for the launchers they support. */
    public static final String[] ICON_PACK_ACTIONS = {
            "org.adw.launcher.THEMES", "com.gau.go.launcherex.theme", "com.novalauncher.THEME",
            "com.anddoes.launcher.THEME", "com.teslacoilsw.launcher.THEME", "com.fede.launcher.THEME_ICONPACK",
            "org.adw.launcher.icons.ACTION_PICK_ICON"};
    /** Load attempts before the page stops asking for an ad. */
    public static final int MAX_AD_ATTEMPTS = 3;

    /**
     * Kept from onAttach; the views and the package queries below read it.
     */
    public Context context;
    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;
    /**
     * Counts loads across the fragment's life; it is never reset, so rebuilding the view does not
     * restore the three tries.
     */
    public int adAttempts;
    public LinearLayout listLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_icon_pack_frag, container, false);
        ((TextView) view.findViewById(R.id.icon_pack_title)).setTypeface(AppUtils.getTypeface(context));
        listLayout = view.findViewById(R.id.icon_pack_list);
        String current = AppUtils.getIconPack(context);
        // Added before any pack, so Default is always the first row; it carries this launcher's
        // own icon.
        addRow(inflater, "", getString(R.string.default_icons), context.getApplicationInfo().loadIcon(context.getPackageManager()), current);
        PackageManager pm = context.getPackageManager();
        ArrayList<String> packs = getIconPacks(context);
        for (String pack : packs) {
            try {
                // A pack removed between the query and this lookup throws NameNotFoundException;
                // its row is then skipped.
                addRow(inflater, pack, pm.getApplicationLabel(pm.getApplicationInfo(pack, 0)).toString(), pm.getApplicationIcon(pack), current);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The notice follows the query result, so it shows only when no pack was found, while
        // Default stays listed.
        view.findViewById(R.id.icon_pack_empty).setVisibility(packs.isEmpty() ? View.VISIBLE : View.GONE);
        // Started after the rows exist, so the list is complete whether or not an ad arrives.
        loadInterstitial(getActivity());
        return view;
    }

    public void addRow(LayoutInflater inflater, String pack, String label, android.graphics.drawable.Drawable icon, String current) {
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.lotusinfotechdark_icon_pack_item, listLayout, false);
        ((ImageView) row.findViewById(R.id.icon_pack_icon)).setImageDrawable(icon);
        TextView name = row.findViewById(R.id.icon_pack_name);
        name.setText(label);
        name.setTypeface(AppUtils.getTypeface(context));
        // Only the row whose pack equals the stored one is checked. INVISIBLE keeps the space, so
        // labels stay aligned.
        row.findViewById(R.id.icon_pack_check).setVisibility(pack.equals(current) ? View.VISIBLE : View.INVISIBLE);
        row.setOnClickListener(new IconPackClickListener(this, row, pack));
        listLayout.addView(row);
    }

    /** Packages of the installed icon packs, each once. */
    public static ArrayList<String> getIconPacks(Context context) {
        // Order is by action in ICON_PACK_ACTIONS, then by the resolver's order within each
        // action.
        ArrayList<String> packs = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String pack = info.activityInfo.packageName;
                // A pack that declares several actions is listed once, at the place of the first
                // action it declares.
                if (!packs.contains(pack)) {
                    packs.add(pack);
                }
            }
        }
        return packs;
    }

    /**
     * Loads the interstitial when ads can be had; IconPackAdListener shows it or retries. The dialog can be
     * cancelled, and after MAX_AD_ATTEMPTS failures (or once the page is gone) no more are made.
     */
    public void loadInterstitial(Activity activity) {
        if (activity == null || !isAdded() || !AdConfig.canShowAds(activity) || adAttempts >= MAX_AD_ATTEMPTS) {
            return;
        }
        // Counted before the load, so a failed load still uses one of the MAX_AD_ATTEMPTS (3)
        // tries.
        adAttempts++;
        // Made once and reused, so later attempts show the same dialog instead of stacking new
        // ones.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(getString(R.string.loading_ad));
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
        // Replaces the field, so IconPackAdListener only ever shows the newest ad.
        interstitialAd = AppUtils.loadInterstitial(activity, new IconPackAdListener(this, activity));
    }

    @Override
    public void onDestroyView() {
        // Closed with the view so the dialog does not outlive the page.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}
