/*
 * Shows the launcher's all-apps start panel: a vertical list of apps under letter headers, a side
 * column of shortcut buttons, a letter index, and a grid of letters for jumping. rebuildItems
 * turns the shared AppItem.apps into ListItems, drops hidden packages, adds header rows and sorts
 * by name or by install date according to the "show_alphabetically" preference, then records each
 * letter's first position in letterIndexMap. showItems reruns it and refreshes the list adapter
 * and both index adapters; this happens on pull-to-refresh, on a sort change and on the
 * "load_pinfo" broadcast. Row touches store the pressed item in fields and post longPressRunnable
 * after 600 ms, which either pins a '#' built-in tile straight to home or opens a popup menu.
 * addToHome writes the app into a free or hidden slot of the current home page and broadcasts a
 * reload for that page. context is set in onAttach and must be set before onCreateView, which uses
 * it throughout.
 */
package app.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bumptech.glide.Glide;
import com.nortalia.win11launcher.computerlauncher.R;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyAccService;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.ShowViewsRunnable;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Section.Lotusinfotech_Dark_MultiClickRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import launcher.AppItem;
import app.launcher.AppLauncher;
import app.launcher.AppUtils;
import app.launcher.TagListStore;

/**
 * Implements both index listener interfaces, so IndexAdapter and GridIndexAdapter report letter
 * taps back through onIndexClick and onGridIndexClick.
 */
public class AllAppsFragment extends Fragment implements IndexAdapter.IndexListener, GridIndexAdapter.GridIndexListener {
    public Handler handler;
    public Context context;
    public AppListAdapter adapter;
    public ArrayList<ListItem> items;
    public RecyclerView appList;
    public Lotusinfotech_Dark_MultiClickRecyclerView indexList;
    public LinearLayoutManager listLayoutManager;
    /**
     * Maps a section letter to the list position of its header row. It is filled only in
     * alphabetical order and stays empty in newest-first order. As a LinkedHashMap it keeps
     * insertion order, so its keys come out in list order, which is the order handed to both index
     * adapters.
     */
    public LinkedHashMap<String, Integer> letterIndexMap;
    /**
     * The screen width in portrait and the height otherwise, so the percentage sizes below are all
     * taken from the same physical screen edge. On a 1080 x 2340 portrait screen it is 1080, and
     * unitWidth * 7 / 100 gives 75 px icons after integer division.
     */
    public int unitWidth;
    public int screenHeight;
    /**
     * Icon pack name from AppUtils.getIconPack, handed to every IconLoadTask for rows of user hash
     * 0.
     */
    public String themeName = "";
    public Typeface typeface;
    public int tileColor;
    /**
     * Static, so it refers to the view of whichever instance created its view last;
     * SectionHeaderClickListener reads and toggles it together with allAppsLayout and leftLayout.
     */
    public static RecyclerView gridIndexList;
    public static RelativeLayout allAppsLayout;

    public SecondTicker secondRunnable;
    /**
     * Overlay made visible when the long-press menu opens; a tap on it goes to ClosePopupListener.
     */
    public static RelativeLayout longPressView;
    /**
     * Holds the long-press menu rows; it is emptied and refilled on every long press, so rows
     * never pile up between presses.
     */
    public static LinearLayout infoContainer;
    public boolean isLocked = false;

    public boolean longPressPending = false;
    /**
     * Millisecond timestamps of the last down and up on a row; their difference decides between a
     * tap (under 600 ms launches the app) and a long press.
     */
    public long touchDownTime;
    public long touchUpTime;
    public Handler longPressHandler;
    public Runnable longPressRunnable;
    /**
     * The pressed row's user hash, package and class are copied here at ACTION_DOWN because
     * longPressRunnable runs later with no arguments and reads them from these fields.
     */
    public int pressedUserHash;
    public ImageView pressedIcon;
    public String pressedPackageName;
    public String pressedClassName;
    /**
     * Two-int buffer reused by getLocationOnScreen on each press.
     */
    public int[] screenLocation;
    /**
     * Raw screen coordinates at ACTION_DOWN; ACTION_MOVE cancels the pending long press once the
     * finger strays more than 20 px from them on either axis.
     */
    public float downRawX;
    public float downRawY;
    public static RelativeLayout leftLayout;
    public ImageView closeButton;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Copy of downRawY used as the vertical anchor of the popup menu.
     */
    public float downY;
    public ImageView headerIcon;
    public IndexAdapter indexAdapter;
    public GridIndexAdapter gridIndexAdapter;
    /** Rebuilds the list when the app loader reports "load_pinfo". */
    public BroadcastReceiver appsLoadedReceiver;

    /**
     * Builds the panel and wires every listener. The order matters: screen sizes come first
     * because every layout size below is a percentage of them, and rebuildItems runs before the
     * adapters are made, so they start with current rows and letters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The main activity's static isPortrait flag decides which display metric is the short
        // edge; in landscape the two metrics are swapped, so a 2340 x 1080 screen still gives
        // unitWidth 1080 and screenHeight 2340.
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            unitWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            unitWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        View rootView = inflater.inflate(R.layout.lotusinfotechdark_section_all_apps, container, false);
        swipeLayout = rootView.findViewById(R.id.swipe_container);
        // The refresh spinner's end target is 0, so the pull gesture reloads the list without a
        // visible spinner.
        swipeLayout.setProgressViewEndTarget(false, 0);
        // showItems runs synchronously, so the refresh state can be cleared straight after it
        // returns.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                showItems();
                swipeLayout.setRefreshing(false);
            }
        });

        // These two instances live as long as the view: AppListAdapter keeps a reference to items,
        // so rebuildItems must clear and refill this same list rather than assign a new one.
        items = new ArrayList<>();
        letterIndexMap = new LinkedHashMap<>();

        RelativeLayout mainlay = rootView.findViewById(R.id.mainlay);
        mainlay.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));


        // Icon pack, typeface and tile color are read once here; rows bound later use these stored
        // values, which change only when the view is made again.
        themeName = AppUtils.getIconPack(context);
        typeface = AppUtils.getTypeface(context);
        tileColor = AppUtils.getDockColor(context);
        screenLocation = new int[2];

        // A Handler made with no looper binds to the current thread's looper, the main thread
        // here, so the long press runs on the UI thread and may touch views.
        longPressHandler = new Handler();
        // Posted 600 ms after ACTION_DOWN and removed by an early ACTION_UP, by a move past 20 px,
        // or by ACTION_CANCEL, so it runs only for a held, still finger. It reads the pressed
        // fields set by the row's touch listener.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("one_sec", "----------");
                // Schedules SecondTicker 1000 ms later, that is about 1600 ms after the press
                // began; an ACTION_UP within 1500 ms of the down, or an ACTION_CANCEL, removes it.
                handler.postDelayed(secondRunnable, 1000);
                AppUtils.vibrate(context);
                // Built-in tiles beginning with '#' skip the popup menu and are added to home
                // directly. Tags are compared ignoring case, and pressedUserHash carries the item's
                // user hash, not a list position.
                if (pressedPackageName.equalsIgnoreCase("#dialer")) {
                    Toast.makeText(context, "Dialer added to home", Toast.LENGTH_SHORT).show();
                    // The int user hash is turned into a string by concatenation, the form
                    // addToHome writes into the slot entry.
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                } else if (pressedPackageName.equalsIgnoreCase("#Settings")) {
                    Toast.makeText(context, "Settings added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                } else if (pressedPackageName.equalsIgnoreCase("#Myfiles")) {
                    Toast.makeText(context, "Myfiles added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                }else if (pressedPackageName.equalsIgnoreCase("#Thispc")) {
                    Toast.makeText(context, "Thispc added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                }else if (pressedPackageName.equalsIgnoreCase("#Recyclebin")) {
                    Toast.makeText(context, "Recyclebin added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                }else if (pressedPackageName.equalsIgnoreCase("#Bubblechat")) {
                    Toast.makeText(context, "Bubblechat added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                }else if (pressedPackageName.equalsIgnoreCase("#Atmequiz")) {
                    Toast.makeText(context, "Atmequiz added to home", Toast.LENGTH_SHORT).show();
                    addToHome(pressedPackageName, pressedClassName, pressedUserHash + "");
                } else {
                    // The pressed fields are copied into finals because a later touch overwrites
                    // them; the copies keep every menu listener bound to the item that was held.
                    final View view = pressedIcon;
                    final String packageName = pressedPackageName;
                    final String className = pressedClassName;
                    float y = downY;
                    final String userHash = pressedUserHash + "";

                    // The menu is built only while the fragment is attached and has a context,
                    // since every step below needs resources or the context.
                    if (!isAdded() || context == null) {
                        ;
                    } else {
                        longPressView.setVisibility(View.VISIBLE);

                        infoContainer.removeAllViews();
                        LinearLayout pinToStart = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start, null), R.string.pin_to_home);
                        infoContainer.addView(pinToStart);

                        // The lock row's icon and label depend on whether the package is already
                        // in the locked list, so the same row offers lock or unlock.
                        if (AppUtils.getLockedApps(context).contains(packageName)) {
                            isLocked = true;
                        } else {
                            isLocked = false;
                        }
                        LinearLayout lock;
                        if (isLocked) {
                            lock = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon_white, null), R.string.unlock_str);
                        } else {
                            lock = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon_white, null), R.string.lock_str);
                        }
                        infoContainer.addView(lock);


                        LinearLayout hideApp = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_white, null), R.string.hide_app_str);
                        infoContainer.addView(hideApp);

                        LinearLayout appInfo = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_white, null), R.string.app_info);
                        infoContainer.addView(appInfo);

                        LinearLayout uninstall = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_white, null), R.string.uninstall_str);
                        infoContainer.addView(uninstall);

                        // Each menu row gets its own listener object holding this fragment, the
                        // row view and the package, plus the class name and user hash where the
                        // action needs them.
                        longPressView.setOnClickListener(new ClosePopupListener());
                        pinToStart.setOnClickListener(new PinToHomeListener(AllAppsFragment.this, pinToStart, packageName, className, userHash));
                        lock.setOnClickListener(new LockToggleListener(AllAppsFragment.this, lock, packageName, className));
                        hideApp.setOnClickListener(new HideAppListener(AllAppsFragment.this, hideApp, packageName));
                        appInfo.setOnClickListener(new AppInfoListener(AllAppsFragment.this, appInfo, packageName));
                        uninstall.setOnClickListener(new UninstallListener(AllAppsFragment.this, uninstall, packageName));

                        // The menu is half of unitWidth wide, 540 px on a 1080 px edge.
                        infoContainer.setLayoutParams(new RelativeLayout.LayoutParams(unitWidth * 50 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        int popupColor = AppUtils.getDockColor(context);
                        infoContainer.setBackgroundColor(AppUtils.adjustColor(popupColor, 1.3f));
                        // Starts the menu 40% into the icon, using the icon's x within its parent
                        // row, and unfolds it in Y from scale 0 to 1 over 200 ms, growing down
                        // from a top pivot.
                        infoContainer.setX(view.getX() + (view.getWidth() * 40 / 100));
                        infoContainer.setY(view.getY() + view.getHeight() / 2);
                        infoContainer.setScaleY(0);
                        infoContainer.setPivotY(0);
                        infoContainer.animate().scaleY(1).setDuration(200);

                        // Estimated from the row count instead of measured: each row counts as 12%
                        // of unitWidth. With five rows on a 1080 px edge that is 5 * 129 = 645 px.
                        int menuHeight = infoContainer.getChildCount() * (unitWidth * 12 / 100);
                        // open the menu upwards when it would reach into the bottom fifth of the screen
                        if (y + menuHeight > (screenHeight * 80 / 100)) {
                            // With screenHeight 2340 the limit is 1872; a press at y 1500 gives
                            // 1500 + 645 = 2145, which is past it, so y becomes 855 and the pivot
                            // moves to the bottom so the menu unfolds upward.
                            y -= menuHeight;
                            infoContainer.setPivotY(infoContainer.getHeight());
                        }

                        // The final Y replaces the one set above: the touch's raw y, shifted up
                        // when needed, less half the icon height.
                        infoContainer.setX(view.getX() + (view.getWidth() * 40 / 100));
                        infoContainer.setY(y - view.getHeight() / 2);
                    }
                }
            }
        };
        // Used only to post and remove SecondTicker.
        handler = new Handler();
        secondRunnable = new SecondTicker();

        // Fills items and letterIndexMap before the adapters below are made, so the index adapters
        // start with the current letters.
        rebuildItems();

        longPressView = rootView.findViewById(R.id.long_press_view);
        infoContainer = rootView.findViewById(R.id.info_container);

        leftLayout = rootView.findViewById(R.id.left_lay);
        // The shortcut column takes 10% of unitWidth; allAppsLayout gets the same left padding
        // further down so the list starts right of the column.
        leftLayout.setLayoutParams(new RelativeLayout.LayoutParams(unitWidth * 10 / 100, RelativeLayout.LayoutParams.MATCH_PARENT));

        headerIcon = rootView.findViewById(R.id.icon_top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(unitWidth * 7 / 100, unitWidth * 7 / 100);
        layoutParams.setMargins(0, unitWidth * 5 / 100, 0, 0);
        headerIcon.setLayoutParams(layoutParams);
        headerIcon.setImageResource(R.drawable.ic_headline);
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sort choice; the radio shown as checked follows the same preference
                // rebuildItems reads, defaulting to alphabetical.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.lotusinfotechdark_all_apps_selection);
                dialog.show();

                RadioGroup radioGroup = dialog.findViewById(R.id.radioGrp1);
                RadioButton newestFirstButton = dialog.findViewById(R.id.radioButton4);
                RadioButton alphabeticalButton = dialog.findViewById(R.id.radioButton3);
                SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                boolean sortAlphabetically = sharedPreferences.getBoolean("show_alphabetically", true);
                if (sortAlphabetically) {
                    alphabeticalButton.setChecked(true);
                } else {
                    newestFirstButton.setChecked(true);
                }

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int id) {
                        // radioButton4 turns alphabetical sorting off, so rebuildItems sorts
                        // newest first without headers; radioButton3 turns it back on.
                        switch (id) {
                            case R.id.radioButton4:
                                AppUtils.setSortAlphabetically(context, false);

                                // The adapters are told at once, so the list never shows stale
                                // rows over the changed items.
                                showItems();
                                dialog.dismiss();

                                break;
                            case R.id.radioButton3:
                                AppUtils.setSortAlphabetically(context, true);

                                showItems();
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }
        });

        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(unitWidth * 7 / 100, unitWidth * 7 / 100);

        iconParams.setMargins(0, 0, 0, screenHeight * 3 / 100);

        ImageView launcherSettingsButton = rootView.findViewById(R.id.icon_0);
        launcherSettingsButton.setLayoutParams(iconParams);
        ImageView systemSettingsButton = rootView.findViewById(R.id.icon_1);
        systemSettingsButton.setLayoutParams(iconParams);
        ImageView hiddenAppsButton = rootView.findViewById(R.id.icon_2);
        hiddenAppsButton.setLayoutParams(iconParams);
        closeButton = rootView.findViewById(R.id.icon_3);
        closeButton.setLayoutParams(iconParams);
        ImageView searchButton = rootView.findViewById(R.id.icon_4);
        searchButton.setLayoutParams(iconParams);
        final ImageView powerButton = rootView.findViewById(R.id.icon_5);
        powerButton.setLayoutParams(iconParams);

        hiddenAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Every side button shrinks to 98% as press feedback, and after 100 ms returns to
                // full size and then acts.
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        // When getPin returns an empty string the PIN setup opens; otherwise the
                        // hidden apps open through AppLauncher.authenticateThenLaunch.
                        if (AppUtils.getPin(context).equalsIgnoreCase("")) {
                            AppUtils.openPinSetup(context);
                        } else {
                            AppLauncher.authenticateThenLaunch(getActivity(), "open_hidden_apps");
                        }
                    }
                }, 100);
            }
        });
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        // The power action goes through the accessibility service; while that
                        // service is not enabled the user is asked to enable it instead, and when
                        // it is, the action is posted another 50 ms later.
                        if (!AppUtils.isAccessibilityServiceEnabled(context, Lotusinfotech_Dark_MyAccService.class)) {
                            AppUtils.requestAccessibilityService(context);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.performSystemAction(context, "power");
                                }
                            }, 50);
                        }
                    }
                }, 100);
            }
        });
        systemSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        // Opens the system settings screen through the standard
                        // Settings.ACTION_SETTINGS intent.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }, 100);
            }
        });
        launcherSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        context.startActivity(new Intent(context, Lotusinfotech_Dark_LauncherSettings.class));
                    }
                }, 100);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        context.startActivity(new Intent(context, Lotusinfotech_Dark_SearchActivity2.class));
                    }
                }, 100);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setScaleX(0.98f);
                v.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setScaleX(1);
                        v.setScaleY(1);
                        // The start panel is hidden only after the slide-out animation ends, in
                        // HideAfterSlideListener.
                        YoYo.with(Techniques.SlideOutDown)
                                .withListener(new HideAfterSlideListener())
                                .duration(150)
                                .playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
                    }
                }, 100);
            }
        });
        // The close button follows a stored setting; onResume checks it again so a change made in
        // the settings screen shows on return.
        if (AppUtils.isCloseButtonHidden(context)) {
            closeButton.setVisibility(View.GONE);
        }

        appList = rootView.findViewById(R.id.rvList);
        indexList = rootView.findViewById(R.id.rvIndex);
        allAppsLayout = rootView.findViewById(R.id.all_apps_lay);
        gridIndexList = rootView.findViewById(R.id.grid_index);

        // The panel opens on the app list; SectionHeaderClickListener swaps to the letter grid
        // when a header is tapped.
        gridIndexList.setVisibility(View.GONE);
        allAppsLayout.setVisibility(View.VISIBLE);

        allAppsLayout.setPadding(unitWidth * 10 / 100, 0, 0, 0);

        listLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // The adapter shares the items list filled by rebuildItems, so a rebuild only needs
        // notifyDataSetChanged.
        adapter = new AppListAdapter(items);
        // The index adapters get a copy of the keys; showItems hands them the new letters after
        // each rebuild.
        indexAdapter = new IndexAdapter(new ArrayList<>(letterIndexMap.keySet()), this);

        appList.setLayoutManager(listLayoutManager);
        appList.setAdapter(adapter);
        indexList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        indexList.setAdapter(indexAdapter);
        // IndexTouchListener intercepts no events, so touches reach the index rows unchanged.
        indexList.addOnItemTouchListener(new IndexTouchListener());

        gridIndexAdapter = new GridIndexAdapter(new ArrayList<>(letterIndexMap.keySet()), this);
        // The letter grid shows four letters per row.
        gridIndexList.setLayoutManager(new GridLayoutManager(context, 4));
        gridIndexList.setAdapter(gridIndexAdapter);

        // The apps may still be loading when the view is made; the loader's "load_pinfo" fills
        // the list once they are in.
        appsLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showItems();
            }
        };
        // Registered with the fragment's context on LocalBroadcastManager and removed in
        // onDestroyView, so a destroyed view's list is not rebuilt by a later broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(appsLoadedReceiver, new IntentFilter("load_pinfo"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (appsLoadedReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(appsLoadedReceiver);
            appsLoadedReceiver = null;
        }
    }

    /** Rebuilds the items and shows them: the list and both letter indexes. */
    public void showItems() {
        rebuildItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // One copy of the letters goes to both index adapters; in newest-first order there are no
        // header rows, so the copy is empty.
        ArrayList<String> letters = new ArrayList<>(letterIndexMap.keySet());
        if (indexAdapter != null) {
            indexAdapter.setLetters(letters);
        }
        if (gridIndexAdapter != null) {
            gridIndexAdapter.setLetters(letters);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isCloseButtonHidden(context)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads an app icon off the main thread and sets it on the given view when done. The view's
     * tag names its newest load, so an older task that finishes last on a recycled row is dropped.
     */
    public class IconLoadTask extends AsyncTask<String, Void, String> {

        private Context context;
        private String packageName, className, iconPack;
        ImageView iconView;
        Drawable icon;

        public IconLoadTask(Context context, String packageName, String className, String iconPack, ImageView imageView) {
            this.context = context;
            this.packageName = packageName;
            this.className = className;
            this.iconPack = iconPack;
            this.iconView = imageView;
            // Tagging the view in the constructor marks this task as the view's newest load before
            // it starts.
            imageView.setTag(this);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the icon is kept in the field rather than returned, and
            // onPostExecute reads it on the main thread.
            icon = AppUtils.getAppIcon(context, packageName, className, iconPack);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Compares by identity: a row rebound or handed to a newer task has a different tag,
            // so this older result is dropped.
            if (iconView.getTag() == this) {
                iconView.setImageDrawable(icon);
            }
        }
    }

    /**
     * Shows two row kinds from the shared items list: view type 0 for header rows and 1 for app
     * rows.
     */
    public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListItem> items;

        public AppListAdapter(List<ListItem> list) {
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A non-null sectionLetter marks a header row; only rebuildItems' header items set it.
            return items.get(position).sectionLetter != null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lotusinfotechdark_index_item, parent, false));
            }

            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lotusinfotechdark_list_itemlisting, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ListItem item = items.get(position);
            if (getItemViewType(position) == 0) {
                if (holder instanceof IndexViewHolder) {
                    IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
                    indexViewHolder.letter.setText(item.sectionLetter);
                    indexViewHolder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // A fresh listener is made on each bind, holding the holder it was bound to.
                    indexViewHolder.letter.setOnClickListener(new SectionHeaderClickListener(indexViewHolder));
                }
            } else if (holder instanceof AppViewHolder) {
                final AppViewHolder appViewHolder = (AppViewHolder) holder;
                appViewHolder.label.setText(item.label);
                appViewHolder.label.setTypeface(typeface);
                appViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

                // The tile color fills the icon's background behind the drawable.
                appViewHolder.icon.setBackgroundColor(tileColor);
                // A row bound anew drops any icon load still running for its earlier binding.
                appViewHolder.icon.setTag(null);
                // Built-in tiles are tagged with a leading '#' in packageName and get bundled
                // drawables, compared ignoring case.
                if (item.packageName.equalsIgnoreCase("#Dialer")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));
                } else if (item.packageName.equalsIgnoreCase("#Settings")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));
                } else if (item.packageName.equalsIgnoreCase("#Myfiles")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
                }else if (item.packageName.equalsIgnoreCase("#Thispc")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mycomputer, null));
                }else if (item.packageName.equalsIgnoreCase("#Recyclebin")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.recyclebinimage, null));
                }else if (item.packageName.equalsIgnoreCase("#Bubblechat")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bubblechat, null));
                }else if (item.packageName.equalsIgnoreCase("#Atmequiz")) {
                    appViewHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.quiz, null));
                    // This tag sets the drawable twice: once directly and once through Glide.
                    Glide.with(context).load(R.drawable.quiz).into(appViewHolder.icon);

                } else {
                    // userHash is copied from AppItem. Only user hash 0 loads its icon
                    // through the theme, other users show the stored icon.
                    if (item.userHash == 0) {
                        new IconLoadTask(context, item.packageName, item.className, themeName, appViewHolder.icon).execute();
                    } else {
                        appViewHolder.icon.setImageDrawable(item.icon);
                    }
                }
                // The listener returns true for every event, so it owns the whole gesture and the
                // row gets no separate click; taps launch from ACTION_UP instead.
                appViewHolder.root.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            appViewHolder.root.getLocationOnScreen(screenLocation);
                            longPressPending = true;
                            appViewHolder.root.setScaleX(0.95f);
                            appViewHolder.root.setScaleY(0.95f);
                            touchDownTime = System.currentTimeMillis();
                            if (longPressPending) {
                                longPressPending = false;
                                // The long press fires 600 ms after the down unless an up, a move
                                // or a cancel removes it first.
                                longPressHandler.postDelayed(longPressRunnable, 600);
                            }
                            downRawY = event.getRawY();
                            downRawX = event.getRawX();

                            pressedIcon = appViewHolder.icon;

                            downY = downRawY;

                            // Records the pressed row for longPressRunnable, which runs later with
                            // no access to this item.
                            pressedUserHash = item.userHash;
                            pressedPackageName = item.packageName;
                            pressedClassName = item.className;
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            appViewHolder.root.setScaleX(1.0f);
                            appViewHolder.root.setScaleY(1.0f);

                            longPressPending = false;
                            touchUpTime = System.currentTimeMillis();
                            // A release before 600 ms is a tap: the pending long press is removed
                            // and the app launches with its user handle, using the row as the
                            // source view. Down at t and up at t + 350 launches; up at t + 800
                            // comes after the long press already ran, so nothing launches.
                            if (touchUpTime - touchDownTime < 600) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                                AppLauncher.launchActivity(getActivity(), item.packageName, item.className, AppUtils.getUserHandle(item.userHash), appViewHolder.root);
                            }
                            // SecondTicker is posted about 1600 ms after the down; a release
                            // between 600 and 1500 ms removes it, while a release after 1500 ms
                            // leaves it to run.
                            if (touchUpTime - touchDownTime < 1500) {
                                handler.removeCallbacks(secondRunnable);
                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float cx = event.getRawX();
                            float cy = event.getRawY();

                            // With a down at x 300, a move to 321 or 279 cancels the long press;
                            // 320 does not, as the test is strictly greater than 20 px.
                            if (cx > downRawX + 20 || cx < downRawX - 20) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                            }
                            if (cy > downRawY + 20 || cy < downRawY - 20) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                            }
                        }
                        // Comes when a parent takes the gesture, as the list does once it starts
                        // scrolling; both pending runnables are removed and the row returns to
                        // full size.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            longPressHandler.removeCallbacks(longPressRunnable);
                            handler.removeCallbacks(secondRunnable);
                            appViewHolder.root.setScaleX(1.0f);
                            appViewHolder.root.setScaleY(1.0f);
                        }
                        return true;
                    }
                });
            }
        }

        /**
         * A header tap flashes a faint background for 100 ms, then switches from the list to the
         * letter grid: the list hides, the shortcut column slides out left, and the grid shrinks
         * from 2x to 1x over 200 ms. It does nothing further if the grid is already showing.
         */
        private class SectionHeaderClickListener implements View.OnClickListener {

            private final IndexViewHolder holder;

            SectionHeaderClickListener(IndexViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View view) {
                holder.letter.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.letter.setBackgroundColor(Color.TRANSPARENT);

                        if (gridIndexList.getVisibility() == View.GONE) {
                            gridIndexList.setVisibility(View.VISIBLE);
                            allAppsLayout.setVisibility(View.GONE);
                            YoYo.with(Techniques.SlideOutLeft)
                                    .duration(300)
                                    .playOn(leftLayout);
                            gridIndexList.setScaleX(2);
                            gridIndexList.setScaleY(2);
                            gridIndexList.animate().alpha(1);
                            gridIndexList.animate().scaleX(1).setDuration(200);
                            gridIndexList.animate().scaleY(1).setDuration(200);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Compares labels ignoring case. A header's label is its letter, and a string that is a prefix
     * of another sorts first, so header "M" lands before "Mail" and "maps".
     */
    private class NameComparator implements Comparator<ListItem> {
        private NameComparator() {
        }

        @Override
        public int compare(ListItem a, ListItem b) {
            return a.label.compareToIgnoreCase(b.label);
        }
    }

    /**
     * Reverses the arguments so the newest install date comes first.
     */
    public class DateComparator implements Comparator<ListItem> {

        @Override
        public int compare(ListItem a, ListItem b) {
            return b.installDate.compareTo(a.installDate);
        }
    }

    /**
     * One list row. Header rows have only label and sectionLetter set; app rows carry everything
     * copied from AppItem and leave sectionLetter null.
     */
    public class ListItem {

        public String label;
        public String packageName;
        public String className;
        public String sectionLetter;
        public int userHash;
        public Drawable icon;
        public Date installDate;
    }

    /**
     * Returns false for every event, so the index list keeps its own touch handling.
     */
    class IndexTouchListener extends RecyclerView.SimpleOnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            return false;
        }
    }

    /**
     * Rebuilds the visible list from AppItem.apps, leaving out hidden packages. Each AppItem
     * becomes a ListItem with the same packageName, className and userHash.
     */
    public void rebuildItems() {
        // Cleared in place because AppListAdapter holds this same list.
        items.clear();
        ArrayList<String> hiddenPackages = new ArrayList<String>();
        hiddenPackages.addAll(AppUtils.getHiddenApps(context));

        ArrayList<AppItem> allApps = AppItem.apps;
        for (int i = 0; i < allApps.size(); i++) {
            AppItem app = allApps.get(i);
            ListItem appItem = new ListItem();
            appItem.label = app.label;
            appItem.packageName = app.packageName;
            appItem.className = app.className;
            appItem.installDate = app.installDate;
            appItem.userHash = app.userHash;
            appItem.icon = app.icon;
            // Filtering is by package name only, so a hidden package is removed for every user
            // hash.
            if (!hiddenPackages.contains(appItem.packageName)) {
                items.add(appItem);
            }
        }
        // A letter is recorded where the next label starts differently, that is, at the end of
        // each run in AppItem order; the set drops duplicate runs. Labels "Maps", "Mail", "Camera"
        // give M (Mail is followed by C) and C (last item). On the last item i + 1 is out of
        // range, and an empty next label makes charAt throw StringIndexOutOfBoundsException, a
        // subclass of the caught exception, so both leave nextLetter as "#".
        HashSet<String> sectionSet = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).label.length() > 0) {
                String letter = Character.toString(items.get(i).label.charAt(0)).toUpperCase();
                String nextLetter = "#";
                try {
                    nextLetter = Character.toString(items.get(i + 1).label.charAt(0)).toUpperCase();
                } catch (IndexOutOfBoundsException e) {

                }
                if (!letter.equalsIgnoreCase(nextLetter)) {
                    sectionSet.add(letter);
                }
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        boolean sortAlphabetically = sharedPreferences.getBoolean("show_alphabetically", true);
        // Header rows are added only for alphabetical order; sorting by name then places each
        // header directly before its letter's apps.
        if (sortAlphabetically) {
            for (String letter : sectionSet) {
                ListItem item = new ListItem();
                item.label = letter;
                item.sectionLetter = letter;
                items.add(item);
            }
            Collections.sort(items, new NameComparator());
        } else {
            // Newest-first order has no header rows, so letterIndexMap ends up empty and index
            // taps scroll nowhere.
            Collections.sort(items, new DateComparator());
        }


        // Cleared on each rebuild, so after a re-sort it holds the new first positions.
        letterIndexMap.clear();
        // With one header per letter, the first position found is that header's row. After sorting
        // "C", "Camera", "M", "Mail", "Maps" the map holds C to 0 and M to 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).sectionLetter != null) {
                String letter = items.get(i).sectionLetter;
                if (letterIndexMap.get(letter) == null) {
                    letterIndexMap.put(letter, i);
                }
            }
        }
    }

    @Override
    public void onIndexClick(View view) {
        // A letter with no entry (none in newest-first order) leaves the list where it is.
        Integer position = letterIndexMap.get(((TextView) view).getText().toString());
        // The clicked view must be a TextView whose text is the letter key; offset 0 puts the
        // header at the top of the list.
        if (position != null) {
            listLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /** A letter of the grid: scrolls the list there, then closes the grid. */
    @Override
    public void onGridIndexClick(View view) {
        // Scrolls first, then posts ShowViewsRunnable 100 ms later.
        onIndexClick(view);
        new Handler().postDelayed(new ShowViewsRunnable(), 100);
    }

    /** A section header row of the list: the letter is its own TextView. */
    public static class IndexViewHolder extends RecyclerView.ViewHolder {
        public final TextView letter;

        public IndexViewHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.index_letter);
        }
    }

    /** An app row of the list: the row, its icon and its label. */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout root;
        public final ImageView icon;
        public final TextView label;

        public AppViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            icon = itemView.findViewById(R.id.item_icon);
            label = itemView.findViewById(R.id.item_label);
        }
    }

    /**
     * Runs when the close button's slide-out ends, so the panel is hidden only after the animation
     * has played.
     */
    class HideAfterSlideListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.GONE);
            // The open start menu hid the taskbar; closing it shows the taskbar again.
            if (Lotusinfotech_Dark_MainActivity.taskbarView != null) {
                Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds one popup row of icon and label, sized from unitWidth: on a 1080 px edge the icon is
     * 64 px square, the padding 32 px and the label margin 21 px after integer division. The
     * typeface is read again for each row.
     */
    public LinearLayout createMenuItem(Context context, Drawable drawable, int textRes) {
        Typeface tf = AppUtils.getTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = unitWidth * 3 / 100;

        linearLayout.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(unitWidth * 6 / 100, unitWidth * 6 / 100));

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        layoutParams.setMargins(unitWidth * 2 / 100, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(textRes);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(tf);
        textView.setTextColor(Color.parseColor("#fbfbfb"));

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        imageView.setImageDrawable(drawable);

        return linearLayout;
    }

    public void addToHome(String packageName, String className, String userHash) {
        // Works only while the main activity's viewPager and pageNames are set; otherwise nothing
        // is saved or broadcast.
        if (Lotusinfotech_Dark_MainActivity.viewPager != null) {
            TagListStore tagListStore = new TagListStore(context);
            int currentItem = Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem();
            if (Lotusinfotech_Dark_MainActivity.pageNames != null) {
                // The current page's tag names both its stored slot list and its reload action.
                String currentTag = Lotusinfotech_Dark_MainActivity.pageNames.get(currentItem);
                ArrayList<String> tagList = tagListStore.loadList(currentTag);

                // Goes through the slots in fill order and fills the first one that is either
                // TAG_EMPTY or holds an app whose package is now hidden. If neither is found, the
                // list is saved unchanged.
                ArrayList<Integer> slotOrder = AppUtils.getSlotOrder();
                for (int i = 0; i < slotOrder.size(); i++) {
                    int pos = slotOrder.get(i);
                    // Slot numbers past the end of the page's list are skipped.
                    if (pos >= tagList.size()) {
                        continue;
                    }
                    String slot = tagList.get(pos);
                    // Slot entries have the form TAG_APP//packageName//className//userHash; the package
                    // is field 1 after splitting on "//".
                    if (slot.contains("TAG_APP") && AppUtils.getHiddenApps(context).contains(slot.split("//")[1])) {
                        // With packageName "p", className "c" and userHash "0" the stored entry is
                        // "TAG_APP//p//c//0".
                        tagList.set(pos, "TAG_APP" + "//" + packageName + "//" + className + "//" + userHash);
                        // Only replacing a hidden app's slot shows a toast, and it shows the
                        // package name.
                        Toast.makeText(context, packageName, Toast.LENGTH_SHORT).show();

                        break;
                    } else if (slot.equalsIgnoreCase("TAG_EMPTY")) {
                        tagList.set(pos, "TAG_APP" + "//" + packageName + "//" + className + "//" + userHash);
                        break;
                    }
                }
                tagListStore.saveList(currentTag, tagList);

                // For page tag T the action is "load_home_T", so only that page's receiver
                // reloads.
                String action = "load_home_" + currentTag;
                Log.d("sender", "Broadcasting message");
                Intent intent = new Intent(action);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

    }

    /**
     * Posted 1000 ms after a long press fires; its run only writes a log line.
     */
    public class SecondTicker implements Runnable {
        @Override
        public void run() {
            Log.e("two_sec", "----------");
        }
    }
}
