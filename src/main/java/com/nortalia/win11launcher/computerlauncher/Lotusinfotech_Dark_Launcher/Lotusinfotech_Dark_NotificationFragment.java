/*
 * Shows the notifications collected by Lotusinfotech_Dark_NotificationService as one card per app,
 * and keeps the launcher's badge in step with them. The service fills a static list of
 * "package//text//title//postTime//key" strings and sends a local "load_notification_now"
 * broadcast. The receiver registered in onCreate then calls refreshNotifications, which rebuilds
 * every card from that list. onResume starts the listener through startNotificationListener; on
 * API 26+ it waits until the app process is resumed. Dismissing a card or tapping "clear all"
 * removes entries from the shared list as well as views, and updates
 * Lotusinfotech_Dark_MainActivity.notificationBadge. The context set in onAttach and the views and
 * screenWidth set in onCreateView must exist before refreshNotifications draws anything.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.launcher.AppUtils;

/**
 * Implements LifecycleEventObserver so onResume can add the fragment as an observer of the process
 * lifecycle and finish the deferred start in onStateChanged.
 */
public class Lotusinfotech_Dark_NotificationFragment extends Fragment implements LifecycleEventObserver {
    /**
     * Set in onAttach and used for building views, package lookups and the broadcast manager; this
     * class never clears it.
     */
    public Context context;
    /**
     * True between onStop and onStart; startNotificationListener only tries to start the service
     * while it is false.
     */
    public boolean paused = false;
    /**
     * Set in onCreateView to the portrait width even in landscape. Every margin, padding and icon
     * size below is a percentage of it, in integer pixels: for 1080 px, 2% gives 2160/100 = 21 px.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds the prompt asking for notification access; it is emptied once the listener appears in
     * the enabled list.
     */
    public TextView notificationText;
    public TextView noNewNotificationText;
    public TextView clearAllText;
    /**
     * Receives one card per app; it is emptied and refilled on every refresh.
     */
    public LinearLayout notificationContainer;

    /**
     * Handles the service's "load_notification_now" local broadcast; the fragment registers it in
     * onCreate and unregisters it in onDestroy.
     */
    public class NotificationFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isAdded() is checked before redrawing so a broadcast arriving while the fragment is in an
            // unattached state does not touch its views.
            if (context != null && Lotusinfotech_Dark_NotificationFragment.this.isAdded()) {
                Lotusinfotech_Dark_NotificationFragment.this.refreshNotifications();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered through LocalBroadcastManager, so it is unregistered there;
        // any exception is swallowed so teardown always finishes.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(notificationReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the service needs the app process to be in the foreground on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                // Returning here leaves the start to onStateChanged, which runs it when the
                // process lifecycle reports ON_RESUME.
                owner.getLifecycle().addObserver(this);
                return;
            }
        }
        startNotificationListener();
    }

    /** The deferred start: once the app process resumes, the listener is started and the observer removed. */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            source.getLifecycle().removeObserver(this);
            // isAdded guards against the event arriving after the fragment has left its activity.
            if (isAdded() && notificationText != null) {
                startNotificationListener();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.paused = true;
    }

    /**
     * Throttle flag: refreshNotifications clears it and a Handler sets it back 1000 ms later. A
     * call inside that second returns without redrawing and is not queued, so a burst of
     * broadcasts draws only the first.
     */
    public boolean canRefresh = true;

    @SuppressLint("WrongConstant")
    public void refreshNotifications() {

        if (!canRefresh) return;
        canRefresh = false;
        // The no-argument Handler uses the calling thread's looper; the lifecycle callbacks and
        // local broadcast delivery run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canRefresh = true;
            }
        }, 1000);
        // Counts calls that get past the throttle, including those that then stop on a null list;
        // it is only logged.
        refreshCount++;
        Log.e("load_noti", refreshCount + "------");
        // The list is null until the service's onCreate has run in this process; then nothing is
        // drawn and the badge is left unchanged.
        if (Lotusinfotech_Dark_NotificationService.notifications == null) {
            return;
        }
        // An empty list shows the placeholder and hides "clear all"; INVISIBLE keeps its space in
        // the layout, while GONE frees the placeholder's space.
        if (Lotusinfotech_Dark_NotificationService.notifications.size() == 0) {
            this.noNewNotificationText.setVisibility(View.VISIBLE);
            clearAllText.setVisibility(View.INVISIBLE);
        } else {
            this.noNewNotificationText.setVisibility(View.GONE);
            clearAllText.setVisibility(View.VISIBLE);
        }
        // Cards are rebuilt from scratch each time, so a dismissal only lasts because it also
        // edits the shared list.
        this.notificationContainer.removeAllViews();
        // A set of package names, so each app gets one card however many entries it has. HashSet
        // order is neither insertion nor post-time order, so cards can appear in a different order
        // than the notifications arrived.
        HashSet<String> packageSet = new HashSet<>();
        ArrayList<String> postTimeList = new ArrayList<>();
        // Each entry has the form "package//text//title//postTime//key", text and title
        // URI-encoded so they hold no "//"; fewer than four parts throws.
        for (int i = 0; i < Lotusinfotech_Dark_NotificationService.notifications.size(); i++) {
            String notification = Lotusinfotech_Dark_NotificationService.notifications.get(i);
            String[] fields = notification.split("//");
            packageSet.add(fields[0]);
            postTimeList.add(fields[3]);
        }
        ArrayList<String> packages = new ArrayList<String>();
        // packages.size() is the card count later shown on the badge: three entries from two apps
        // give two cards and the badge "2".
        packages.addAll(packageSet);
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i);
            LinearLayout card = new LinearLayout(context);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each card has a 2% margin on all sides, so the gap between two stacked cards is 4%
            // of screenWidth.
            cardParams.setMargins((2 * screenWidth) / 100, (2 * screenWidth) / 100, (2 * screenWidth) / 100, (2 * screenWidth) / 100);
            card.setLayoutParams(cardParams);
            card.setOrientation(LinearLayout.VERTICAL);
            TextView messagesText = new TextView(context);
            TextView appNameTextView = new TextView(context);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info;
            try {
                // Flag 0 asks for basic info only. A package that is no longer installed throws,
                // and its card is labelled "(unknown)".
                info = pm.getApplicationInfo(packageName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                info = null;
            }
            final String applicationName = (String) (info != null ? pm.getApplicationLabel(info) : "(unknown)");
            RelativeLayout.LayoutParams layoutParamsText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsText.setMargins(((8 * screenWidth) / 100), 0, 0, 0);
            layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL);
            appNameTextView.setLayoutParams(layoutParamsText);
            appNameTextView.setTextColor(getResources().getColor(R.color.white));

            String messagesHtml = "";
            // Scans the whole list again for each package and keeps that app's entries in list
            // order, so the work grows with packages times entries.
            for (int k = 0; k < Lotusinfotech_Dark_NotificationService.notifications.size(); k++) {
                String notification = Lotusinfotech_Dark_NotificationService.notifications.get(k);
                String[] fields = notification.split("//");
                String pkg = fields[0];
                String text = Uri.decode(fields[1]);
                String title = Uri.decode(fields[2]);
                // A missing text or title arrives as the literal "null" and is shown empty; a
                // notification with only the title "Hi" renders as "Hi : ".
                if (text.equalsIgnoreCase("null")) {
                    text = "";
                }
                if (title.equalsIgnoreCase("null")) {
                    title = "";
                }
                // htmlEncode stops markup inside notification text from being interpreted by
                // Html.fromHtml. The title is coloured, and each entry ends with a blank line.
                if (pkg.equalsIgnoreCase(packageName)) {
                    messagesHtml = messagesHtml + "<font color=#00a8eb>" + TextUtils.htmlEncode(title) + "</font> : "
                            + TextUtils.htmlEncode(text) + "<br><br>";
                }
                messagesText.setText(Html.fromHtml(messagesHtml));
            }
            messagesText.setPadding((3 * screenWidth) / 100, screenWidth / 100, (3 * screenWidth) / 100, 0);
            messagesText.setTextColor(getResources().getColor(R.color.white));
            RelativeLayout headerRow = new RelativeLayout(context);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            appNameTextView.setText(applicationName);
            // Header row: the icon sits at the start, the app name is vertically centred after an
            // 8% margin, and the dismiss icon is aligned to the end.
            ImageView imageView = new ImageView(context);
            headerRow.addView(imageView);
            // The icon is a square of 6% of screenWidth: 64 px when screenWidth is 1080.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((6 * screenWidth) / 100, (6 * screenWidth) / 100);
            iconParams.setMargins(0, (2 * screenWidth) / 100, (2 * screenWidth) / 100, (2 * screenWidth) / 100);
            imageView.setLayoutParams(iconParams);
            headerRow.addView(appNameTextView);
            ImageView clearImage = new ImageView(context);
            RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams((6 * screenWidth) / 100, (6 * screenWidth) / 100);
            clearParams.setMargins((2 * screenWidth) / 100, (2 * screenWidth) / 100, (2 * screenWidth) / 100, (2 * screenWidth) / 100);
            clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
            clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            clearImage.setLayoutParams(clearParams);
            headerRow.addView(clearImage);
            clearImage.setImageResource(R.drawable.close_notification);
            clearImage.setAlpha(0.7f);
            clearImage.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            card.setId(i);
            clearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card's entries leave the shared list too, so it does not return on the
                    // next refresh.
                    notificationContainer.removeView(card);
                    // Runs backwards so that removing index k does not shift entries still to be
                    // checked. It matches on the "package//" prefix, so a package whose name
                    // merely begins with this one is left alone.
                    for (int k = Lotusinfotech_Dark_NotificationService.notifications.size() - 1; k >= 0; k--) {
                        if (Lotusinfotech_Dark_NotificationService.notifications.get(k).startsWith(packageName + "//")) {
                            Lotusinfotech_Dark_NotificationService.notifications.remove(k);
                        }
                    }
                    if (Lotusinfotech_Dark_MainActivity.notificationBadge == null) {
                        return;
                    }
                    // The badge now counts the cards left in the container, the same measure
                    // refreshNotifications uses.
                    if (notificationContainer.getChildCount() > 0) {
                        noNewNotificationText.setVisibility(View.GONE);
                        clearAllText.setVisibility(View.VISIBLE);
                        Lotusinfotech_Dark_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                        Lotusinfotech_Dark_MainActivity.notificationBadge.setText(notificationContainer.getChildCount() + "");
                    } else {
                        noNewNotificationText.setVisibility(View.VISIBLE);
                        clearAllText.setVisibility(View.INVISIBLE);
                        Lotusinfotech_Dark_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Reassigned on every pass of the card loop with identical behaviour, so the last
            // assignment stays; it is only set when at least one card is built.
            clearAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationContainer.removeAllViews();
                    clearAllText.setVisibility(View.INVISIBLE);
                    noNewNotificationText.setVisibility(View.VISIBLE);
                    if (Lotusinfotech_Dark_NotificationService.notifications != null) {
                        Lotusinfotech_Dark_NotificationService.notifications.clear();
                    }
                    Lotusinfotech_Dark_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                }
            });
            card.addView(headerRow);
            card.addView(messagesText);
            // getLaunchIntentForPackage returns null when the app has no launcher activity; any
            // exception from starting it is caught and ignored.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        if (context != null) {
                            try {
                                context.startActivity(
                                        context.getPackageManager().getLaunchIntentForPackage(packageName));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
            notificationContainer.addView(card);

            // The card background is a single dark colour with corners rounded by 2% of
            // screenWidth.
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setColor(Color.parseColor("#162029")); // Changes this drawbale to use a single color instead of a gradient
            cardBackground.setCornerRadius((screenWidth * 2) / 100);
            card.setBackground(cardBackground);

            try {
                // The icon is set after the card is added. An uninstalled package leaves the icon
                // empty, and the exception is only printed.
                Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
                imageView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            card.setPadding((2 * screenWidth) / 100, screenWidth / 100, (3 * screenWidth) / 100, screenWidth / 100);
        }
        if (Lotusinfotech_Dark_MainActivity.notificationBadge != null) {
            // The badge shows the card count and hides when the list is empty.
            if (packages.size() > 0) {
                Lotusinfotech_Dark_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                Lotusinfotech_Dark_MainActivity.notificationBadge.setText(packages.size() + "");
            } else {
                Lotusinfotech_Dark_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int refreshCount = 0;
    /**
     * One receiver instance per fragment, created with it, so onCreate and onDestroy register and
     * unregister the same object.
     */
    public NotificationFragmentReceiver notificationReceiver = new NotificationFragmentReceiver();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreate, which needs the context to register
        // the receiver.
        this.context = context;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // requireNonNull fails at once if onAttach has not set context. The registration lasts
        // from onCreate to onDestroy, so broadcasts arrive while the fragment is stopped or its
        // view is gone.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(context)).registerReceiver(
                notificationReceiver,
                new IntentFilter("load_notification_now")
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // When isPortrait is false, the metrics are swapped so screenWidth stays the portrait
        // width: a 2400x1080 landscape display gives screenWidth 1080 and screenHeight 2400.
        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        View view = inflater.inflate(R.layout.lotusinfotechdark_notification_fragment, container, false);
        this.notificationText = (TextView) view.findViewById(R.id.notification_text);
        this.noNewNotificationText = (TextView) view.findViewById(R.id.no_new_notification);
        this.clearAllText = (TextView) view.findViewById(R.id.clear_all_text);
        ((RelativeLayout) view.findViewById(R.id.mainlay)).setOnClickListener(new NotificationPanelClickListener());
        RelativeLayout.LayoutParams layoutParamsText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The placeholder margins use both axes: 3% of screenWidth at the sides and 4% of
        // screenHeight on top.
        layoutParamsText.setMargins((3 * this.screenWidth) / 100, (4 * this.screenHeight) / 100, (3 * this.screenWidth) / 100, 0);
        this.noNewNotificationText.setLayoutParams(layoutParamsText);
        // COMPLEX_UNIT_PX is used because getDimension already returns scaled pixels, so the size
        // is not scaled a second time.
        this.noNewNotificationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        this.noNewNotificationText.setAlpha(0.8f);
        this.clearAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        this.clearAllText.setAlpha(0.8f);
        this.clearAllText.setTextColor(getResources().getColor(R.color.white));
        this.clearAllText.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        // Stays hidden until a refresh finds at least one notification.
        this.clearAllText.setVisibility(View.INVISIBLE);
        this.notificationContainer = (LinearLayout) view.findViewById(R.id.noti_lay);
        // Both the prompt text and the "noti" button open the notification access settings with
        // request code 101, which onActivityResult checks.
        this.notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                } catch (Exception e) {
                }
            }
        });
        ((Button) view.findViewById(R.id.noti)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On return from the settings screen, this looks for the listener's flattened component
        // name in the secure setting "enabled_notification_listeners", a colon-separated list. If
        // it is found, only the prompt is cleared; the onResume that follows starts the listener.
        if (requestCode == 101) {
            ComponentName cn = new ComponentName(context, Lotusinfotech_Dark_NotificationService.class);
            String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (flat == null || !flat.contains(cn.flattenToString())) {
                return;
            }
            this.notificationText.setText("");
        }
    }

    @SuppressLint("WrongConstant")
    public final void startNotificationListener() {
        // Uses the same enabled check as onActivityResult; without access the prompt string is
        // shown and nothing else happens.
        ComponentName cn = new ComponentName(context, Lotusinfotech_Dark_NotificationService.class);
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (flat != null && flat.contains(cn.flattenToString())) {
            this.notificationText.setText("");
            // While not stopped, the service is started when AppUtils does not report it enabled.
            if (!paused) {
                if (!AppUtils.isNotificationListenerEnabled(context, Lotusinfotech_Dark_NotificationService.class)) {
                    context.startService(new Intent(context.getApplicationContext(), Lotusinfotech_Dark_NotificationService.class));
                }
            }
            // Checked again after the start attempt: the list is drawn only when the check passes,
            // otherwise a short toast is shown.
            if (AppUtils.isNotificationListenerEnabled(context, Lotusinfotech_Dark_NotificationService.class)) {
                refreshNotifications();
            } else {
                Toast.makeText(context, "service not running", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        this.notificationText.setText(R.string.please_turn_notification);
    }
}
