/*
 * Shows the launcher dock as a row of app and contact icons rebuilt from a stored string list
 * under the key "DOCK_LIST", where each entry joins its fields with "//" (kind tag, then package
 * and activity or a contact URI, then an optional user id). reloadDock turns the list into views
 * whose ids are list indexes. A press held for 600 ms runs longPressTask, which opens the item
 * menu and starts a drag. onDrag then either imports an item dropped from a home page or swaps two
 * dock items, saves the list and rebuilds the dock. The menu rows hand off to separate listener
 * classes, which reach back into the shared fields popupWindow, dockItems, dockStore and
 * appLocked. onAttach must supply context before onCreateView, and a local "load_dock" broadcast
 * rebuilds the dock from outside.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anim.PressAnimator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import views.ViewHandlers;

import com.nortalia.win11launcher.computerlauncher.R;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One listener instance handles drags for the dock layout and for every item container, and views
 * are told apart by their string tags: "DOCK_DROP" for the dock itself, "DOCK_STILL_VIEW" for a
 * resting item and "DOCK_DRAG_VIEW" for the item being dragged.
 */
public class DockFragment extends Fragment implements View.OnDragListener {

    /**
     * Set to true in reloadDock when READ_CONTACTS is granted; contact entries are only built
     * while it is true.
     */
    public boolean hasContactsPermission=false;
    public LinearLayout dockLayout;
    public LinearLayout appContainer;
    /**
     * In-memory copy of the "DOCK_LIST" entries; each item view's id is its index here, so the
     * list order must match the view order until the next reloadDock.
     */
    public ArrayList<String> dockItems;
    /**
     * Replaced with a new store on every reloadDock, then used by onDrag and RemoveRunnable to
     * save the list.
     */
    public TagListStore dockStore;
    /**
     * Container of the item last pressed, recorded on ACTION_DOWN so the shared longPressTask
     * knows which view to drag.
     */
    public RelativeLayout draggedView;
    public Context context;
    /**
     * Icon of the last pressed item, used by longPressTask as the menu's anchor view.
     */
    public ImageView draggedIcon;
    public String iconPackName;
    /**
     * Press and release times in milliseconds; a release less than 600 ms after the press counts
     * as a tap and launches the app.
     */
    public long pressTime;
    public long releaseTime;
    /**
     * dockItems index of the last pressed item, passed by longPressTask to showAppMenu.
     */
    public int pressedIndex;
    /**
     * Raw screen coordinates of the press, where the long-press menu opens.
     */
    public int pressX;
    public int pressY;
    /**
     * Two-element array filled by getLocationOnScreen on each press; allocated in onCreateView
     * before the first reloadDock.
     */
    public int[] screenLocation;
    /**
     * Runs longPressTask on a delay; touch handling removes the pending task to cancel a long
     * press.
     */
    public Handler handler;
    /**
     * Raw screen position of the press, the centre of the 20 px box that cancels the long press
     * when the finger leaves it.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Single runnable shared by all app items; it reads the press fields above, so it acts on
     * whichever item was pressed last.
     */
    public Runnable longPressTask;
    /**
     * The menu currently shown; the drag handler and the lock, remove and uninstall runnables
     * dismiss it through this field.
     */
    public PopupWindow popupWindow;
    /**
     * Each menu row is 5% of screenHeight tall, and popup height is rows times that: with
     * screenHeight 2000 and 5 rows, (5 * 2000) / 100 * 5 = 500 px.
     */
    public int itemHeightPercent = 5;
    /**
     * Menu row width as a percentage of screenWidth, used by createMenuItem; the popup window
     * itself is 40% wide.
     */
    public int itemWidthPercent = 45;
    /**
     * Set in onCreateView from the display metrics, swapped when the main activity is not in
     * portrait, so sizes derived from them follow the portrait layout in both orientations.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Set by showAppMenu from the locked-app list and read later by LockRunnable to choose between
     * locking and unlocking.
     */
    public boolean appLocked = false;


    /**
     * Registered in onCreateView for local "load_dock" broadcasts, so other screens can make the
     * dock rebuild itself.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                // Reload the dock when the broadcast is received
                reloadDock();
            }
        }
    };
    /**
     * Position of the first ACTION_DRAG_LOCATION event of the current drag; 0 means not set yet,
     * and drop and drag end reset both values to 0.
     */
    public float dragStartX = 0;
    public float dragStartY = 0;

    /**
     * The receiver was registered with LocalBroadcastManager, so it is unregistered there too.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister the BroadcastReceiver
        try {
            // The context is the one stored in onAttach; the catch covers the case where the
            // receiver is not registered.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver not registered or already unregistered
        }
    }

    /**
     * Handles drag events for the dock layout and each item container. The dragged view arrives as
     * the local state that startDragAndDrop or startDrag received.
     */
    @Override
    public final boolean onDrag(View view, DragEvent event) {
        // Identifies the dragged item.
        View dragged = (View) event.getLocalState();
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            // Hover feedback is shown only when a dock item being dragged enters another resting
            // dock item.
            case DragEvent.ACTION_DRAG_ENTERED:
                // Indicate the entrance of a drag event into a drop container.
                if (view.getTag() == "DOCK_STILL_VIEW" && dragged.getTag() == "DOCK_DRAG_VIEW") {
                    AppUtils.showDragHover(dragged,dragged,view);
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Initialize drag start position if not already set
                if (dragStartX == 0) {
                    dragStartX = event.getX();
                }
                if (dragStartY == 0) {
                    dragStartY = event.getY();
                }

                // The popup stays open while the finger stays within 2% of screenWidth of where
                // the drag started. For example, screenWidth 1080 gives (1080 * 2) / 100 = 21 px
                // after integer division.
                float threshold = (screenWidth * 2) / 100;
                float startX = dragStartX; // Get the start X position
                float startY = dragStartY; // Get the start Y position

                // Logs every location event of a drag.
                Log.e("locc", event.getX() + "  " + event.getY());

                // Check if the event's X and Y coordinates are within the threshold range
                if (event.getX() <= startX + threshold && event.getX() >= startX - threshold &&
                        event.getY() <= startY + threshold && event.getY() >= startY - threshold) {
                    // Do not dismiss if within the range
                } else {
                    // Dismiss the popup window if outside the threshold
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // Indicate the exiting of a drag event
                if (view.getTag() == "DOCK_STILL_VIEW" && dragged.getTag() == "DOCK_DRAG_VIEW") {
                    AppUtils.clearDragHover(dragged,dragged,view);
                }
                break;
            // Drops are handled in two separate cases, told apart by the tags of the target view
            // and of the dragged view.
            case DragEvent.ACTION_DROP:
                // Reset the drag start position
                dragStartX = 0;
                dragStartY = 0;

                // Move an item dropped from a home page into the dock
                if ((view.getTag() == "DOCK_DROP" || view.getTag() == "DOCK_STILL_VIEW") && dragged.getTag() == "DRAG_VIEW") {
                    // The dragged view's id is its index in the source page's list. That slot is
                    // set to "TAG_EMPTY" rather than removed, so the page's other items keep their
                    // positions, and the entry is appended to the end of the dock.
                    ArrayList<String> appItems = dockStore.loadList(AppUtils.dragSourcePage);
                    String droppedItem = appItems.get(dragged.getId());
                    appItems.set(dragged.getId(), "TAG_EMPTY");
                    dockStore.saveList(AppUtils.dragSourcePage, appItems);
                    dockItems.add(droppedItem);
                    dockStore.saveList("DOCK_LIST", dockItems); // Update the dock list
                    reloadDock();

                    // Tells the source home page to reload so the moved item disappears from it.
                    AppUtils.sendLocalBroadcast(context, "load_home_" + AppUtils.dragSourcePage);
                }
                // Reorder items inside the dock
                if (view.getTag() == "DOCK_STILL_VIEW" && dragged.getTag() == "DOCK_DRAG_VIEW") {
                    // Both ids are dockItems indexes set in reloadDock, and the two entries trade
                    // places rather than shifting: dropping item 0 on item 2 turns [A, B, C] into
                    // [C, B, A].
                    final int currentPos = dragged.getId();
                    final int dropPos = view.getId();
                    Collections.swap(dockItems, currentPos, dropPos);
                    dockStore.saveList("DOCK_LIST", dockItems); // Update the dock list
                    reloadDock();
                }
                break;
            // Drag end reaches every view that returned true for the drag start, so this block can
            // run once per dock view; each step gives the same result when repeated.
            case DragEvent.ACTION_DRAG_ENDED:
                // Reset the drag start position
                dragStartX = 0;
                dragStartY = 0;
                if (view != null && dragged != null) {
                    // Clear the drag source page
                    AppUtils.dragSourcePage = "";


                    // The dragged item is a still dock item again for the next drag.
                    if (dragged.getTag() == "DOCK_DRAG_VIEW") dragged.setTag("DOCK_STILL_VIEW");
                    // Deferred with post so the hidden item becomes visible again on a later pass
                    // of the message loop, after the drag has finished.
                    dragged.post(new ShowViewRunnable(dragged)); // Delay setting visibility
                }
                break;
            default:
                break;
        }
        // Returns true.
        return true;
    }


    /**
     * Rebuilds every dock view from storage, so item ids are again 0..n-1 in list order. It is
     * called after each change to the list, from the broadcast receiver and from onCreateView.
     */
    public final void reloadDock() {

        // Only a granted permission changes the flag here.
        int permissionStatus = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted
            hasContactsPermission = true;
        }

        dockStore = new TagListStore(context);
        // Old views are cleared first, so calling this again never duplicates icons.
        appContainer.removeAllViews();
        dockItems = dockStore.loadList("DOCK_LIST");
        ArrayList<String> appPackages=new ArrayList<>();
        // Packages that AppUtils reports as hidden.
        appPackages.addAll(AppUtils.getHiddenApps(context));
        // Drop dock entries whose package is in this list
        for (int j=0;j<appPackages.size();j++)
        {
            // Removing through the iterator avoids a ConcurrentModificationException. Only the
            // in-memory list is filtered; the stored list is not rewritten here.
            for(Iterator<String> iterator=dockItems.iterator();iterator.hasNext();   ){
                String[] appItem= iterator.next().split("//");
                // Entries with a single field have no package and are skipped by the filter.
                if(appItem.length>1)
                if(appItem[1].equalsIgnoreCase(appPackages.get(j))){
                    iterator.remove();
                }
            }
        }
        // The index i becomes the view id, which links each view back to its entry in dockItems.
        for (int i = 0; i < dockItems.size(); i++) {

            String[] dockItem = dockItems.get(i).split("//");
            // App entries hold the package in field 1, the activity in field 2 and optionally a
            // user id in field 3.
            if (dockItem[0].equalsIgnoreCase("TAG_APP")) {
                final String packageName = dockItem[1];
                final String activityName = dockItem[2];
                RelativeLayout appItemContainer = new RelativeLayout(context);
                appItemContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                appItemContainer.setGravity(RelativeLayout.CENTER_HORIZONTAL);
                final ImageView appIcon = new ImageView(context);
                // The icon is a square of 9% of screenWidth, for example 1080 * 9 / 100 = 97 px.
                RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(screenWidth*9/100,screenWidth*9/100);
                appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                appIcon.setLayoutParams(appIconParams);
                // The icon comes from AppUtils using the selected icon pack. The checks below
                // replace it with a bundled drawable for the "#" entries, which are built-in items
                // rather than installed packages.
                appIcon.setImageDrawable(AppUtils.getAppIcon(context, dockItem[1], dockItem[2], iconPackName));

                if (dockItem[1].equalsIgnoreCase("#dialer"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));
                if (dockItem[1].equalsIgnoreCase("#Settings"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));
                if (dockItem[1].equalsIgnoreCase("#Myfiles"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
                if (dockItem[1].equalsIgnoreCase("#Thispc"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mycomputer, null));
                if (dockItem[1].equalsIgnoreCase("#Recyclebin"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.recyclebinimage, null));

                if (dockItem[1].equalsIgnoreCase("#Bubblechat"))
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bubblechat, null));
                if (dockItem[1].equalsIgnoreCase("#Atmequiz")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.quiz, null));
                    // Glide loads the same drawable into the view after it has been set directly.
                    Glide.with(context).load(R.drawable.quiz).into(appIcon);
                }


                appIcon.setPadding(screenWidth/100, screenWidth/100, screenWidth/100, screenWidth/100);

                appItemContainer.addView(appIcon);
                // A fourth field other than "0.0" or "0" names another user profile. That app's
                // icon is replaced by the badged icon from LauncherApps, and if several activities
                // match, the last one in the list is shown.
                if (dockItem.length == 4) {
                    if (!dockItem[3].equalsIgnoreCase("0.0")) {
                        final int userId= Integer.parseInt(dockItem[3]);
                        if (userId!=0) {
                            UserHandle user = AppUtils.getUserHandle(userId);
                            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                            List<LauncherActivityInfo> apps = launcherApps.getActivityList(dockItem[1], user);
                            for (LauncherActivityInfo app : apps) {
                                // Get the badged icon.
                                Drawable drawable = app.getBadgedIcon(0);
                                appIcon.setImageDrawable(drawable);
                            }

                        }
                    }
                }
                appContainer.addView(appItemContainer);
                // The resting tag and the index id are what onDrag checks to tell a reorder target
                // apart.
                appItemContainer.setTag("DOCK_STILL_VIEW");
                appItemContainer.setOnDragListener(DockFragment.this);
                appItemContainer.setId(i);
                // The user id is worked out again here because the launch in the touch listener
                // needs it.
                int userId=0;
                if (dockItem.length == 4) {
                    if (!dockItem[3].equalsIgnoreCase("0.0")) {
                        userId = Integer.parseInt(dockItem[3]);
                    }

                }
                // Copied into effectively final locals so the anonymous listener can capture them.
                int finalUserid = userId;
                int finalI = i;
                // Tap, long press and drag start for app items are all driven by these raw touch
                // events, not by a GestureDetector.
                appItemContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        // Handle touch events
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            appItemContainer.getLocationOnScreen(screenLocation);
                            // The flag is set and then cleared right away, so every ACTION_DOWN
                            // schedules the long press.
                            tapPending = true;
                            appItemContainer.setScaleX((float) 0.95);
                            appItemContainer.setScaleY((float) 0.95);
                            pressTime = System.currentTimeMillis();
                            if (tapPending) {
                                tapPending = false;
                                // If no release, move or cancel removes it within 600 ms,
                                // longPressTask opens the menu and starts the drag.
                                handler.postDelayed(longPressTask, 600);
                            }
                            touchStartX = event.getRawX();
                            touchStartY = event.getRawY();
                            // Stored in fields because the one shared longPressTask reads them
                            // when it fires.
                            draggedView = appItemContainer;
                            draggedIcon = appIcon;
                            pressedIndex = finalI;
                            pressX = (int) touchStartX;
                            pressY = (int) touchStartY;


                        }
                        // A release after 600 ms does nothing here, because longPressTask has
                        // already run.
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            appItemContainer.setScaleX((float) 1);
                            appItemContainer.setScaleY((float) 1);
                            tapPending = false;
                            releaseTime = System.currentTimeMillis();
                            if (releaseTime - pressTime < 600) {
                                handler.removeCallbacks(longPressTask);
                                AppLauncher.launchActivity(getActivity(), packageName, activityName, AppUtils.getUserHandle(finalUserid), appItemContainer);
                            }
                        }
                        // Value in raw pixels, not scaled for screen density.
                        final float magneticRadius = 20; // Movement that cancels the long press

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float moveX = event.getRawX();
                            float moveY = event.getRawY();

                            // Movement beyond 20 px on either axis cancels the pending long press:
                            // a press at x 500 moved to 521 cancels it, while a move to 519 does
                            // not.
                            if (moveX > touchStartX + magneticRadius || moveX < touchStartX - magneticRadius ||
                                    moveY > touchStartY + magneticRadius || moveY < touchStartY - magneticRadius) {
                                handler.removeCallbacks(longPressTask);
                            }
                        }
                        // The framework cancels the gesture when a parent takes it over, so the
                        // scale is restored and no long press fires.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(longPressTask);
                            appItemContainer.setScaleX((float) 1);
                            appItemContainer.setScaleY((float) 1);

                        }
                        // Consuming every event keeps the container receiving the rest of the
                        // gesture.
                        return true;
                    }
                });

            }
            else if (dockItem[0].equalsIgnoreCase("TAG_CONTACT")) {
                // Contact entries are skipped entirely while READ_CONTACTS is missing.
                if(hasContactsPermission) {
                    String[] dockItemSplit = dockItems.get(i).split("//");
                    String scheme = dockItemSplit[1];
                    String uri = dockItemSplit[2];
                    Uri finalUri = Uri.parse(scheme + "//" + uri);
                    Cursor cursor = context.getContentResolver().query(finalUri, null, null, null, null);
                    // Only the first row is read, and no view is added when the query returns
                    // nothing.
                    if (cursor != null && cursor.moveToFirst()) {

                        final long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
                        final String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String imageUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                        RelativeLayout container = new RelativeLayout(context);
                        container.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        container.setGravity(RelativeLayout.CENTER_HORIZONTAL);
                        ImageView icon = new ImageView(context);

                        // Contact icons are a little larger than app icons: 10% of screenWidth
                        // instead of 9%.
                        RelativeLayout.LayoutParams contactIconParams = new RelativeLayout.LayoutParams(screenWidth*10/100, screenWidth*10/100);
                        contactIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        icon.setLayoutParams(contactIconParams);

                        icon.setPadding(screenWidth/100, screenWidth/100, screenWidth/100, screenWidth/100);
                        // The thumbnail loads asynchronously, and the anonymous-contact drawable
                        // shows until it arrives or if the URI is null.
                        RequestBuilder<Bitmap> request=Glide.with(context).asBitmap().load(imageUri);
                        request.placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null)).into(new BitmapImageTarget(DockFragment.this,icon,icon));

                        container.addView(icon);
                        container.setOnDragListener(DockFragment.this);

                        container.setTag("DOCK_STILL_VIEW");
                        appContainer.addView(container);
                        // The index id lets onDrag swap contacts the same way as apps.
                        container.setId(i);
                        // Contacts use a GestureDetector instead of the raw touch code: a single
                        // tap opens the contact, a long press starts a drag and a double tap shows
                        // a Remove menu.
                        GestureDetector gestureDetector = new GestureDetector(context, new ContactGestureListener(container, contactId, lookupKey));
                        container.setOnTouchListener(new GestureTouchListener(gestureDetector));


                    }
                    // The cursor is closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }
        }


    }
    /**
     * Drag shadow one eighth larger than the view on each side, drawn by scaling the view's own
     * rendering up to that size.
     */
    public static final class ItemDragShadow extends View.DragShadowBuilder {
        /**
         * Filled in onProvideShadowMetrics, which the framework calls before onDrawShadow.
         */
        public Point shadowSize;

        public ItemDragShadow(View v) {
            super(v);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the canvas by shadow size over view size, for example 108 / 96 = 1.125, so
            // the view draws filling the larger shadow.
            canvas.scale((float) shadowSize.x / getView().getWidth(),
                    (float) shadowSize.y / getView().getHeight());

            getView().draw(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            int scaledWidth = getView().getWidth();
            // Integer division adds an eighth: a 96 px wide view gets a 96 + 12 = 108 px shadow.
            scaledWidth += scaledWidth / 8;
            int scaledHeight = getView().getHeight();
            scaledHeight += scaledHeight / 8;

            // Set the size parameter's width and height values.
            // These get back to you in the onDrawShadow() method.
            shadowSize.set(scaledWidth, scaledHeight);

            // Keep the size for scaling in onDrawShadow().
            this.shadowSize = shadowSize;

            // Sets the touch point's position to be in the middle of the drag shadow.
            shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);

        }
    }
    /**
     * Set and cleared within the same ACTION_DOWN branch, and also cleared on release.
     */
    public boolean tapPending = false;


    /**
     * Builds and shows the popup menu for the app entry at position, opening it at the raw screen
     * point (x, y). The entry needs a package in field 1 and an activity in field 2, which app
     * entries have.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View anchor, final int position, int x, int y) {
        final String[] entryFields = dockItems.get(position).split("//");

        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        String packageName = entryFields[1];
        String activityName= entryFields[2];

        // Stores the lock state in the field so that LockRunnable, which runs later, knows whether
        // this menu offered Lock or Unlock.
        if (AppUtils.getLockedApps(context).contains(packageName)) {
            appLocked = true;
        } else {
            appLocked = false;
        }
        if (!appLocked) {
            // LauncherApps only answers shortcut queries for the default home app, so shortcut
            // rows are only added when this launcher is the default.
            if (HomeLauncherHelper.isDefaultHome(context)) {
                final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                final List<ShortcutInfo> shortcuts = new ArrayList<>();
                try {
                    // App shortcuts exist from API 25 on, so older systems get no shortcut rows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery()
                                .setPackage(packageName)
                                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                        | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                        // The shortcuts are read for the user that owns the package's uid.
                        UserHandle user = UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA));

                        List<ShortcutInfo> infoList = launcherApps.getShortcuts(query, user);
                        // getShortcuts can return null, in which case no shortcut rows are added.
                        if (infoList != null) {
                            for (int i = 0; i < infoList.size(); i++) {
                                final ShortcutInfo shortcutInfo = infoList.get(i);
                                // Icons are fetched at the screen's density.
                                Drawable shortcutIcon = launcherApps.getShortcutIconDrawable(shortcutInfo, context.getResources().getDisplayMetrics().densityDpi);
                                CharSequence shortcutName = shortcutInfo.getShortLabel();
                                View shortcutLayout = AppUtils.createShortcutItem(context, shortcutIcon, "" + shortcutName);
                                popupLayout.addView(shortcutLayout);
                                shortcutLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // Starts the shortcut for the user it belongs to, then
                                        // closes the menu.
                                        launcherApps.startShortcut(shortcutInfo.getPackage(), shortcutInfo.getId(), null, null, shortcutInfo.getUserHandle());
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


            }
        }

        // One row toggles between Lock and Unlock, based on appLocked.
        LinearLayout lockLayout;
        if (appLocked)
            lockLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        else
            lockLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);

        popupLayout.addView(lockLayout);

        View hideLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);

        popupLayout.addView(hideLayout);

        LinearLayout infoLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);

        popupLayout.addView(infoLayout);
        LinearLayout removeLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);

        popupLayout.addView(removeLayout);

        LinearLayout uninstallLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);

        popupLayout.addView(uninstallLayout);


        // Remove uses the list position, while Lock uses the package and activity; both listeners
        // keep the fragment so they can dismiss popupWindow later.
        removeLayout.setOnClickListener(new RemoveClickListener(DockFragment.this, removeLayout, position));
        lockLayout.setOnClickListener(new LockClickListener(DockFragment.this, lockLayout, packageName, activityName));
        hideLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hiding works only for premium users. It hides the package, closes the menu and
                // starts the black activity; everyone else gets a toast.
                if(AppUtils.isPremium(context)) {
                    AppUtils.hideApp(context, packageName);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context,Lotusinfotech_Dark_BlackActivity.class));
                    Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(context, getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }
            }
        });
        infoLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The action runs 200 ms after the highlight call, through the postDelayed of the
                // view it returns.
                ViewHandlers.highlight(infoLayout, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoLayout.setBackgroundColor(Color.TRANSPARENT);

                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            // Opens this package's details screen, and falls back to the general
                            // apps list when no activity handles that intent.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }, 200);
            }
        });

        uninstallLayout.setOnClickListener(new UninstallClickListener(DockFragment.this, uninstallLayout, packageName));

        // Built-in "#" entries have no real package, so their menu is cut down to the Remove row
        // alone, for example a one-row popup for "#Settings".
        if(packageName.equalsIgnoreCase("#dialer"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Settings"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Myfiles"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Thispc"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Recyclebin"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Bubblechat"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }

        if(packageName.equalsIgnoreCase("#Atmequiz"))
        {
            popupLayout.removeAllViews();
            popupLayout.addView(removeLayout);
        }
        // The popup is 40% of screenWidth, a little narrower than the 45% menu rows.
        int popupWidth = (screenWidth * 40) / 100;
        int width = popupWidth;

        int count = popupLayout.getChildCount();
        // Height is the row count times 5% of screenHeight, computed in integer steps from left to
        // right: with screenHeight 2000 and 5 rows, 10000 / 100 * 5 = 500 px.
        int height = itemHeightPercent * screenHeight / 100 * count;

        popupLayout.setPivotX(0);
        popupLayout.setPivotY(0);
        // Keep the popup on screen, growing from the opposite edge. The touch point is in screen
        // pixels, so it is checked against the display's own sizes, not the swapped ones.
        if (x + popupWidth > getResources().getDisplayMetrics().widthPixels) {
            // Example: display width 1080, popup 432 and x 800 give 1232, which is past the edge,
            // so x becomes 368 and the pivot moves to the popup's right edge.
            x = x - popupWidth;
            popupLayout.setPivotX((float) popupWidth);
        }
        int popupHeight = height;
        if (y + popupHeight > getResources().getDisplayMetrics().heightPixels) {
            y = y - popupHeight;
            popupLayout.setPivotY((float) popupHeight);
        }

        // Sized explicitly because the layout has no parent to measure it against.
        popupWindow = new PopupWindow(popupLayout, width, height, true);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);


        // Starts at scale 0 and grows to full size over 300 ms from the pivot, so the menu appears
        // to unfold from the touch point.
        popupLayout.setScaleY((float) 0);
        popupLayout.setScaleX((float) 0);
        popupLayout.animate().scaleX((float) 1).setDuration(300);
        popupLayout.animate().scaleY((float) 1).setDuration(300);

    }

    /**
     * Stores the context that every later method and the listener classes use; it is set before
     * onCreateView runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // In landscape, height and width are swapped so screenWidth keeps the portrait value.
        if(Lotusinfotech_Dark_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;

        }
        View view = inflater.inflate(R.layout.lotusinfotechdark_dock_fragment, container, false);
        dockLayout = (LinearLayout) view.findViewById(R.id.dock_fragment_main);
        // Dropping on the dock's own area, not on an item, imports a home-page item in onDrag.
        dockLayout.setTag("DOCK_DROP");
        dockLayout.setPadding(screenWidth/100, 0, screenWidth/100, 0);
        dockLayout.setOnDragListener(this);
        appContainer = (LinearLayout) view.findViewById(R.id.app_container);
        // Read once per view creation; reloadDock uses it for every app icon.
        iconPackName = AppUtils.getIconPack(context);

        // These must exist before reloadDock, because the touch listeners it installs use
        // screenLocation, handler and longPressTask.
        screenLocation = new int[2];
        handler = new Handler();
        // Fires 600 ms after a press on an app item: vibrates, shows the menu, then starts a drag
        // of the same item. The menu stays until onDrag sees the finger leave the 2% box.
        longPressTask = new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Log.e("one_sec", "----------");

                AppUtils.vibrate(context);

                // Reads the press fields written by the latest ACTION_DOWN.
                showAppMenu(draggedIcon, pressedIndex, pressX, pressY);

                // This tag marks the view as a dock-internal drag, so onDrag's ACTION_DROP reorders
                // instead of importing.
                draggedView.setTag("DOCK_DRAG_VIEW");
                ItemDragShadow itemDragShadow;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Passing draggedView as local state is what onDrag gets back from
                    // getLocalState; API 24 and later use startDragAndDrop, older systems
                    // startDrag.
                    draggedView.startDragAndDrop(null, itemDragShadow = new ItemDragShadow(draggedView), draggedView, View.DRAG_FLAG_OPAQUE);

                } else {
                    draggedView.startDrag(null, itemDragShadow = new ItemDragShadow(draggedView), draggedView, 0);

                }


                // Hidden while its shadow is dragged; ACTION_DRAG_ENDED makes it visible again
                // through ShowViewRunnable.
                draggedView.setVisibility(View.INVISIBLE);

            }
        };

        // Load the initial dock items
        reloadDock();

        // Register the BroadcastReceiver to receive reloadDock() calls
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(reloadReceiver, new IntentFilter("load_dock"));

        // The view returned here is the one whose dockLayout and appContainer were stored before
        // reloadDock ran.
        return view;
    }

    /**
     * Builds one menu row: an icon square of 5% of screenWidth followed by a label, in a row of
     * 45% by 5% of the portrait sizes. With screenWidth 1080 the icon is 54 px and the row 486 px
     * wide.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context appContext, Drawable icon, int labelResId) {
        Typeface typeface = AppUtils.getTypeface(appContext);
        LinearLayout layout = new LinearLayout(appContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                (screenWidth * itemWidthPercent) / 100,
                (screenHeight * itemHeightPercent) / 100));
        // Side padding of 3% of screenWidth, about 32 px at 1080.
        layout.setPadding((screenWidth * 3) / 100, 0, (screenWidth * 3) / 100, 0);

        ImageView imageView = new ImageView(appContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                (screenWidth * 5) / 100,
                (screenWidth * 5) / 100));
        imageView.setImageDrawable(icon);

        TextView textView = new TextView(appContext);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins((screenWidth * 2) / 100, 0, 0, 0);

        textView.setLayoutParams(textParam);
        textView.setText(labelResId);
        // The dimension is already in pixels, so the text size is set in px to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));

        layout.addView(imageView);
        layout.addView(textView);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }
    /**
     * Handles gestures for one contact item; it holds the ids needed to open the contact and the
     * container view it animates and drags.
     */
    public final class ContactGestureListener extends GestureDetector.SimpleOnGestureListener {
        public View itemView;
        public long contactId;
        public String lookupKey;

        public ContactGestureListener(View itemView, long contactId, String lookupKey) {
            this.itemView = itemView;
            this.contactId = contactId;
            this.lookupKey = lookupKey;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            itemView.setScaleX((float) 0.95);
            itemView.setScaleY((float) 0.95);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.setScaleX((float) 1);
                    itemView.setScaleY((float) 1);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(ContactsContract.Contacts.getLookupUri(contactId, lookupKey));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e) {

                    }
                }
            }, 100);
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {


            return super.onDown(e);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            itemView.setTag("DOCK_DRAG_VIEW");
            ItemDragShadow itemDragShadow;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.startDragAndDrop(null, itemDragShadow = new ItemDragShadow(itemView), itemView, View.DRAG_FLAG_OPAQUE);
            } else {
                itemView.startDrag(null, itemDragShadow = new ItemDragShadow(itemView), itemView, 0);
            }
            // Hidden during the drag and shown again on ACTION_DRAG_ENDED.
            itemView.setVisibility(View.INVISIBLE);

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


            return false;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent event) {
            // The view id is the entry's dockItems index, set in reloadDock.
            final int position = itemView.getId();
            PressAnimator.scaleX(itemView, 0.9f, 300);
            itemView.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    PressAnimator.scaleX(itemView, 1f, 100);
                    itemView.animate().scaleY(1).setDuration(100);
                    final String[] appPackage = dockItems.get(position).split("//");
                    float x = event.getRawX();
                    float y = event.getRawY();

                    final LinearLayout popupLayout = new LinearLayout(context);
                    popupLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));


                    LinearLayout removeLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
                    popupLayout.addView(removeLayout);

                    int width = (int) (screenWidth * 40) / 100;
                    int count = popupLayout.getChildCount();
                    // One row, so the height is 5% of screenHeight, for example 100 px at 2000.
                    int height = itemHeightPercent * screenHeight / 100 * count;

                    popupLayout.setOrientation(LinearLayout.VERTICAL);
                    popupLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));


                    removeLayout.setOnClickListener(new DockRemoveListener(DockFragment.this, removeLayout, position));

                    popupLayout.setPivotX(0);
                    popupLayout.setPivotY(0);
                    float popupWidth = (float) ((screenWidth * 40) / 100);
                    // Same edge flipping as in showAppMenu: a popup that would pass the right or
                    // bottom edge opens to the other side, and its pivot moves with it.
                    if (x + popupWidth > (float) getResources().getDisplayMetrics().widthPixels) {
                        x = x - popupWidth;
                        popupLayout.setPivotX((float) popupWidth);
                    }
                    float popupHeight = (float) height;
                    if (y + popupHeight > (float) getResources().getDisplayMetrics().heightPixels) {
                        y = y - popupHeight;
                        popupLayout.setPivotY((float) popupHeight);
                    }

                    popupWindow = new PopupWindow(popupLayout, width, height, true);
                    popupWindow.showAtLocation(itemView, Gravity.TOP | Gravity.START, (int) x, (int) y);

                    popupLayout.setScaleY((float) 0);
                    popupLayout.setScaleX((float) 0);
                    popupLayout.animate().scaleX((float) 1).setDuration(300);
                    popupLayout.animate().scaleY((float) 1).setDuration(300);
                }
            }).setDuration(100);
            return super.onDoubleTap(event);
        }

    }
}
