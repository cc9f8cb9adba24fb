/*
 * Shows a full-screen search over installed apps and, when contacts may be read, over contacts,
 * with buttons that pass the typed query to a maps link, the Play store and a web search. onCreate
 * copies the app list without hidden apps, wires the views, may start one native ad load, and
 * starts a background load that fills the static contacts list. Each edit cancels the pending
 * timer in onTextChanged; afterTextChanged then schedules a new one, which rebuilds filteredApps
 * and filteredContacts on the UI thread for the two adapters. A single tap on an app records it
 * and launches it, while a double tap or long press opens the popup menu from showAppMenu.
 * screenWidth, screenHeight and typeface are set in onCreate and read later by the view holders
 * and the menu, so they must be set before any row is bound.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ads.AdConfig;
import ads.AdSettings;
import ads.NativeAdStyle;

import app.launcher.AddAppTagClickListener;
import launcher.AppItem;
import app.launcher.AppLauncher;
import app.launcher.SearchAppLockClickListener;
import app.launcher.SearchAppSettingsClickListener;
import app.launcher.AppUtils;
import app.launcher.TimesContactedComparator;
import app.launcher.StarredFirstComparator;
import app.launcher.SearchHideAppClickListener;
import app.launcher.HomeLauncherHelper;
import app.launcher.ItemInfo;
import app.launcher.RecentSearchFragment;
import app.launcher.SearchUninstallClickListener;
import app.launcher.SearchShortcutClickListener;
import app.launcher.TagListStore;
import app.launcher.TitleComparator;

import u5.a3;
import u5.b3_2;
import u5.g0_2;
import u5.n_2;
import u5.p_2;
import u5.s3_2;

import x6.f30;
import x6.uw;
import x6.xt;

/**
 * The nested adapters, view holders and listeners are inner classes that read this activity's
 * fields directly. The activity registers itself as a drag listener, but onDrag does not handle
 * any drag.
 */
public class Lotusinfotech_Dark_SearchActivity2 extends AppCompatActivity implements View.OnDragListener {
    /**
     * Static, so it outlives any one activity. A newly opened search keeps matching against the
     * previous load until its own ContactsLoadTask finishes and replaces the contents in
     * onPostExecute.
     */
    public static ArrayList<ItemInfo> contacts = new ArrayList<>();
    /**
     * Set again in every onCreate from the READ_CONTACTS check. It decides whether contacts are
     * loaded and whether contact search is allowed.
     */
    public static boolean hasContactsPermission = false;
    /**
     * Holds the most recently created activity. AppGestureListener passes it to
     * AppLauncher.launchActivity when a result is tapped.
     */
    public static Lotusinfotech_Dark_SearchActivity2 instance;
    public FragmentTransaction fragmentTransaction;
    public ArrayList<AppItem> allApps;
    public RecyclerView appsRecyclerView;
    public LinearLayout appsSearchContainer;
    public TextView appsText;
    public AppsAdapter appsAdapter;
    public LinearLayout contactSearchContainer;
    public TextView contactsText;
    public ContactsAdapter contactsAdapter;
    /**
     * The same object as this. It is assigned first in onCreate so that the later calls taking a
     * Context can use it.
     */
    public Lotusinfotech_Dark_SearchActivity2 context;
    /**
     * The one list object backing appsAdapter. Each search run clears and refills it in place, so
     * it must never be reassigned, and the adapter must be notified after each change.
     */
    public ArrayList<AppItem> filteredApps;
    /**
     * The one list object backing contactsAdapter. Like filteredApps, it is emptied and refilled
     * in place by every search run.
     */
    public ArrayList<ItemInfo> filteredContacts = new ArrayList<>();
    public LinearLayout mainLayout;
    public ImageView mapsIcon;
    public TextView mapsText;
    public RecyclerView contactsRecyclerView;
    public LinearLayout mapsButton;
    public ImageView playIcon;
    public TextView playText;
    public LinearLayout playButton;
    public ImageView googleIcon;
    public TextView googleText;
    public LinearLayout googleButton;
    public ImageView searchIcon;
    public EditText searchEdit;
    public LinearLayout searchContainer;
    /**
     * The search scheduled last. onTextChanged cancels it and afterTextChanged replaces it with a
     * new Timer, so only the final edit in a quick burst reaches the filtering code.
     */
    public Timer searchTimer;
    public SearchTextWatcher searchWatcher = new SearchTextWatcher();
    public TextView searchStringText;
    public LinearLayout searchStringContainer;
    public RelativeLayout recentSearchContainer;
    public LinearLayout searchButtonsLayout;
    public RelativeLayout searchLayout;
    public Typeface typeface;
    /**
     * The popup created by the latest showAppMenu call. Each call overwrites it with a new window.
     */
    public PopupWindow appMenuPopup;

    public FrameLayout bannerContainer;
    public com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Set only when the Google load callback delivers an ad; onDestroy calls a() on it if it is
     * set.
     */
    public b6.b_2 googleNativeAd;
    /**
     * Shared by the failure callbacks of both ad loaders. The first failure sets it and starts the
     * other network, so one activity makes at most two ad loads.
     */
    public boolean adFallbackTried;

    /**
     * Menu row size in percent of the screen width and height. createMenuItem sizes each row from
     * these values, and showAppMenu uses itemHeightPercent again for the total popup height, so
     * one change keeps the two in step.
     */
    public int itemWidthPercent = 45;
    public int itemHeightPercent = 5;

    /**
     * Copied from the app-search preference in onCreate. The search runnable skips app matching
     * while it is false.
     */
    public boolean showApps = true;
    /**
     * Recomputed by every showAppMenu call from the locked-apps list. It chooses between the lock
     * and unlock rows and decides whether shortcuts are queried.
     */
    public boolean isLocked = false;

    /**
     * Read as portrait dimensions (the two display metrics are swapped when MainActivity reports
     * landscape). Almost every size in this class is a percentage of one of these two values.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * True only when the contacts permission is granted and the contact-search preference is on,
     * since the preference is read only in the granted branch.
     */
    public boolean showContacts = false;

    /**
     * Ends both native ad objects before the activity itself is torn down; either one may still be
     * null if its load never started or never delivered.
     */
    @Override
    public final void onDestroy() {
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }

        if (googleNativeAd != null) {
            googleNativeAd.a();
        }

        super.onDestroy();
    }

    /**
     * Builds the whole screen in a fixed order: window flags and screen size, the filtered app
     * list, the content view, ads, view sizing and styling, adapters, the contacts load, the
     * recent-search fragment and the three web buttons.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;

        // When the flag is false the two display metrics are swapped. For example, metrics of 2400
        // by 1080 give screenWidth 1080 and screenHeight 2400, so the percentages below are taken
        // of the same sides as in portrait.
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        this.typeface = AppUtils.getTypeface(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A transparent status bar together with FLAG_LAYOUT_NO_LIMITS lets the layout extend
        // beneath the system bars.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Any result but PERMISSION_GRANTED turns contact search off.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = false;
        } else {
            hasContactsPermission = true;
        }
        this.allApps = new ArrayList<>();
        this.filteredApps = new ArrayList<>();
        // allApps is a separate list, so removing hidden apps below leaves AppItem.apps as it was.
        this.allApps.addAll(AppItem.apps);
        // The hidden package names are copied into a local list before the filtering loop runs
        // over them.
        ArrayList<String> hiddenApps = new ArrayList<>();
        hiddenApps.addAll(AppUtils.getHiddenApps(this.context));

        // Hidden apps are left out of the search results
        for (int i = 0; i < hiddenApps.size(); ++i) {
            // For every hidden name the whole of allApps is scanned, and the comparison ignores
            // case. Every AppItem with that package is removed, not only the first, so several
            // entries for one package all disappear.
            Iterator<AppItem> iterator = allApps.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().packageName.equalsIgnoreCase(hiddenApps.get(i))) {
                    iterator.remove();
                }
            }
        }
        // The layout must be inflated before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.lotusinfotechdark_search_activity);
        // Setup banner and call ad loading
        bannerContainer = findViewById(R.id.banner_container);

        // adType chooses the network: 1 loads Google, 2 loads Facebook, and 3 alternates on the
        // parity of AdConfig.adCounter. Any other value loads no ad.
        if (AdConfig.shouldShowAds(this)) {
            if (AdSettings.adType == 1) {
                loadGoogleNativeAd(this, bannerContainer);
            } else if (AdSettings.adType == 2) {
                loadFacebookNativeAd(this, bannerContainer);
            } else if (AdSettings.adType == 3) {
                // Worked example: with adCounter at 4 this open loads Google and leaves the
                // counter at 5, so the next open under type 3 loads Facebook. Only type 3 advances
                // the counter.
                if (AdConfig.adCounter % 2 == 0) {
                    loadGoogleNativeAd(this, bannerContainer);
                } else {
                    loadFacebookNativeAd(this, bannerContainer);
                }

                AdConfig.adCounter++;
            }
        }

        if (AppUtils.isAppSearchEnabled(this.context)) {
            this.showApps = true;
        } else {
            this.showApps = false;
        }

        this.searchIcon = this.findViewById(R.id.search_icon);
        this.mainLayout = this.findViewById(R.id.mainlay);
        // The main layout gets the app's background color; clicks on it land on
        // DismissClickListener, which closes the search.
        this.mainLayout.setBackgroundColor(this.getResources().getColor(R.color.backgroundcolor));
        this.mainLayout.setOnClickListener(new DismissClickListener());
        this.recentSearchContainer =
                this.findViewById(R.id.recent_search_container);
        this.searchContainer = this.findViewById(R.id.search_container);
        this.searchLayout = this.findViewById(R.id.search_lay);
        this.searchEdit = this.findViewById(R.id.search_edit);
        this.searchStringContainer =
                this.findViewById(R.id.search_string_container);
        this.searchStringText = this.findViewById(R.id.search_string_text);
        this.searchButtonsLayout = this.findViewById(R.id.search_buttons_lay);
        // Vertical padding of 2% of screen height; a height of 2000 gives 40 px above and below
        // the web search row.
        this.searchStringContainer.setPadding(0, screenHeight * 2 / 100, 0, screenHeight * 2 / 100);
        this.searchButtonsLayout.setPadding(0, screenHeight * 2 / 100, 0, 0);

        this.mapsButton = findViewById(R.id.button_1);
        this.playButton = findViewById(R.id.button_2);
        this.googleButton = findViewById(R.id.button_3);

        this.mapsIcon = findViewById(R.id.button_1_img);
        this.playIcon = findViewById(R.id.button_2_img);
        this.googleIcon = findViewById(R.id.button_3_img);

        this.mapsText = findViewById(R.id.button_1_txt);
        this.playText = findViewById(R.id.button_2_txt);
        this.googleText = findViewById(R.id.button_3_txt);

        // Each web button is 33% of the width. Multiplying before dividing truncates only once: 33
        // * 1080 / 100 = 356 px.
        this.mapsButton.setLayoutParams(new LinearLayout.LayoutParams(33 * screenWidth / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.playButton.setLayoutParams(new LinearLayout.LayoutParams(33 * screenWidth / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.googleButton.setLayoutParams(new LinearLayout.LayoutParams(33 * screenWidth / 100, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The button icons are 6% of the width square, 64 px on a width of 1080.
        mapsIcon.setLayoutParams(
                new LinearLayout.LayoutParams(6 * screenWidth / 100, 6 * screenWidth / 100));
        playIcon.setLayoutParams(
                new LinearLayout.LayoutParams(6 * screenWidth / 100, 6 * screenWidth / 100));
        googleIcon.setLayoutParams(
                new LinearLayout.LayoutParams(6 * screenWidth / 100, 6 * screenWidth / 100));

        mapsText.setText(R.string.maps_str);
        mapsText.setPadding(5, 0, 0, 0);
        playText.setText(R.string.play_store_str);
        playText.setPadding(5, 0, 0, 0);
        googleText.setText(R.string.google_str);
        googleText.setPadding(5, 0, 0, 0);
        mapsText.setTypeface(typeface);
        playText.setTypeface(typeface);
        googleText.setTypeface(typeface);

        mapsIcon.setImageResource(R.drawable.ic_map);
        playIcon.setImageResource(R.drawable.ic_play_store);
        googleIcon.setImageResource(R.drawable.ic_google);

        this.contactSearchContainer =
                this.findViewById(R.id.contact_search_container);
        this.contactsText = this.findViewById(R.id.contacts_text);
        this.contactsText.setTypeface(typeface);
        this.contactsRecyclerView =
                this.findViewById(R.id.contacts_recyler_view);
        this.appsSearchContainer = this.findViewById(R.id.apps_search_container);
        this.appsText = this.findViewById(R.id.apps_text);
        // The search bar is white and its hint and text are dark grey, set here in code rather
        // than taken from the theme.
        this.searchLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams searchIconParams = new RelativeLayout.LayoutParams(7 * screenWidth / 100, 7 * screenWidth / 100);    //(width,height)
        searchIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        searchIconParams.setMargins(5 * screenWidth / 100, 0, 0, 0);
        this.searchIcon.setLayoutParams(searchIconParams);
        this.searchIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                        this.getResources(), R.drawable.search_black, null));
        this.searchEdit.setBackground(null);
        this.searchEdit.setHint(R.string.type_here_to_search);
        this.searchEdit.setHintTextColor(Color.parseColor("#333333"));
        this.searchEdit.setTextColor(Color.parseColor("#333333"));
        this.searchEdit.setTypeface(this.typeface);
        // The text is centred and the cursor is hidden; focus is requested so that the delayed
        // touch below lands on a focused field.
        this.searchEdit.setGravity(Gravity.CENTER);
        this.searchEdit.setCursorVisible(false);
        this.searchEdit.requestFocus();
        // Simulated tap so the soft keyboard opens on the search field
        (new Handler())
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // An ACTION_DOWN and then an ACTION_UP at the field's top-left
                                // corner, posted 200 ms after onCreate, so the pair is dispatched
                                // after the layout is set up.
                                searchEdit.dispatchTouchEvent(
                                        MotionEvent.obtain(
                                                SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_DOWN,
                                                0.0F,
                                                0.0F,
                                                0));
                                searchEdit.dispatchTouchEvent(
                                        MotionEvent.obtain(
                                                SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_UP,
                                                0.0F,
                                                0.0F,
                                                0));
                            }
                        },
                        200L);
        // The adapter keeps a reference to filteredApps itself, which is why the search code
        // mutates that list and never replaces it.
        this.appsRecyclerView = this.findViewById(R.id.apps_recyler_view);
        this.appsAdapter = new AppsAdapter(this, this.filteredApps);
        this.appsRecyclerView.setAdapter(this.appsAdapter);
        this.appsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The watcher is attached only after the adapter exists, since the filtering runnable it
        // schedules calls appsAdapter.notifyDataSetChanged.
        this.searchEdit.addTextChangedListener(this.searchWatcher);
        // Side padding of 2% of width and bottom padding of 1% of height; a 1080 by 2000 screen
        // gives 21 px sides and 20 px bottom.
        this.searchContainer.setPadding(
                2 * screenWidth / 100, 0, 2 * screenWidth / 100, screenHeight / 100);
        this.appsText.setPadding(
                0, 2 * screenWidth / 100, 0, 2 * screenWidth / 100);
        this.contactsText.setPadding(0, screenWidth / 100, 0, screenWidth / 100);
        this.appsText.setTypeface(this.typeface);
        // Both result sections start hidden, and the search runnable shows them only once
        // something matches.
        this.appsSearchContainer.setVisibility(View.GONE);
        this.contactSearchContainer.setVisibility(View.GONE);
        this.contactsText.setVisibility(View.GONE);
        // Without permission no load is started, and both contact preferences are written as
        // false, so settings elsewhere see contacts as off.
        if (hasContactsPermission) {
            (new Lotusinfotech_Dark_SearchActivity2.ContactsLoadTask()).execute(new String[0]);
            if (AppUtils.isContactSearchEnabled(this.context)) {
                this.showContacts = true;
            }
        } else {
            AppUtils.setContactSearchEnabled(this.context, false);
            AppUtils.setContactsEnabled(this.context, false);
        }

        // The contacts adapter is created after the load task starts. onPostExecute runs on the UI
        // thread and cannot run before onCreate returns, so contactsAdapter is set by the time the
        // task uses it.
        this.contactsAdapter = new ContactsAdapter(this.filteredContacts);
        this.contactsRecyclerView.setAdapter(this.contactsAdapter);
        this.contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The recent-search list is added as a fragment under the tag RECENT_FRAG into
        // recent_search_container. The watcher shows that container while the field is empty.
        RecentSearchFragment recentSearchFragment = new RecentSearchFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.recent_search_container, recentSearchFragment, "RECENT_FRAG");
        fragmentTransaction.commit();
        // Each of the three web buttons follows the same pattern: it shrinks to 95%, calls the
        // feedback helper, and after 100 ms restores its scale, opens the target and saves the
        // query as a recent search with a tag suffix.
        this.mapsButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setScaleX(0.95F);
                        view.setScaleY(0.95F);
                        AppUtils.performClickFeedback(Lotusinfotech_Dark_SearchActivity2.this);
                        (new Handler())
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setScaleX(1.0F);
                                                view.setScaleY(1.0F);
                                                // Uri.encode escapes the raw query, so for example
                                                // "coffee shop" becomes coffee%20shop in the maps
                                                // link.
                                                startActivity(
                                                        new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(
                                                                        "http://maps.google.co.in/maps?q="
                                                                                + Uri.encode(searchEdit.getText()
                                                                                .toString())
                                                                        )));
                                                // The recent entry is the raw query followed by
                                                // //TAG_MAP, for example coffee shop//TAG_MAP; the
                                                // Play and Google buttons use //TAG_PLAY and
                                                // //TAG_GOOGLE.
                                                AppUtils.addRecentSearch(
                                                        Lotusinfotech_Dark_SearchActivity2.this,
                                                        searchEdit.getText().toString()
                                                                + "//TAG_MAP");
                                            }
                                        },
                                        100L);
                    }
                });
        this.playButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setScaleX(0.95F);
                        view.setScaleY(0.95F);
                        AppUtils.performClickFeedback(Lotusinfotech_Dark_SearchActivity2.this);
                        (new Handler())
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setScaleX(1.0F);
                                                view.setScaleY(1.0F);
                                                // Only the Play button trims the query, so "  chess
                                                // " is searched as chess. The recent entry below
                                                // still stores the untrimmed text.
                                                String query =
                                                        searchEdit.getText().toString().trim();
                                                try {
                                                    // The market scheme is tried first. If no app
                                                    // resolves it, ActivityNotFoundException is caught
                                                    // and the same search opens as an https link to the
                                                    // web store.
                                                    startActivity(
                                                            new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse(
                                                                            "market://search?q="
                                                                                    + Uri.encode(query))));
                                                } catch (ActivityNotFoundException e) {
                                                    startActivity(
                                                            new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse(
                                                                            "https://play.google.com/store/apps/search?q="
                                                                                    + Uri.encode(query))));
                                                }

                                                AppUtils.addRecentSearch(
                                                        Lotusinfotech_Dark_SearchActivity2.this,
                                                        searchEdit.getText().toString()
                                                                + "//TAG_PLAY");
                                            }
                                        },
                                        100L);
                    }
                });
        this.googleButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setScaleX(0.95F);
                        view.setScaleY(0.95F);
                        AppUtils.performClickFeedback(Lotusinfotech_Dark_SearchActivity2.this);
                        (new Handler())
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setScaleX(1.0F);
                                                view.setScaleY(1.0F);
                                                // The literal action string equals
                                                // Intent.ACTION_VIEW, so this is the same kind of
                                                // view intent the other two buttons build.
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                intent.setData(
                                                        Uri.parse("http://www.google.com/search?q="+
                                                                Uri.encode(searchEdit.getText().toString())));
                                                startActivity(intent);
                                                AppUtils.addRecentSearch(
                                                        Lotusinfotech_Dark_SearchActivity2.this,
                                                        searchEdit.getText().toString()
                                                                + "//TAG_GOOGLE");
                                            }
                                        },
                                        100L);
                    }
                }
        );
        // Sets the starting visibility of the web search row. The watcher sets it again on every
        // non-empty edit and hides it when the field is cleared.
        if (AppUtils.isWebSearchEnabled(this.context)) {
            this.searchStringContainer.setVisibility(View.VISIBLE);
        } else {
            this.searchStringContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for every drag event, so no drag is consumed here.
     */
    @Override
    public final boolean onDrag(View view, DragEvent event) {
        return false;
    }

    /**
     * Passing 0 and 0 to overridePendingTransition turns off the transition animation as the
     * activity leaves the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Reads the placement id from AdConfig, replaces any earlier Facebook ad, and starts an
     * asynchronous load. On success the rendered view is added to container at 250 dp tall; on
     * failure the Google load is tried once through adFallbackTried.
     */
    public final void loadFacebookNativeAd(final Activity activity, final FrameLayout container) {
        AdConfig adConfig = new AdConfig(activity);

        String facebookPlacementId = adConfig.getFacebookNativeAdId();
        // An earlier Facebook ad is destroyed before it is replaced.
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        // Keeping the new ad in the field lets onDestroy and any later call to this method reach
        // it.
        facebookNativeAd = new com.facebook.ads.NativeAd(this, facebookPlacementId);
        com.facebook.ads.NativeAdListener nativeAdListener =
                new com.facebook.ads.NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        Log.e("ok", " Native ad finished downloading all assets.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load, fall back to the Google ad. The other network
                        // is tried once; a second failure leaves the ad out.
                        if (!adFallbackTried) {
                            adFallbackTried = true;
                            loadGoogleNativeAd(activity, container);
                        }
                        Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Render and show the ad
                        View adView = NativeAdView.render(activity, facebookNativeAd);
                        // Calculate height in pixels from dp (250dp)
                        int heightInPixels = (int) (250 * getResources().getDisplayMetrics().density + 0.5f);
                        // Adding 0.5 before the int cast rounds to the nearest pixel: at a density
                        // of 2.75, 250 dp is 687.5 and becomes 688 px.
                        container.addView(adView, new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                heightInPixels
                        ));
                        Log.d("ok", "Native ad is loaded and ready to be displayed!");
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

        // Only starts the request. Every listener callback above arrives later, after this method
        // has returned.
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Reads the native ad unit id from AdConfig, builds a loader from a chain of builder calls,
     * attaches a loaded callback and a failure listener, and requests one ad. The failure listener
     * falls back once to the Facebook load on the same container.
     */
    public final void loadGoogleNativeAd(final Activity activity, final FrameLayout container) {
        String adUnitId = new AdConfig(activity).getNativeAdId();
        n_2 clientApi = p_2.f.b;
        xt adapterCreator = new xt();
        // Everything after this point works on adLoaderBuilder; the listener calls and c() each
        // declare RemoteException, which is why each one has its own try block.
        g0_2 adLoaderBuilder = new u5.j_2(clientApi, activity, adUnitId, adapterCreator).d(activity, false);
        b6.b_2.c_2 loadedListener =
                new b6.b_2.c_2() {
                    // OnLoadedListener implementation.
                    @Override
                    public void a(
                            b6.b_2 nativeAd) {
                        // Kept in googleNativeAd so that onDestroy can reach the delivered ad.
                        googleNativeAd = nativeAd;
                        z2.e_2 adView =
                                (z2.e_2) a1.d_2.b(
                                        LayoutInflater.from(activity),
                                        container);

                        NativeAdStyle styles = new NativeAdStyle();

                        adView.H.setVisibility(View.VISIBLE);
                        adView.I.setVisibility(View.GONE);
                        adView.J.setVisibility(View.GONE);

                        // All children are removed before the new view is added, so afterwards the
                        // container holds only this ad's view.
                        container.removeAllViews();
                        container.addView(adView.y);

                        adView.K.setStyles(styles);
                        adView.K.setNativeAd(nativeAd);
                    }
                };
        try {
            adLoaderBuilder.T1(new uw(loadedListener));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }

        n5.c_2 adListener =
                new n5.c_2() {
                    @Override
                    public void b(n5.j_2 error) {
                        // A failed Google load starts a Facebook load into the same container.
                        // The other network is tried once; a second failure leaves the ad out.
                        if (!adFallbackTried) {
                            adFallbackTried = true;
                            loadFacebookNativeAd(activity, container);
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
            // If c() throws, a new b3_2 wrapped in a3 is used instead, so adLoader is always
            // assigned before the request call below.
            adLoader = new n5.d_2(activity, adLoaderBuilder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            b3_2 emptyAdLoader = new b3_2();
            adLoader = new n5.d_2(activity, new a3(emptyAdLoader));
        }
        // The request is built from a default builder and no extra options are set on it.
        n5.e_2.a_2 requestBuilder = new n5.e_2.a_2();
        adLoader.a(new n5.e_2(requestBuilder));
    }

    /**
     * Builds one horizontal menu row, with an icon of 5% width square and a label set 2% of width
     * after it. On a 1080 by 2000 screen the row is 486 by 100 px, the icon 54 px, and the side
     * padding 32 px.
     */
    public final LinearLayout createMenuItem(Context itemContext, Drawable icon, int textRes) {
        Typeface itemTypeface = AppUtils.getTypeface(itemContext);
        LinearLayout itemLayout = new LinearLayout(itemContext);
        itemLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                itemWidthPercent * screenWidth / 100, itemHeightPercent * screenHeight / 100));
        itemLayout.setPadding(3 * screenWidth / 100, 0, 3 * screenWidth / 100, 0);
        ImageView iconView = new ImageView(itemContext);
        iconView.setLayoutParams(
                new LinearLayout.LayoutParams(5 * screenWidth / 100, 5 * screenWidth / 100));
        iconView.setImageDrawable(icon);
        TextView textView = new TextView(itemContext);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(2 * screenWidth / 100, 0, 0, 0);
        textView.setLayoutParams(textParams);
        textView.setText(textRes);
        // The label size comes from the same dimension the result rows use, applied in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(itemTypeface);
        textView.setTextColor(Color.parseColor("#333333"));
        itemLayout.addView(iconView);
        itemLayout.addView(textView);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        return itemLayout;
    }

    /**
     * Builds and shows the popup for one app: shortcut rows when allowed, then pin, lock or
     * unlock, hide, app info and uninstall. It then sizes the popup from its row count, moves it
     * so it stays on screen, and scales it in. x and y are raw screen coordinates of the touch.
     */
    public final void showAppMenu(View view, float x, float y, String packageName, String activityName, int userId) {
        AppUtils.performClickFeedback(this);
        LinearLayout menuLayout = new LinearLayout(this.context);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // The lock state is matched by package name only, so every activity of that package shows
        // the same state.
        if (AppUtils.getLockedApps(this.context).contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        // App shortcuts are only listed for unlocked apps while this launcher is the default home
        if (!isLocked && HomeLauncherHelper.isDefaultHome(this.context)) {
            // The platform only lets the default home app query shortcuts, which is why the check
            // above guards this block.
            LauncherApps launcherApps =
                    (LauncherApps) this.context.getSystemService("launcherapps");
            try {
                // Shortcut queries need API level 25. On older devices the menu starts straight
                // with the pin row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // Dynamic, pinned and manifest shortcuts are all asked for. The UserHandle
                    // comes from the package's uid; if the package is not installed,
                    // NameNotFoundException is thrown and the menu goes on without shortcuts.
                    List<ShortcutInfo> shortcuts =
                            launcherApps.getShortcuts(
                                    new LauncherApps.ShortcutQuery()
                                            .setPackage(packageName)
                                            .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                                                    LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                                                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                            ),
                                    UserHandle.getUserHandleForUid(
                                            this.context
                                                    .getPackageManager()
                                                    .getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    if (shortcuts != null) {
                        for (int i = 0; i < shortcuts.size(); i++) {
                            ShortcutInfo shortcut = shortcuts.get(i);
                            // Each icon is requested at the screen's densityDpi so that it matches
                            // the display.
                            Drawable shortcutIcon =
                                    launcherApps.getShortcutIconDrawable(
                                            shortcut,
                                            this.context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcut.getShortLabel();
                            // shortLabel + "" turns the CharSequence into a String and gives the
                            // text "null" when there is no label. A click runs
                            // SearchShortcutClickListener with this shortcut.
                            View shortcutView =
                                    AppUtils.createShortcutItem(this.context, shortcutIcon, shortLabel + "");
                            menuLayout.addView(shortcutView);
                            shortcutView.setOnClickListener(
                                    new SearchShortcutClickListener(this, launcherApps, shortcut));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        LinearLayout pinToStart  =
                this.createMenuItem(
                        this.context,
                        ResourcesCompat.getDrawable(
                                this.getResources(), R.drawable.pin_to_start_black, null),
                        R.string.pin_to_home
                );

        menuLayout.addView(pinToStart);
        // The pin listener gets the package, activity and userId so it can identify this exact
        // entry.
        pinToStart.setOnClickListener(
                new AddAppTagClickListener(
                        this,
                        pinToStart,
                        packageName,
                        activityName,
                        userId));

        LinearLayout lockItem;
        // An app that is already locked gets an unlock row, and any other app gets a lock row;
        // both rows use the same listener.
        if (this.isLocked) {
            lockItem =
                    this.createMenuItem(
                            this.context,
                            ResourcesCompat.getDrawable(
                                    this.getResources(), R.drawable.unlock_icon, null),
                            R.string.unlock_str);
        } else {
            lockItem =
                    this.createMenuItem(
                            this.context,
                            ResourcesCompat.getDrawable(this.getResources(), R.drawable.lock_icon, null),
                            R.string.lock_str);
        }

        menuLayout.addView(lockItem);
        LinearLayout hideItem =
                this.createMenuItem(
                        this.context,
                        ResourcesCompat.getDrawable(
                                this.getResources(), R.drawable.hide_icon_black, null),
                        R.string.hide_app_str);
        menuLayout.addView(hideItem);
        LinearLayout appInfo =
                this.createMenuItem(
                        this.context,
                        ResourcesCompat.getDrawable(
                                this.getResources(), R.drawable.info_icon_black, null),
                        R.string.app_info);
        menuLayout.addView(appInfo);
        LinearLayout uninstallItem =
                this.createMenuItem(
                        this.context,
                        ResourcesCompat.getDrawable(
                                this.getResources(), R.drawable.uninstall_icon_black, null),
                        R.string.uninstall_str);
        menuLayout.addView(uninstallItem);
        // The popup is 40% of the width, 432 px on a width of 1080. The same expression is
        // repeated below in the right-edge check.
        int menuWidth = 40 * screenWidth / 100;
        int childCount = menuLayout.getChildCount();
        // Each child is given one row of itemHeightPercent of the screen height, and shortcut
        // views are counted too. With a height of 2000: 5% gives 100 px per row, and 6 children
        // give 600 px.
        int menuHeight = itemHeightPercent * screenHeight / 100 * childCount;
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, menuHeight));
        // The remaining listeners are attached only after every row exists; the lock, info and
        // uninstall listeners also receive their own row view.
        lockItem.setOnClickListener(new SearchAppLockClickListener(this, lockItem, packageName, activityName));
        hideItem.setOnClickListener(new SearchHideAppClickListener(this, packageName));
        appInfo.setOnClickListener(new SearchAppSettingsClickListener(this, appInfo, packageName));
        uninstallItem.setOnClickListener(new SearchUninstallClickListener(this, uninstallItem, packageName));
        // The top-left pivot makes the popup grow out of the touch point when it opens down and to
        // the right.
        menuLayout.setPivotX(0.0F);
        menuLayout.setPivotY(0.0F);
        // Keep the popup on screen by opening it towards the left or top when needed
        if (x + 40 * screenWidth / 100 > screenWidth) {
            // With a width of 1080 and x at 900, 900 + 432 exceeds 1080, so x becomes 468 and the
            // pivot moves to screenWidth, and the popup grows leftward from the touch.
            x -= 40 * screenWidth / 100;
            menuLayout.setPivotX(screenWidth);
        }

        // With a height of 2000, a 600 px popup and y at 1700, 2300 exceeds 2000, so y becomes
        // 1100 and the pivot moves to screenHeight.
        if (y + menuHeight > screenHeight) {
            y -= menuHeight;
            menuLayout.setPivotY(screenHeight);
        }

        // TOP|START gravity makes x and y offsets from the top-left, matching the raw coordinates
        // adjusted above.
        this.appMenuPopup = new PopupWindow(menuLayout, menuWidth, menuHeight, true);
        this.appMenuPopup.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // The scale is set to zero after showing, and both axes then animate to full size over 300
        // ms around the pivots chosen above.
        menuLayout.setScaleY(0.0F);
        menuLayout.setScaleX(0.0F);
        long duration = 300L;
        menuLayout.animate().scaleX(1.0F).setDuration(duration);
        menuLayout.animate().scaleY(1.0F).setDuration(duration);
    }

    /**
     * Closes the search when the background is tapped. It hides the soft keyboard first, then
     * finishes the activity 200 ms later.
     */
    class DismissClickListener implements View.OnClickListener {
        DismissClickListener() {
        }

        @Override
        public void onClick(View view) {
            Activity activity = Lotusinfotech_Dark_SearchActivity2.this;
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // When nothing has focus a new unattached View is used, so the keyboard call still has
            // a view to read a window token from.
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Lotusinfotech_Dark_SearchActivity2.this.finish();
                        }
                    },
                    200L);
        }
    }

    /**
     * A debounce: onTextChanged cancels the previous timer before afterTextChanged schedules the
     * next, so each search runs 150 ms after the last edit. Typing "map" quickly therefore runs a
     * single search, for "map".
     */
    class SearchTextWatcher implements TextWatcher {
        SearchTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty text updates the web search row and hides recent searches right away; the
            // result lists are rebuilt only when the timer fires.
            if (editable.length() > 0) {
                if (AppUtils.isWebSearchEnabled(Lotusinfotech_Dark_SearchActivity2.this.context)) {
                    searchStringContainer.setVisibility(View.VISIBLE);
                } else {
                    searchStringContainer.setVisibility(View.GONE);
                }

                // The label is the search_str text, two spaces and the raw query in double quotes.
                searchStringText.setText(Lotusinfotech_Dark_SearchActivity2.this.getString(R.string.search_str)+ "  \"" + editable.toString() + "\"");
                recentSearchContainer.setVisibility(View.GONE);
                // A new Timer is created on each edit. The TimerTask runs on that timer's own
                // thread, so runOnUiThread moves the filtering onto the UI thread, where the lists
                // and adapters are touched.
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the field's current text when the timer fires, not the
                                // text from when it was scheduled. Whitespace-only input clears
                                // both result lists, tells their adapters, hides their
                                // containers, and stops here.
                                int queryLength = searchEdit.getText().toString().trim().length();
                                // Both lists are emptied before filtering, so every run starts
                                // fresh and does not depend on the previous query.
                                filteredApps.clear();
                                filteredContacts.clear();
                                if (queryLength <= 0) {
                                    appsAdapter.notifyDataSetChanged();
                                    contactsAdapter.notifyDataSetChanged();
                                    appsSearchContainer.setVisibility(View.GONE);
                                    contactSearchContainer.setVisibility(View.GONE);
                                    return;
                                }

                                String queryText = searchEdit.getText().toString();
                                boolean matches;
                                if (showContacts) {
                                    // ContactsLoadTask stores each display name in packageName and
                                    // each photo URI in name, so packageName is the field matched
                                    // here.
                                    Iterator<ItemInfo> contactIterator = contacts.iterator();

                                    while (contactIterator.hasNext()) {
                                        ItemInfo contact = contactIterator.next();
                                        contactSearchContainer.setVisibility(View.VISIBLE);
                                        contactsText.setVisibility(View.VISIBLE);
                                        if (contact.packageName != null && queryText != null) {
                                            String[] nameWords = contact.packageName.toLowerCase().split(" ");
                                            String query = queryText.toLowerCase();

                                            // Examples: "ann" has three characters and matches
                                            // Joanna Smith because the full lowercase name
                                            // contains it. "jo" is shorter and matches John Doe
                                            // but not Mary Jones, since only the first word is
                                            // tested.
                                            if (query.length() >= 3) {
                                                // Match any word starting with the query, or the query anywhere in the name
                                                matches = false;
                                                for (String word : nameWords) {
                                                    if (word.startsWith(query) || (query.length() > 2 && contact.packageName.toLowerCase().contains(query))) {
                                                        matches = true;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // Only match the start of the first word if the query is shorter than 3 characters
                                                matches = nameWords.length > 0 && nameWords[0].startsWith(query);
                                            }
                                        } else {
                                            matches = false;
                                        }
                                        if (matches) {
                                            filteredContacts.add(contact);
                                        } else {
                                            filteredContacts.remove(contact);
                                        }

                                        if (filteredContacts.isEmpty()) {
                                            contactSearchContainer.setVisibility(View.GONE);
                                            contactsText.setVisibility(View.GONE);
                                        } else {
                                            // The three sorts depend on Collections.sort being
                                            // stable. The last comparator applied becomes the
                                            // primary key, so TimesContactedComparator decides the
                                            // order, StarredFirstComparator breaks its ties, and
                                            // TitleComparator breaks what ties remain. Reordering
                                            // these calls changes the ranking.
                                            Collections.sort(filteredContacts, new TitleComparator());
                                            Collections.sort(filteredContacts, new StarredFirstComparator());
                                            Collections.sort(filteredContacts, new TimesContactedComparator());

                                            // For queries of three characters or fewer only the
                                            // five best-ranked contacts are kept; "jo" with 12
                                            // matches shows 5, while "john" shows them all.
                                            // Clearing the subList removes those entries from
                                            // filteredContacts itself.
                                            if (queryText.length() <= 3 && filteredContacts.size() > 5) {
                                                filteredContacts.subList(5, filteredContacts.size()).clear();
                                            }

                                            contactsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                // Apps whose label starts with the query come first, in allApps
                                // order, and the match ignores case.
                                if (showApps) {
                                    Iterator<AppItem> appIterator = allApps.iterator();
                                    while (appIterator.hasNext()) {
                                        AppItem app = appIterator.next();
                                        if (filteredApps.size() == 0) {
                                            appsSearchContainer.setVisibility(View.GONE);
                                        }

                                        if (app.label.toLowerCase().startsWith(queryText.toLowerCase())) {
                                            filteredApps.add(app);
                                        }

                                        appsAdapter.notifyDataSetChanged();
                                    }

                                    // Too few prefix matches: also take apps whose label contains the query
                                    if (filteredApps.size() < 4) {
                                        Iterator<AppItem> containsIterator = allApps.iterator();
                                        while (containsIterator.hasNext()) {
                                            AppItem containingApp = containsIterator.next();
                                            if (containingApp.label.toLowerCase().contains(queryText.toLowerCase()) && !filteredApps.contains(containingApp)) {
                                                filteredApps.add(containingApp);
                                            }

                                            appsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    // The apps section is shown again only when at least one app
                                    // matched.
                                    if (filteredApps.size() > 0) {
                                        appsSearchContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                }, 150L);
            } else if (editable.length() == 0) {
                Lotusinfotech_Dark_SearchActivity2.this.recentSearchContainer.setVisibility(View.VISIBLE);
                Lotusinfotech_Dark_SearchActivity2.this.contactSearchContainer.setVisibility(View.GONE);
                Lotusinfotech_Dark_SearchActivity2.this.appsSearchContainer.setVisibility(View.GONE);
                Lotusinfotech_Dark_SearchActivity2.this.searchStringContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (Lotusinfotech_Dark_SearchActivity2.this.searchTimer != null) {
                Lotusinfotech_Dark_SearchActivity2.this.searchTimer.cancel();
            }
        }
    }

    /**
     * Shows filteredContacts as horizontal tiles. items is the very list the search refills, so a
     * notify call is all it needs to show new results.
     */
    public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ItemInfo> items;
        public final Lotusinfotech_Dark_SearchActivity2 host = Lotusinfotech_Dark_SearchActivity2.this;

        public ContactsAdapter(List<ItemInfo> items) {
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.lotusinfotechdark_contacts_single, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            ItemInfo contact = this.items.get(position);
            viewHolder.name.setText(contact.packageName);
            if (contact.name == null) {
                viewHolder.icon.setImageResource(R.drawable.contact_anonymous);
            } else {
                String photoUri = contact.name;
                // Glide.with on the activity ties the request to the activity's lifecycle.
                RequestBuilder<Bitmap> request = Glide.with(Lotusinfotech_Dark_SearchActivity2.this).asBitmap();
                request = request.load(photoUri);
                request.into(new ContactImageTarget(this, viewHolder.icon, viewHolder));
            }

            viewHolder.name.setTextColor(Color.parseColor("#fbfbfb"));
            viewHolder.container.setOnClickListener(new ContactClickListener(this, contact));
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        /**
         * Tile sizes are percentages of screenWidth: an icon of 11% square, a name 17% wide, and a
         * tile of 22% by 20%. At a width of 1080 the icon is 118 px and the tile is 237 by 216 px.
         */
        public final class ContactViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView icon;
            public LinearLayout container;

            public ContactViewHolder(View itemView) {
                super(itemView);
                this.name = itemView.findViewById(R.id.app_name);
                this.icon = itemView.findViewById(R.id.app_icon);
                this.container = itemView.findViewById(R.id.singlelist);
                RelativeLayout containerLayout = itemView.findViewById(R.id.containerlay);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(11 * screenWidth / 100, 11 * screenWidth / 100); //(width,height)
                iconParams.setMargins(0, 2 * screenWidth / 100, 0, 0);
                this.icon.setLayoutParams(iconParams);
                this.name.setLayoutParams(
                        new LinearLayout.LayoutParams(17 * screenWidth / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.name.setPadding(
                        screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                LinearLayout.LayoutParams containerParams =
                        new LinearLayout.LayoutParams(22 * screenWidth / 100, 20 * screenWidth / 100); //(width,height)
                containerParams.setMargins(
                        screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                this.container.setLayoutParams(containerParams);
                GradientDrawable background = new GradientDrawable();
                // The color's alpha byte makes the tile background translucent, and its corners
                // are rounded by 2% of the width.
                background.setColor(Color.parseColor("#20fbfbfb"));
                background.setCornerRadius(2 * screenWidth / 100);
                this.container.setBackground(background);
                this.container.setGravity(Gravity.CENTER);
                this.name.setTypeface(Lotusinfotech_Dark_SearchActivity2.this.typeface);
                this.name.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Lotusinfotech_Dark_SearchActivity2.this
                                .getResources()
                                .getDimension(R.dimen.home_name_size));
            }
        }
    }

    /**
     * Reads every contact on a background thread and hands the result to the UI thread, where it
     * replaces the static contacts list.
     */
    public final class ContactsLoadTask extends AsyncTask<String, Void, String> {
        // Filled off the UI thread; the shared list, which searches read, takes it in onPostExecute.
        public final ArrayList<ItemInfo> loaded = new ArrayList<>();

        ContactsLoadTask() {
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... params) {
            if (contacts != null) {
                // The contacts are read into this task's own list, so a search running meanwhile
                // keeps the previous list. If the query throws, the list stays empty or partly
                // filled, and the exception is only logged.
                Log.e("contanct method called", "=======================");
                try {
                    // Passing null asks for every column. The sort order puts the user's own
                    // profile first, then contacts that have a phone number.
                    Cursor cursor =
                            getContentResolver()
                                    .query(
                                            ContactsContract.Contacts.CONTENT_URI,
                                            null,
                                            null,
                                            null,
                                            "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
                    int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    int photoIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
                    int idIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
                    int starredIndex = cursor.getColumnIndex(ContactsContract.Contacts.STARRED);
                    int timesContactedIndex = cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED);

                    // Field mapping used elsewhere: id holds _ID, packageName the display name,
                    // name the photo thumbnail URI, column the starred flag, and row the
                    // times-contacted count.
                    while (cursor.moveToNext()) {
                        ItemInfo contact = new ItemInfo();
                        contact.id = cursor.getLong(idIndex);
                        contact.packageName = cursor.getString(nameIndex);
                        contact.name = cursor.getString(photoIndex);
                        contact.column = cursor.getInt(starredIndex);
                        contact.row = cursor.getInt(timesContactedIndex);
                        loaded.add(contact);
                    }

                    // The cursor is closed only on this path; when an exception is thrown earlier
                    // it is skipped.
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // The String result is not used; onPostExecute reads only the loaded field.
            return null;
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the UI thread once loading ends: the loaded contacts replace the shared
            // list, so repeated loads do not duplicate them, and the adapter is told.
            contacts.clear();
            contacts.addAll(loaded);
            Lotusinfotech_Dark_SearchActivity2.this.contactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows filteredApps as vertical rows. Each bind gives the row its own gesture listener, which
     * carries that app's identity.
     */
    public final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<AppItem> items;
        public Context context;

        public AppsAdapter(Context context, List<AppItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.lotusinfotechdark_home_search_single,
                            parent,
                            false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            // The result of the first getAppIcon call is discarded; the icon that is shown comes
            // from the branch below.
            AppItem app = this.items.get(position);
            viewHolder.name.setText(app.label);
            AppUtils.getAppIcon(
                    context,
                    app.packageName,
                    app.className,
                    AppUtils.getIconPack(context));
            Drawable icon;
            // A non-zero userHash takes the icon already held in AppItem. Otherwise the icon is
            // resolved again through the current icon pack.
            if (app.userHash != 0) {
                icon = app.icon;
            } else {
                icon = AppUtils.getAppIcon(context, app.packageName, app.className,
                        AppUtils.getIconPack(context));
            }

            viewHolder.icon.setImageDrawable(icon);
            // A new GestureDetector is made on every bind, so a recycled row always reacts for the
            // app it currently shows. GestureTouchListener passes the row's touches to it.
            GestureDetector detector =
                    new GestureDetector(
                            this.context,
                            new AppGestureListener(
                                    viewHolder.container,
                                    app.packageName,
                                    app.className,
                                    app.user,
                                    app.userHash));
            viewHolder.container.setOnTouchListener(new GestureTouchListener(detector));
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        /**
         * Row sizes are percentages of screenWidth: an icon of 11% square and a row of 100/105 of
         * the width by 14%. At a width of 1080 the row is 1028 by 151 px.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView icon;
            public LinearLayout container;
            public ImageView arrowIcon;

            public AppViewHolder(View itemView) {
                super(itemView);
                this.name = itemView.findViewById(R.id.text1);
                // TextView needs the selected state for marquee scrolling of a long label.
                this.name.setSelected(true);
                this.icon = itemView.findViewById(R.id.icon1);
                this.container = itemView.findViewById(R.id.mainlay);
                this.arrowIcon = itemView.findViewById(R.id.arrow_icon);
                LinearLayout.LayoutParams iconParams =
                        new LinearLayout.LayoutParams(
                        11 * screenWidth / 100, 11 * screenWidth / 100);
                iconParams.setMargins(
                        2 * screenWidth / 100,
                        screenWidth / 100,
                        2 * screenWidth / 100,
                        screenWidth / 100);
                this.icon.setLayoutParams(iconParams);
                this.name.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Lotusinfotech_Dark_SearchActivity2.this
                                .getResources()
                                .getDimension(R.dimen.home_name_size));
                LinearLayout.LayoutParams containerParams =
                        new LinearLayout.LayoutParams(
                        100 * screenWidth / 105, 14 * screenWidth / 100);
                containerParams.setMargins(
                        screenWidth / 100,
                        screenWidth / 100,
                        screenWidth / 100,
                        screenWidth / 100);
                this.container.setLayoutParams(containerParams);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#20fbfbfb"));
                background.setCornerRadius(2 * screenWidth / 100);
                this.container.setBackground(background);
                // The arrow is drawn at 70% opacity.
                this.arrowIcon.setAlpha(0.7F);
                this.name.setTypeface(Lotusinfotech_Dark_SearchActivity2.this.typeface);
            }
        }
    }

    /**
     * Holds one result row's app identity and maps its gestures: a single tap launches the app,
     * while a double tap or long press opens showAppMenu at the touch's raw position.
     */
    public final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String packageName;
        public String activityName;
        public UserHandle userHandle;
        public View view;
        public int userId;

        public AppGestureListener(View view, String packageName, String activityName, UserHandle userHandle, int
                userId) {
            this.view = view;
            this.packageName = packageName;
            this.activityName = activityName;
            this.userHandle = userHandle;
            this.userId = userId;
        }

        /**
         * Returns the default result of SimpleOnGestureListener.
         */
        @Override
        public final boolean onDown(final MotionEvent event) {
            return super.onDown(event);
        }

        /**
         * Flings are not handled and the event is not consumed.
         */
        @Override
        public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Both animate() calls return the view's one animator, so the setDuration of 100 ms set
         * last applies to both scales. The end action restores the size and then opens the menu.
         */
        @Override
        public final boolean onDoubleTap(final MotionEvent event) {
            this.view.animate().scaleX(0.9F).setDuration(300L);
            this.view.animate()
                    .scaleY(0.9F)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.animate().scaleX(1.0F).setDuration(100L);
                            view.animate()
                                    .scaleY(1.0F)
                                    .setDuration(100L);
                            showAppMenu(
                                    view,
                                    event.getRawX(),
                                    event.getRawY(),
                                    packageName,
                                    activityName,
                                    userId);
                        }
                    })
                    .setDuration(100L);
            return super.onDoubleTap(event);
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            // The row fades to 70% over 50 ms, and all of the work happens in the end action.
            this.view.animate()
                    .alpha(0.7F)
                    .withEndAction(
                            new Runnable() {
                                @Override
                                public void run() {
                                    view.setAlpha(1.0F);
                                    AppUtils.performClickFeedback(Lotusinfotech_Dark_SearchActivity2.this);
                                    // The entry has the form package//activity//userId, for
                                    // example pkg//Main//0. Removing any earlier copy before
                                    // appending keeps each app once in RECENT_APPS, with the
                                    // newest at the end.
                                    String recentEntry = packageName + "//" + activityName + "//" + userId;
                                    // context here is the activity's context field, because
                                    // AppGestureListener has none of its own.
                                    TagListStore store = new TagListStore(context);
                                    // Move the app to the end of the recent apps list
                                    ArrayList<String> recentApps = store.loadList("RECENT_APPS");
                                    if (recentApps.contains(recentEntry)) {
                                        recentApps.remove(recentEntry);
                                    }
                                    recentApps.add(recentEntry);
                                    store.saveList("RECENT_APPS", recentApps);
                                    AppLauncher.launchActivity(
                                            Lotusinfotech_Dark_SearchActivity2.instance,
                                            packageName,
                                            activityName,
                                            userHandle,
                                            view);
                                }
                            })
                    .setDuration(50L);
            return super.onSingleTapConfirmed(event);
        }

        /**
         * A long press opens the same menu as a double tap, but directly, with no shrink animation
         * first.
         */
        @Override
        public final void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            showAppMenu(
                    view,
                    event.getRawX(),
                    event.getRawY(),
                    packageName,
                    activityName,
                    userId);
        }
    }
}
