/*
 * Renders one home-screen page from a stored list of "//"-separated entries tagged TAG_EMPTY,
 * TAG_APP, TAG_WIDGET, TAG_CONTACT or TAG_FOLDER, which TagListStore keeps under the page id.
 * reloadHomeGrid turns the list into flow-layout cells and freely placed widget frames, and each
 * view's id is its list index. onDrag, the menus and the widget editor change pageItems by that
 * index, save it and rebuild. A long press on an app opens showAppMenu and starts a drag, while
 * gestures on the free page area open showHomeMenu. Pages share static state and rebuild on
 * "load_home_" broadcasts, and onCreateView must run before reloadHomeGrid.
 */
package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import cn.lankton.flowlayout.FlowLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nortalia.win11launcher.computerlauncher.R;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_BlackActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyApplication;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.HomePageTouchListener;

import launcher.AppItem;
import util.MathUtils;
import views.ViewHandlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is the drag listener of every cell it builds and of both edge zones, so one onDrag
 * sees every drop target of the page and tells them apart by their tags and ids.
 */
public class HomeFragment extends Fragment implements View.OnDragListener {
	/**
	 * Static, so one popup is shared by every page; each menu dismisses or replaces it, onResume
	 * dismisses it, and a drag that moves past a small radius closes it.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Key of this page's list in TagListStore and suffix of its "load_home_" broadcast; set from
	 * the "arrayhelper" argument in onCreate and left as "" when there are no arguments.
	 */
	public String pageId = "";

	/**
	 * Static and overwritten by onAttach of each page and by showHomeMenu, so all pages use the
	 * most recently set context.
	 */
	public static Context appContext;
	public GestureDetector gestureDetector;
	public FlowLayout flowLayout;
	/**
	 * Created in onCreateView; reloadHomeGrid and every edit read and write page, folder, dock and
	 * page-list entries through it.
	 */
	public TagListStore layoutStore;
	/**
	 * Icon, contact and folder cells go into flowLayout, which wraps them into rows, while widget
	 * frames go into widgetLayout and are placed by explicit x and y.
	 */
	public RelativeLayout mainLayout, widgetLayout;
	/**
	 * Set on touch down and up of an app cell; a gap under 600 ms counts as a tap and launches the
	 * app.
	 */
	public long pressTime, releaseTime;
	/**
	 * Cell that received the last touch down; longPressRunnable tags, drags and hides this view.
	 */
	public LinearLayout pressedLayout;
	/**
	 * List index of the pressed cell, handed to showAppMenu so the menu acts on that entry.
	 */
	public int dragIndex;
	public float touchDownRawX, touchDownRawY;
	/**
	 * Change in available memory in MB, measured by killBackgroundApps and shown by CleanRamTask;
	 * negative when memory fell in the meantime.
	 */
	public long freeMemory;
	public Typeface typeface;
	public boolean isTablet = false;
	/**
	 * loadingCursor appears at the touch point while memory is cleared; recycleBin is sized and
	 * kept hidden in onCreateView.
	 */
	public ImageView loadingCursor, recycleBin;
	public View dragView;
	public TranslateAnimation moveAnimation;
	/**
	 * Registered in onCreate for "load_home_" plus pageId, e.g. "load_home_FIRST_HOME"; another
	 * page sends it after a cross-page drop so this page rebuilds from the updated stored list.
	 * The isAdded check keeps a late broadcast from rebuilding the views of a detached fragment.
	 */
	public BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (context != null) {
				if (isAdded()) {
					reloadHomeGrid();
				}

			}
		}
	};

	/**
	 * Edge zones tagged GO_TO_RIGHT and GO_TO_LEFT; a drag resting on one for a second posts the
	 * matching scroll runnable.
	 */
	public RelativeLayout goToRight, goToLeft;
	/**
	 * First drag location of the current drag; 0 means unset, so both are reset to 0 on drop and
	 * on drag end.
	 */
	public float touchStartX = 0, touchStartY = 0;
	public Handler leftHandler;
	public Handler rightHandler;
	/**
	 * Five width-by-height presets in percent of screenWidth, added in onCreateView.
	 */
	public ArrayList<LinearLayout.LayoutParams> cellParams = new ArrayList<LinearLayout.LayoutParams>();
	public Handler delayHandler;
	/**
	 * Set to true by reloadHomeGrid once READ_CONTACTS is granted; contact entries are only built
	 * while it is true.
	 */
	public boolean hasContactsPermission = false;
	/**
	 * Profile code of the pressed app as text, "0" for the main user; longPressRunnable parses it
	 * with Integer.parseInt.
	 */
	public String userId;
	public Handler longPressHandler;
	public Runnable longPressRunnable;
	public boolean longPressPending = false;

	/**
	 * Icon edge as a percentage of screenWidth; with screenWidth 1080 each cell icon is 12 * 1080
	 * / 100 = 129 px square.
	 */
	public int iconScalePercent = 12;
	/**
	 * Request code of the widget bind screen, checked in onActivityResult; pendingWidgetId holds
	 * the allocated widget id, -1 for none, and is the fallback id there and the id deleted on
	 * refusal.
	 */
	public int widgetRequestCode = 2019;
	public int pendingWidgetId = -1;
	public final HintRunnable hintRunnable = new HintRunnable();
	public ArrayList<String> colors = new ArrayList<String>();

	/**
	 * Height of one menu row in percent of screenHeight: 5 in portrait and 4 in landscape, set by
	 * showHomeMenu. Menus are rowCount * screenHeight / 100 px tall per item.
	 */
	public int rowCount = 5;

	/**
	 * Raw screen position of the touch down on an app cell; used as the position of the app menu.
	 */
	public float dragStartX, dragStartY;

	/**
	 * Set in onCreateView with the display metrics swapped in landscape, so screenWidth is the
	 * shorter side; most sizes in this class are percentages of these.
	 */
	public int screenWidth;
	public int screenHeight;
	public int cellWidth;
	public int cellHeight;
	/**
	 * Reused two-element buffer that receives the pressed cell's screen position on touch down;
	 * allocated in onCreateView before any cell exists.
	 */
	public int[] location;
	public String iconPackName = "";
	/**
	 * Refreshed from AppUtils on each rebuild; app entries whose package is in it are shown as
	 * narrow placeholders.
	 */
	public ArrayList<String> hiddenApps = new ArrayList<String>();
	/**
	 * In-memory copy of the stored page list; entry i belongs to the view whose id is i, so every
	 * edit must either keep indexes stable or save and rebuild.
	 */
	public ArrayList<String> pageItems = new ArrayList<String>();
	/**
	 * Computed anew by each showAppMenu call from the locked-apps list; picks the lock or unlock
	 * item and turns off the shortcut rows.
	 */
	public boolean isLocked = false;
	/**
	 * Width of home-menu rows in percent of screenWidth, used by createMenuItem and by the
	 * showHomeMenu container.
	 */
	public int columnWidthPercent = 45;
	/**
	 * Difference between the resize handle's position and the finger's raw position at touch down,
	 * so the handle keeps that offset from the finger while moving.
	 */
	public float resizeOffsetX = 0, resizeOffsetY = 0;
	/**
	 * Posted after 1 s when a drag enters an edge zone and removed when it leaves.
	 */
	public final ScrollLeftRunnable scrollLeftRunnable = new ScrollLeftRunnable();
	public final ScrollRightRunnable scrollRightRunnable = new ScrollRightRunnable();

	/**
	 * Popup with a remove item and, for folders, a rename item in front of it, acting on the entry
	 * at index. It is 40% of screenWidth wide and one row of rowCount percent of screenHeight per
	 * item, is shifted left or up when it would pass the right or bottom edge, and is shown
	 * without focus and scaled in from 0. The listeners receive the index, so the entry must still
	 * sit at that position when they run.
	 */
	@SuppressLint("WrongConstant")
	public final void showEditMenu(View view, final int index, float popupPosX, float popupPosY, boolean isFolder) {
		int menuWidth, menuHeight;
		String tagString = pageItems.get(index);
		String[] data = tagString.split("//");
		LinearLayout layout = new LinearLayout(appContext);
		layout.setBackgroundColor(Color.parseColor("#e8e8e8"));
		if (isFolder) {
			LinearLayout renameButton = createMenuItem(appContext, null, R.string.rename_str);
			layout.addView(renameButton);

			renameButton.setOnClickListener(new RenameClickListener(this, renameButton, index));
		}
		LinearLayout removeButton = createMenuItem(appContext,
				ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
		layout.addView(removeButton);
		// Example with rowCount 5, screenHeight 2340 and two items: 5 * 2340 / 100 = 117 px per
		// row, 234 px in all. The division happens before the multiplication by the item count.
		menuWidth = (40 * screenWidth) / 100;
		int childCount = layout.getChildCount();
		menuHeight = (rowCount * screenHeight) / 100 * childCount;

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, menuHeight));

		removeButton.setOnClickListener(new RemoveItemClickListener(this, removeButton, index));


		layout.setPivotX(0);
		layout.setPivotY(0);
		// Example: with screenWidth 1080 the menu is 432 px wide; a touch at x 900 gives 1332 >
		// 1080, so the menu opens at x 468, left of the touch.
		if ((popupPosX + (40 * screenWidth) / 100) > screenWidth) {
			popupPosX = popupPosX - (40 * screenWidth) / 100;
			layout.setPivotX(screenWidth);
		}

		// Same for the bottom edge: the menu opens above the touch point and the scale pivot moves
		// down.
		if ((popupPosY + menuHeight) > screenHeight) {
			popupPosY = popupPosY - menuHeight;
			layout.setPivotY(screenHeight);
		}
		popupWindow = new PopupWindow(layout, menuWidth, menuHeight, false);

		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) popupPosX, (int) popupPosY);

		popupWindow.setFocusable(false);
		// Starting at scale 0 and animating both axes to 1 over 300 ms makes the menu grow from
		// the pivot chosen above.
		layout.setScaleY(0);
		layout.setScaleX(0);
		layout.animate().scaleX(1).setDuration(300);
		layout.animate().scaleY(1).setDuration(300);

	}

	/**
	 * Reads the page id before registering, because the id is part of the broadcast action;
	 * onDestroy unregisters the same receiver.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			pageId = arguments.getString("arrayhelper");
		}
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(homeReceiver,
				new IntentFilter("load_home_" + pageId));
	}

	/**
	 * Closes any menu left open, for example after one of its items started another activity.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Handles drag events for every cell of this page and both edge zones. still receives the
	 * event; dragged is the local state given to the drag, for drags from longPressRunnable the
	 * pressed cell itself. Roles come from tags: STILL_VIEW cell, STILL_VIEW_FOLDER folder,
	 * DRAG_VIEW and DRAG_VIEW_FOLDER for the moving item, DOCK_DRAG_VIEW for a dock item. Tags are
	 * compared with ==, which matches when they were set from string literals, since Java interns
	 * those. Returns true on every path so the views keep receiving events.
	 */
	@Override
	public final boolean onDrag(View still, DragEvent dragEvent) {
		final View dragged = (View) dragEvent.getLocalState();
		switch (dragEvent.getAction()) {

			case DragEvent.ACTION_DRAG_ENTERED:

				// With AppUtils.dragging false the drag started on this page, so an ordinary cell
				// entered by a dragged item slides toward that item's slot and stays there. Both
				// start locations are read at the same moment and are equal, so the offsets reduce
				// to dragged slot minus target slot: dragged at x 216 and target at x 648 gives a
				// 432 px slide to the left.
				if (!AppUtils.dragging) {
					if (still.getTag() == "STILL_VIEW") {
						if (dragged.getTag() == "DRAG_VIEW" || dragged.getTag() == "DRAG_VIEW_FOLDER") {
							int[] draggedLocation = new int[2];
							dragged.getLocationInWindow(draggedLocation);

							int[] draggedStartLocation = new int[2];
							dragged.getLocationInWindow(draggedStartLocation);

							int offsetY = draggedLocation[1] - draggedStartLocation[1];

							int[] stillViewCurrentLocation = new int[2];
							still.getLocationInWindow(stillViewCurrentLocation);

							int[] draggedCurrentLocation = new int[2];
							dragged.getLocationInWindow(draggedCurrentLocation);

							moveAnimation = new TranslateAnimation(0,
									draggedLocation[0] - draggedStartLocation[0]
											- (stillViewCurrentLocation[0] - draggedStartLocation[0]),
									0, offsetY - (stillViewCurrentLocation[1] - draggedCurrentLocation[1]));
							moveAnimation.setDuration(200);
							moveAnimation.setFillEnabled(true);
							moveAnimation.setFillAfter(true);
							moveAnimation.setFillEnabled(true);
							still.startAnimation(moveAnimation);

						}
					}
					// A folder grows to 1.2 while a plain app is held over it, marking it as a
					// drop target.
					if (still.getTag() == "STILL_VIEW_FOLDER") {
						if (dragged.getTag() == "DRAG_VIEW") {
							still.animate().scaleX(1.2f).setDuration(200);
							still.animate().scaleY(1.2f).setDuration(200);
						}

					}
				}


				// This runs whether or not AppUtils.dragging is set, so folders also grow for
				// items dragged in from another page.
				if (still.getTag() == "STILL_VIEW_FOLDER") {
					if (dragged.getTag() == "DRAG_VIEW") {
						still.animate().scaleX(1.2f).setDuration(200);
						still.animate().scaleY(1.2f).setDuration(200);

					}

				}
				// Entering an edge zone highlights it and schedules a page scroll after 1000 ms;
				// ACTION_DRAG_EXITED removes the runnable, so the scroll only happens when the
				// drag rests in the zone for a full second.
				if (still.getTag() == "GO_TO_RIGHT") {
					goToRight.setBackgroundColor(Color.parseColor("#99fbfbfb"));
					rightHandler.postDelayed(scrollRightRunnable, 1000);
				}
				if (still.getTag() == "GO_TO_LEFT") {
					goToLeft.setBackgroundColor(Color.parseColor("#99fbfbfb"));

					leftHandler.postDelayed(scrollLeftRunnable, 1000);
				}

				if (still.getTag() == "STILL_VIEW") {
					if (dragged.getTag() == "DOCK_DRAG_VIEW") {
					} else if (dragged.getTag() == "DRAG_VIEW" || dragged.getTag() == "DRAG_VIEW_FOLDER") {
					}
				}

				return true;

			// Coordinates here are relative to the view receiving the event; the first location
			// seen after a reset becomes the start point.
			case DragEvent.ACTION_DRAG_LOCATION:
				if (touchStartX == 0) {
					touchStartX = dragEvent.getX();
				}
				if (touchStartY == 0) {
					touchStartY = dragEvent.getY();
				}
				// Threshold is 2% of screenWidth in integer arithmetic: 2 * 1080 / 100 = 21 px.
				// Leaving that square around the start point closes the app menu that the long
				// press opened, so the menu goes away once the item is really being dragged.
				float difference = 2 * screenWidth / 100;
				float startX = touchStartX;
				float startY = touchStartY;
				Log.e("locc", dragEvent.getX() + "  " + dragEvent.getY());
				if (dragEvent.getX() > startX + difference || dragEvent.getX() < startX - difference
						|| dragEvent.getY() > startY + difference || dragEvent.getY() < startY - difference) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					return true;
				}
				// A location close to the start point changes nothing; only ACTION_DROP moves items.
				return true;

			// Edge highlights and the start point are cleared first, because the view that
			// receives the drop can be any cell.
			case DragEvent.ACTION_DROP:
				goToLeft.setBackgroundColor(Color.parseColor("#00000000"));
				goToRight.setBackgroundColor(Color.parseColor("#00000000"));
				touchStartX = 0;
				touchStartY = 0;
				// Cells carry their list index as id, so a view without an id is not a grid entry;
				// in that case the target just slides back to its place.
				if (still.getId() != View.NO_ID && dragged.getId() != View.NO_ID) {
					// When AppUtils.dragging is set, the drag started on another page, so the
					// source list has to be loaded from AppUtils.dragSourcePage and written
					// back separately. The else branch below is a drag within this page, also when
					// the drag went to another page and came back.
					if (AppUtils.dragging && !pageId.equals(AppUtils.dragSourcePage)) {
						// A cross-page drop onto a cell only moves the entry when the target is
						// TAG_EMPTY: the source entry is copied here, this page is saved and
						// rebuilt, then the source slot is emptied and saved, and the source page
						// is told to rebuild. AppUtils.dragging is cleared before the check, so a
						// drop on an occupied cell ends the drag without moving anything.
						if (still.getTag() == "STILL_VIEW") {
							if (dragged.getTag() == "DRAG_VIEW" || dragged.getTag() == "DRAG_VIEW_FOLDER") {
								AppUtils.dragging = false;
								int stillId = still.getId();
								int draggedId = dragged.getId();
								ArrayList<String> sourcePageItems = layoutStore.loadList(AppUtils.dragSourcePage);
								if (pageItems.get(stillId).startsWith("TAG_EMPTY")) {
									pageItems.set(stillId, sourcePageItems.get(draggedId));

									layoutStore.saveList(pageId, pageItems);
									reloadHomeGrid();
									sourcePageItems.set(draggedId, "TAG_EMPTY");
									layoutStore.saveList(AppUtils.dragSourcePage, sourcePageItems);
									AppUtils.sendLocalBroadcast(appContext, "load_home_" + AppUtils.dragSourcePage);
									AppUtils.dragSourcePage = "";
								}
							}
						}
						// Folder entries have the form TAG_FOLDER//id//name; the id names the
						// folder's own list, which gains the source entry while the source slot
						// becomes TAG_EMPTY. Both lists are saved before the rebuild and the
						// broadcast.
						if (still.getTag() == "STILL_VIEW_FOLDER") {
							if (dragged.getTag() == "DRAG_VIEW") {
								String folderData = pageItems.get(still.getId());
								String[] folderDataArray = folderData.split("//");
								if (folderDataArray[0].equalsIgnoreCase("TAG_FOLDER")) {
									String folderId = folderDataArray[1];
									ArrayList<String> folderItems = layoutStore.loadList(folderId);
									ArrayList<String> sourcePageItems = layoutStore.loadList(AppUtils.dragSourcePage);
									folderItems.add(sourcePageItems.get(dragged.getId()));
									sourcePageItems.set(dragged.getId(), "TAG_EMPTY");
									layoutStore.saveList(folderId, folderItems);
									layoutStore.saveList(AppUtils.dragSourcePage, sourcePageItems);
									reloadHomeGrid();
									AppUtils.sendLocalBroadcast(appContext,
											"load_home_" + AppUtils.dragSourcePage);
									AppUtils.dragSourcePage = "";
								}
							}
						}
					} else {
						// Within one page the two entries trade places: dragging index 3 onto
						// empty index 7 leaves the item at 7 and TAG_EMPTY at 3, and dropping on
						// another item exchanges the two.
						if (still.getTag() == "STILL_VIEW") {
							if (dragged.getTag() == "DRAG_VIEW" || dragged.getTag() == "DRAG_VIEW_FOLDER") {

								Collections.swap(pageItems, still.getId(), dragged.getId());

								layoutStore.saveList(pageId, pageItems);
								reloadHomeGrid();

							}
						} else if (still.getTag() == "STILL_VIEW_FOLDER") {
							// Only plain app drags (DRAG_VIEW) go into folders; a dragged folder
							// dropped on a folder changes nothing.
							if (dragged.getTag() == "DRAG_VIEW") {
								String folderData = pageItems.get(still.getId());
								String[] folderDataArray = folderData.split("//");
								if (folderDataArray[0].equalsIgnoreCase("TAG_FOLDER")) {
									ArrayList<String> folderItems = layoutStore.loadList(folderDataArray[1]);
									folderItems.add(pageItems.get(dragged.getId()));

									// The folder list is saved before the page list, and the
									// item's slot becomes TAG_EMPTY instead of being removed, so
									// the indexes of all other cells stay the same.
									layoutStore.saveList(folderDataArray[1], folderItems);
									pageItems.set(dragged.getId(), "TAG_EMPTY");

									layoutStore.saveList(pageId, pageItems);
									reloadHomeGrid();
								}
							}
						}
					}
					// Runs after the page branches for every drop between views with ids, so a
					// dock item can land on this page whether or not a page drag was active.
					if (still.getTag() == "STILL_VIEW") {
						if (dragged.getTag() == "DOCK_DRAG_VIEW") {
							// A dock item is removed from DOCK_LIST, which shifts the later dock
							// entries down, and fills the target cell only if it is empty.
							// "load_dock" then makes the dock rebuild from the saved list.
							if (!pageItems.get(still.getId()).equalsIgnoreCase("TAG_EMPTY")) {
								return true;
							}
							// The dragged dock view's id is its index in DOCK_LIST. remove is
							// called with an int, so List.remove(int) removes by position, not by
							// value.
							ArrayList<String> dockItems = layoutStore.loadList("DOCK_LIST");
							String dockItem = dockItems.get(dragged.getId());
							dockItems.remove(dragged.getId());
							layoutStore.saveList("DOCK_LIST", dockItems);
							pageItems.set(still.getId(), dockItem);
							layoutStore.saveList(pageId, pageItems);
							reloadHomeGrid();
							Log.d("sender", "Broadcasting message");
							Intent intent = new Intent("load_dock");

							LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
						}
					}
				} else {
					// Without ids the target slides back from the dragged slot to its own place.
					playReturnAnimation(dragged, dragged, still);
				}
				return true;
			// Delivered to every view that accepted the drag, so the restore below is posted once
			// per such view. Clearing dragSourcePage here means no cross-page state outlives a
			// finished drag.
			case DragEvent.ACTION_DRAG_ENDED:
				touchStartX = 0;
				touchStartY = 0;
				if (still != null) {
					if (dragged != null) {

						AppUtils.dragSourcePage = "";
						if (dragged != null) {
							// Posted to the dragged view's queue, so it runs after the current
							// event has been handled. The dragged cell becomes visible again and
							// gets back the STILL tag matching its kind, which makes it a drop
							// target again; AppUtils.dragging is cleared there too.
							dragged.post(new Runnable() {
								@SuppressLint({"WrongConstant"})
								@Override
								public void run() {

									AppUtils.dragging = false;

									if (dragged.getTag() == "DRAG_VIEW_FOLDER") {
										dragged.setVisibility(View.VISIBLE);
										dragged.setTag("STILL_VIEW_FOLDER");
									} else {
										dragged.setVisibility(View.VISIBLE);
										dragged.setTag("STILL_VIEW");
									}

									goToLeft.setBackgroundColor(Color.parseColor("#00000000"));
									goToRight.setBackgroundColor(Color.parseColor("#00000000"));
								}
							});
							return true;
						}
					}
				}
				return true;

			// Leaving a cell undoes the entry effects: during a same-page drag an ordinary cell
			// slides back and a folder shrinks to 1, the edge zones drop their pending scroll, and
			// a cell under a dock item loses its background colour.
			case DragEvent.ACTION_DRAG_EXITED:
				if (!AppUtils.dragging) {
					if (still.getTag() == "STILL_VIEW"
							&& (dragged.getTag() == "DRAG_VIEW" || dragged.getTag() == "DRAG_VIEW_FOLDER")) {
						playReturnAnimation(dragged, dragged, still);
					}
					if (still.getTag() == "STILL_VIEW_FOLDER" && dragged.getTag() == "DRAG_VIEW") {
						still.animate().scaleX(1f).setDuration(200);
						still.animate().scaleY(1f).setDuration(200);
					}
				}
				if (still.getTag() == "STILL_VIEW_FOLDER") {
					if (dragged.getTag() == "DRAG_VIEW") {
						still.animate().scaleX(1f).setDuration(200);
						still.animate().scaleY(1f).setDuration(200);

					}

				}

				if (still.getTag() == "GO_TO_RIGHT") {
					goToRight.setBackgroundColor(Color.parseColor("#00000000"));
					rightHandler.removeCallbacks(scrollRightRunnable);
				}
				if (still.getTag() == "GO_TO_LEFT") {
					goToLeft.setBackgroundColor(Color.parseColor("#00000000"));
					leftHandler.removeCallbacks(scrollLeftRunnable);
				}

				if (still.getTag() == "STILL_VIEW") {
					if (dragged.getTag() == "DOCK_DRAG_VIEW") {
						still.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}
				return true;

			default:
				return true;
		}
	}

	/**
	 * Rebuilds the page's views from the stored list. It refreshes typeface, hidden apps, icon
	 * pack and contacts permission, loads pageItems, and fills a brand-new page, one whose list is
	 * empty, with 35 TAG_EMPTY entries and saves it; a non-empty list is used at whatever length
	 * it has. It then clears both containers and builds one view per entry in order, with the
	 * index as id. Widgets, and contacts without permission or query row, add no flow cell, so
	 * later cells move up a place there while keeping their own index as id.
	 */
	@SuppressLint("WrongConstant")
	public final void reloadHomeGrid() {

		typeface = AppUtils.getTypeface(appContext);
		hiddenApps.clear();
		hiddenApps.addAll(AppUtils.getHiddenApps(appContext));
		iconPackName = AppUtils.getIconPack(appContext);


		if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			hasContactsPermission = true;
		}
		mainLayout.setPadding(0, 0, 0, 0);
		pageItems = layoutStore.loadList(pageId);

		int maxItems = 35;
		if (pageItems.size() == 0) {
			int emptySlots = maxItems - pageItems.size();
			for (int i = 0; i < emptySlots; i++) {
				pageItems.add("TAG_EMPTY");

			}
			layoutStore.saveList(pageId, pageItems);
		}
		flowLayout.removeAllViews();
		widgetLayout.removeAllViews();

		for (int i = 0; i < pageItems.size(); i++) {
			Log.e("app_id", "" + i);
			String appData = pageItems.get(i);
			final String[] appDataArray = appData.split("//");
			String tagString = appDataArray[0];

			// The replacement is only in memory: this pass still builds from the old tag, and the
			// stored list changes with the next saveList of pageItems, such as the one for an
			// unknown package below.
			if (appDataArray.length > 1) {
				if (hiddenApps.contains(appDataArray[1])) {
					pageItems.set(i, "TAG_EMPTY");
				}
			}

			// An empty cell shows only an empty label; it exists as a drop target tagged
			// STILL_VIEW, so items can be dragged into this slot.
			if (tagString.equalsIgnoreCase("TAG_EMPTY")) {
				LinearLayout linearLayout = new LinearLayout(appContext);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
				flowLayout.addView(linearLayout);

				ImageView iconImageView = new ImageView(appContext);
				int iconSize = (iconScalePercent * screenWidth) / 100;
				iconImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

				linearLayout.setOnDragListener(this);

				linearLayout.setTag("STILL_VIEW");
				linearLayout.setId(i);
				TextView labelTextView = new TextView(appContext);
				labelTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (!isTablet) {
					labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
				}
				labelTextView.setTextColor(Color.WHITE);
				labelTextView.setGravity(Gravity.CENTER);
				linearLayout.addView(labelTextView);

				linearLayout.setGravity(Gravity.CENTER);
			} else {
				// App entries are TAG_APP//package//activity with an optional fourth field holding
				// a profile code; a missing field or "0.0" means the main user.
				if (tagString.equalsIgnoreCase("TAG_APP")) {
					final String packageName = appDataArray[1];
					final String activityName = appDataArray[2];

					if (!hiddenApps.contains(packageName)) {
						LinearLayout linearLayout = new LinearLayout(appContext);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
						linearLayout.setLayoutParams(linearLayoutParams);
						linearLayout.setGravity(Gravity.CENTER);
						final ImageView iconImageView = new ImageView(appContext);

						int iconSize = (iconScalePercent * screenWidth) / 100;
						iconImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

						final Drawable iconDrawable = AppUtils.getAppIcon(appContext, packageName, activityName,
								iconPackName);
						iconImageView.setImageDrawable(iconDrawable);

						// For another profile the icon is replaced by the badged icon that
						// LauncherApps returns for that user; if the package lists several
						// activities, the last one's icon stays.
						if (appDataArray.length == 4) {
							if (!appDataArray[3].equalsIgnoreCase("0.0")) {
								final int userHandleCode = Integer.parseInt(appDataArray[3]);


								if (userHandleCode != 0) {
									LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
									final UserHandle profile = AppUtils.getUserHandle(userHandleCode);
									List<LauncherActivityInfo> activities = launcherApps.getActivityList(packageName, profile);
									for (LauncherActivityInfo info : activities) {
										Drawable badgedIcon = info.getBadgedIcon(0);
										iconImageView.setImageDrawable(badgedIcon);
									}
								}
							}
						}
						// The listed "#" package names are built-in items that get a bundled icon
						// here and a fixed label below.
						if (packageName.equalsIgnoreCase("#dialer"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));

						if (packageName.equalsIgnoreCase("#Settings"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));

						if (packageName.equalsIgnoreCase("#Myfiles"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
						if (packageName.equalsIgnoreCase("#Thispc"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mycomputer, null));
						if (packageName.equalsIgnoreCase("#Recyclebin"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.recyclebinimage, null));
						if (packageName.equalsIgnoreCase("#Bubblechat"))
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bubblechat, null));
						if (packageName.equalsIgnoreCase("#Atmequiz")) {
							iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.quiz, null));
							Glide.with(appContext).load(R.drawable.quiz).into(iconImageView);
						}
						linearLayout.addView(iconImageView);

						final TextView labelTextView = new TextView(appContext);
						labelTextView.setTypeface(typeface);
						if (!isTablet) {
							labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.app_name_size));
						}
						// The label comes from the installed package, and a package the manager
						// cannot find yields "(unknown)". The built-in "#" entries get their fixed
						// names afterwards, so they never keep "(unknown)" and are not removed
						// below.
						final PackageManager packageManager = appContext.getApplicationContext().getPackageManager();
						ApplicationInfo applicationInfo = null;
						try {
							applicationInfo = packageManager.getApplicationInfo(packageName, 0);
						} catch (final PackageManager.NameNotFoundException e) {
						}
						String applicationName = (String) (applicationInfo != null
								? packageManager.getApplicationLabel(applicationInfo)
								: "(unknown)");
						if (packageName.equalsIgnoreCase("#dialer"))
							applicationName = "Dialer";
						if (packageName.equalsIgnoreCase("#Settings"))
							applicationName = "Computer Settings";
						if (packageName.equalsIgnoreCase("#Myfiles"))
							applicationName = "User";
						if (packageName.equalsIgnoreCase("#Thispc"))
							applicationName = "This PC";
						if (packageName.equalsIgnoreCase("#Recyclebin"))
							applicationName = "Bin";
						if (packageName.equalsIgnoreCase("#Bubblechat"))
							applicationName = "Bubble Chat";
						if (packageName.equalsIgnoreCase("#Atmequiz"))
							applicationName = "";
						labelTextView.setText(applicationName);
						labelTextView.setPadding(0, 5, 0, 0);
						labelTextView.setGravity(Gravity.CENTER);
						labelTextView.setShadowLayer(1, 1, 1, Color.parseColor("#333333"));
						linearLayout.addView(labelTextView);
						labelTextView.setTextColor(Color.WHITE);
						flowLayout.addView(linearLayout);

						linearLayout.setOnDragListener(this);

						linearLayout.setTag("STILL_VIEW");
						linearLayout.setId(i);

						// Down shrinks the cell to 0.95, stores its screen position, the raw point
						// and the index, and schedules longPressRunnable after 600 ms; up restores
						// the size and launches the app if the press was shorter; a move past 20
						// px or a cancel removes the pending long press. Returning true consumes
						// every event, so touches on a cell do not reach the page's touch
						// listener.
						final int id = i;
						linearLayout.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									linearLayout.getLocationOnScreen(location);
									pressedLayout = linearLayout;

									longPressPending = true;
									linearLayout.setScaleX(0.95f);
									linearLayout.setScaleY(0.95f);

									pressTime = System.currentTimeMillis();
									if (longPressPending) {
										longPressPending = false;

										longPressHandler.postDelayed(longPressRunnable, 600);
									}
									touchDownRawY = event.getRawY();
									touchDownRawX = event.getRawX();
									dragView = iconImageView;
									dragIndex = id;
									dragStartX = touchDownRawX;
									dragStartY = touchDownRawY;
									// userId is parsed with Integer.parseInt when the long press
									// fires, so the menu is opened with user 0 for entries that
									// have only three fields or the main-user value "0.0".
									if (appDataArray.length == 4 && !appDataArray[3].equalsIgnoreCase("0.0"))
										userId = appDataArray[3];
									else
										userId = "0";
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {

									linearLayout.setScaleX(1f);
									linearLayout.setScaleY(1f);
									longPressPending = false;
									releaseTime = System.currentTimeMillis();
									// Example: an up after 450 ms cancels the pending runnable and
									// launches; an up after 700 ms launches nothing, because the
									// runnable already opened the menu and started a drag at 600
									// ms.
									if ((releaseTime - pressTime) < 600) {
										longPressHandler.removeCallbacks(longPressRunnable);
										// A four-field entry other than "0.0" launches in the
										// profile that AppUtils.getUserHandle maps its code to;
										// every other entry launches with a null handle.
										if (appDataArray.length == 4) {

											String uId = appDataArray[3];

											if (!uId.equalsIgnoreCase("0.0")) {
												int userID = Integer.parseInt(uId);
												UserHandle userHandle = AppUtils.getUserHandle(userID);
												AppLauncher.launchActivity(getActivity(), packageName, activityName,
														userHandle, iconImageView);
											} else {
												AppLauncher.launchActivity(getActivity(), packageName, activityName,
														null, iconImageView);
											}
										} else {
											AppLauncher.launchActivity(getActivity(), packageName, activityName, null,
													iconImageView);
										}
									}

								}

								// Example: touch down at raw x 500; a move to 521 passes the 20 px
								// limit and cancels the long press, so the cell then only launches
								// if released within 600 ms of the touch down.
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									float rawX = event.getRawX();
									float rawY = event.getRawY();
									float difference = 20;
									if (rawX > touchDownRawX + difference || rawX < touchDownRawX - difference
											|| rawY > touchDownRawY + difference || rawY < touchDownRawY - difference) {
										longPressHandler.removeCallbacks(longPressRunnable);
									}
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									longPressHandler.removeCallbacks(longPressRunnable);
									linearLayout.setScaleX(1f);
									linearLayout.setScaleY(1f);
								}

								return true;
							}
						});
						// When the package manager cannot find the app, its cell is replaced by an
						// empty drop target of the same size and index, and the entry is saved as
						// TAG_EMPTY, so the slot is free from then on.
						if (labelTextView.getText().toString().equalsIgnoreCase("(unknown)")) {
							flowLayout.removeView(linearLayout);

							LinearLayout emptyLayout = new LinearLayout(appContext);
							emptyLayout.setLayoutParams(linearLayoutParams);
							flowLayout.addView(emptyLayout);

							ImageView iv = new ImageView(appContext);
							iv.setLayoutParams(new LinearLayout.LayoutParams(3, 3));
							emptyLayout.addView(iv);
							emptyLayout.setOnDragListener(this);
							emptyLayout.setTag("STILL_VIEW");
							emptyLayout.setId(i);
							pageItems.set(i, "TAG_EMPTY");
							layoutStore.saveList(pageId, pageItems);
						}


					} else {
						LinearLayout emptyLayout = new LinearLayout(appContext);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(18 * screenWidth / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
						emptyLayout.setLayoutParams(layoutParams);
						flowLayout.addView(emptyLayout);

						ImageView iv = new ImageView(appContext);
						iv.setLayoutParams(new LinearLayout.LayoutParams(3, 3));
						emptyLayout.addView(iv);
						emptyLayout.setOnDragListener(this);
						emptyLayout.setTag("STILL_VIEW");
						emptyLayout.setId(i);
					}

				} else if (tagString.equalsIgnoreCase("TAG_WIDGET")) {

					// Widget entries hold the widget id as second field, followed by optional
					// position and size fields. No view is built while the application's widget
					// manager or host is null, and the host's views are cast to
					// SwipeWidgetHostView, so the host has to create that class.
					final int appWidgetId = Integer.parseInt(appDataArray[1]);
					if (Lotusinfotech_Dark_MyApplication.widgetManager != null && Lotusinfotech_Dark_MyApplication.widgetHost != null) {
						Log.d("appWidgetId", "addWidgetToHome: " + appWidgetId);

						final AppWidgetProviderInfo appWidgetInfo = Lotusinfotech_Dark_MyApplication.widgetManager.getAppWidgetInfo(appWidgetId);

						final SwipeWidgetHostView hostView =
								(SwipeWidgetHostView) Lotusinfotech_Dark_MyApplication.widgetHost.createView(
										appContext.getApplicationContext(), appWidgetId, appWidgetInfo);

						hostView.setAppWidget(appWidgetId, appWidgetInfo);
						hostView.setId(i);

						// The Widget will be placed inside a RelativeLayout.
						// It prevents the Widget to take up the whole screen.
						final RelativeLayout widgetFrame = new RelativeLayout(appContext);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50 * screenWidth / 100, 20 * screenHeight / 100);

						widgetFrame.setLayoutParams(params);
						widgetFrame.addView(hostView);
						widgetLayout.addView(widgetFrame);

						hostView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

						hostView.setOnLongClickListener(new WidgetLongClickListener(this, widgetFrame, hostView, i, appWidgetId));
						widgetFrame.setOnLongClickListener(new WidgetLongClickListener(this, widgetFrame, hostView, i, appWidgetId));
						String widgetData = pageItems.get(i);
						String[] widgetDataArray = widgetData.split("//");

						// Defaults: x at 50% of screenWidth, y 0, width 50% and height 30% of
						// screenWidth. startWidgetResize appends a new LOC or SIZE pair after each
						// gesture, and later fields overwrite earlier ones here:
						// "TAG_WIDGET//12//LOC_X_10.0//LOC_Y_80.0//LOC_X_40.0" places the frame at
						// x 40.
						int widgetWidth = 50 * screenWidth / 100;
						float widgetPositionX = widgetWidth;
						float widgetPositionY = 0;
						int widgetHeight = 30 * screenWidth / 100;
						for (String widgetPositionString : widgetDataArray) {
							if (widgetPositionString.startsWith("LOC_X_")) {
								widgetPositionX = Float.parseFloat(widgetPositionString.replace("LOC_X_", ""));
							} else if (widgetPositionString.startsWith("LOC_Y_")) {
								widgetPositionY = Float.parseFloat(widgetPositionString.replace("LOC_Y_", ""));
							} else if (widgetPositionString.startsWith("SIZE_X_")) {
								widgetWidth = Integer.parseInt(widgetPositionString.replace("SIZE_X_", ""));
							} else if (widgetPositionString.startsWith("SIZE_Y_")) {
								widgetHeight = Integer.parseInt(widgetPositionString.replace("SIZE_Y_", ""));
							}

						}

						widgetFrame.setX(widgetPositionX);
						widgetFrame.setY(widgetPositionY);
						// These params replace the 50% by 20% ones set when the frame was created,
						// so the stored or default size decides the final frame size.
						widgetFrame.setLayoutParams(new RelativeLayout.LayoutParams(widgetWidth, widgetHeight));
					}

				} else if (tagString.equalsIgnoreCase("TAG_CONTACT")) {


					if (hasContactsPermission) {

						String tagStringData = pageItems.get(i);
						String[] contactDataArray = tagStringData.split("//");
						String contactUri = contactDataArray[1];
						String contactNumber = contactDataArray[2];
						ContentResolver cr = appContext.getContentResolver();
						Uri contactDataUri = Uri.parse(contactUri + "//" + contactNumber);
						Cursor cur = cr.query(contactDataUri,
								null, null, null, null);
						if (cur != null && cur.moveToFirst()) {

							// The first row supplies the id and lookup key for the touch listener,
							// the number, the thumbnail URI and the display name; the label falls
							// back to the number when the name is null.
							long contactId = cur
									.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
							String lookupKey = cur.getString(
									cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));

							int phoneNumberIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							String contactImageUriString = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

							String phoneNumber = cur.getString(phoneNumberIndex);

							LinearLayout linearLayout = new LinearLayout(appContext);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.setGravity(Gravity.CENTER);

							LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
							linearLayout.setLayoutParams(linearLayoutParams);
							final ImageView iconImageView = new ImageView(appContext);

							int iconSize = (iconScalePercent * screenWidth) / 100;
							iconImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

							final Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null);
							// The anonymous contact icon is tinted with the accent colour and
							// serves as the placeholder while Glide loads the thumbnail;
							// ContextIconTarget puts the result into the icon view.
							iconDrawable.setColorFilter(AppUtils.getAccentColor(appContext), PorterDuff.Mode.MULTIPLY);

							Glide.with(appContext).asBitmap().load(contactImageUriString).placeholder(iconDrawable).into(new ContextIconTarget(this, iconImageView, iconImageView));

							linearLayout.addView(iconImageView);

							final TextView labelTextView = new TextView(appContext);
							labelTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							labelTextView.setTypeface(typeface);
							if (!isTablet) {
								labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.home_name_size));
							}

							String name = phoneNumber;

							int displayNameIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

							if (cur.getString(displayNameIndex) != null) {
								name = cur.getString(displayNameIndex);
							}
							labelTextView.setText(name);
							labelTextView.setShadowLayer(1, 1, 1, Color.parseColor("#333333"));
							labelTextView.setGravity(Gravity.CENTER);
							linearLayout.addView(labelTextView);
							labelTextView.setTextColor(Color.WHITE);
							flowLayout.addView(linearLayout);

							labelTextView.setMaxLines(1);
							labelTextView.setEllipsize(TextUtils.TruncateAt.END);

							linearLayout.setOnDragListener(this);

							linearLayout.setTag("STILL_VIEW");
							linearLayout.setId(i);

							linearLayout.setOnTouchListener(
									new ContactDragTouchListener(this, appContext, linearLayout, contactId, lookupKey));


						}
						// The cursor is closed whether or not it had a row.
						if (cur != null) {
							cur.close();
						}

					}
				} else if (tagString.equalsIgnoreCase("TAG_FOLDER")) {
					String folderData = pageItems.get(i);
					String[] folderDataArray = folderData.split("//");
					String folderName = "New Folder";

					// The folder name is the third field. An entry of the form TAG_FOLDER//id with
					// no name keeps the default name.
					if (folderDataArray.length > 2) {
						folderName = folderDataArray[2];
					}
					ArrayList<String> folderItems = layoutStore.loadList(folderDataArray[1]);

					LinearLayout linearLayout = new LinearLayout(appContext);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
					linearLayout.setGravity(Gravity.CENTER);

					ImageView iconImageView = new ImageView(appContext);

					int iconSize = (iconScalePercent * screenWidth) / 100;
					iconImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
					iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.folder_icon, null));
					linearLayout.addView(iconImageView);

					final TextView labelTextView = new TextView(appContext);
					labelTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					labelTextView.setTypeface(typeface);
					if (!isTablet) {
						labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimension(R.dimen.home_name_size));
					}
					labelTextView.setText(folderName);
					labelTextView.setShadowLayer(1, 1, 1, Color.parseColor("#333333"));
					labelTextView.setGravity(Gravity.CENTER);
					linearLayout.addView(labelTextView);
					labelTextView.setTextColor(Color.WHITE);
					flowLayout.addView(linearLayout);
					labelTextView.setMaxLines(1);
					labelTextView.setEllipsize(TextUtils.TruncateAt.END);

					linearLayout.setOnDragListener(this);

					// The STILL_VIEW_FOLDER tag makes onDrag treat a drop here as adding an app to
					// the folder list named by the second field; FolderDragHandler handles touches
					// on the folder.
					linearLayout.setTag("STILL_VIEW_FOLDER");
					linearLayout.setId(i);

					linearLayout.setOnTouchListener(
							new FolderDragHandler(this, appContext, linearLayout, folderDataArray));
				}
			}

		}

	}

	/**
	 * Runs killBackgroundApps off the main thread and reports freeMemory when done; an exception
	 * is swallowed, so the toast then shows the value left by the last complete run, or 0.
	 */
	public final class CleanRamTask extends AsyncTask<String, Void, String> {
		public final HomeFragment home = HomeFragment.this;

		@Override
		public final void onPreExecute() {
		}

		@Override
		public final String doInBackground(String... params) {
			try {
				killBackgroundApps();
			} catch (final Exception e) {
			}
			return null;
		}

		@SuppressLint("WrongConstant")
		@Override
		public final void onPostExecute(final String result) {
			// HideProgressRunnable is posted for one second later; the toast, e.g. "150 mb free",
			// appears only while the fragment is attached.
			new Handler().postDelayed(new HideProgressRunnable(this), 1000);
			if (isAdded()) {
				Toast.makeText(appContext, freeMemory + " mb" + " free", Toast.LENGTH_LONG).show();
			}
			if (!AppUtils.isPremium(appContext)) {
				Activity activity = getActivity();

			}

		}

		@Override
		public final void onProgressUpdate(final Void... values) {
		}
	}

	/**
	 * Page menu for a background touch. It stores context and anchor, sets rowCount from
	 * orientation, then adds rows: "set as default" only while this launcher is not the default
	 * home, apps, contacts, widgets, folder, new page, "remove page" only when more than one page
	 * exists, refresh, phone settings and launcher settings. The popup is focusable, 40% of
	 * screenWidth wide and one row tall per item. Each item highlights, then after 200 ms closes
	 * the menu and acts.
	 */
	@SuppressLint("WrongConstant")
	public final void showHomeMenu(final Context context, View view, final float popupX, final float popupY) {
		appContext = context;
		dragView = view;
		if (!Lotusinfotech_Dark_MainActivity.isPortrait) {
			rowCount = 4;
		} else {
			rowCount = 5;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setBackground(context.getResources().getDrawable(R.drawable.popupbg));
		layout.setOrientation(LinearLayout.VERTICAL);
		int linearLayoutWidth = (columnWidthPercent * screenWidth) / 100;
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(linearLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(linearLayoutParams);

		final Drawable ramBoostDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ram_boost, null);
		final Drawable phoneSettingsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.phone_settings, null);
		final Drawable launcherSettingsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_personalize, null);
		final Drawable addAppsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_add_apps, null);
		final Drawable addContactsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_contacts, null);
		final Drawable addWidgetsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_newwidget, null);
		final Drawable createFolderDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.folder_icon, null);
		final Drawable addPageDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.add_new_windw, null);
		final Drawable removePageDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.remove_new_window, null);

		if (!HomeLauncherHelper.isDefaultHome(context)) {
			LinearLayout setDefaultButton = createMenuItem(context,
					ResourcesCompat.getDrawable(context.getResources(), R.drawable.set_as_default_icon, null), R.string.set_as_default_home);
			layout.addView(setDefaultButton);

			setDefaultButton.setOnClickListener(new SetDefaultClickListener(setDefaultButton, context));
		}
		final LinearLayout addAppsLayout = createMenuItem(context, addAppsDrawable, R.string.add_apps);
		final LinearLayout addContactsLayout = createMenuItem(context, addContactsDrawable, R.string.add_new_contacts);
		final LinearLayout addWidgetLayout = createMenuItem(context, addWidgetsDrawable, R.string.new_widgets);
		final LinearLayout createFolderLayout = createMenuItem(context, createFolderDrawable, R.string.create_folder);
		final LinearLayout addPageLayout = createMenuItem(context, addPageDrawable, R.string.add_new_page);
		final LinearLayout removePageLayout = createMenuItem(context, removePageDrawable, R.string.remove_page);
		LinearLayout cleanMemoryLayout = createMenuItem(context, ramBoostDrawable, R.string.refresh);
		final LinearLayout phoneSettingsLayout = createMenuItem(context, phoneSettingsDrawable, R.string.phone_set);
		final LinearLayout launcherSettingsLayout = createMenuItem(context, launcherSettingsDrawable,
				R.string.launcher_set);
		layout.addView(addAppsLayout);
		layout.addView(addContactsLayout);
		layout.addView(addWidgetLayout);
		layout.addView(createFolderLayout);
		layout.addView(addPageLayout);

		if (Lotusinfotech_Dark_MainActivity.pageNames.size() > 1) {
			layout.addView(removePageLayout);
		}
		layout.addView(cleanMemoryLayout);

		layout.addView(phoneSettingsLayout);
		layout.addView(launcherSettingsLayout);
		// Example in portrait on a 1080x2340 display with nine items: 117 px per row, 1053 px tall
		// and 432 px wide.
		int menuWidth = (40 * screenWidth) / 100, menuHeight;
		int childCount = layout.getChildCount();
		menuHeight = (rowCount * screenHeight) / 100 * childCount;

		layout.setPivotX(0);
		layout.setPivotY(0);
		// Unlike the item menus, the touch point only moves the scale pivot; the popup itself is
		// placed from bottom gravity with fixed offsets.
		if ((popupX + (40 * screenWidth) / 100) > screenWidth) {
			layout.setPivotX(screenWidth);
		}

		if ((popupY + menuHeight) > screenHeight) {
			layout.setPivotY(screenHeight);
		}
		// The old popup is closed before the shared reference is replaced, because afterwards
		// nothing could dismiss it.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		popupWindow = new PopupWindow(layout, menuWidth, menuHeight, true);

		popupWindow.showAtLocation(view, Gravity.BOTTOM, 150, 210);

		// Installed providers are sorted by WidgetLabelComparator, a failed sort leaving them in
		// the returned order, and then reversed. Each row binds its provider through
		// WidgetBindClickListener, and the dialog only opens while the activity is not finishing,
		// at 90% of screenWidth.
		addWidgetLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					View highlighted = ViewHandlers.highlight(addWidgetLayout, Color.WHITE);
					highlighted.postDelayed(new Runnable() {
						@Override
						public void run() {
							popupWindow.dismiss();
							AppWidgetManager widgetManager = Lotusinfotech_Dark_MyApplication.widgetManager;
							if (widgetManager != null) {
								List<AppWidgetProviderInfo> providers = widgetManager.getInstalledProviders();
								Dialog dialog = new Dialog(appContext);
								ScrollView scrollView = new ScrollView(appContext);
								LinearLayout listLayout = new LinearLayout(appContext);
								scrollView.addView(listLayout);
								listLayout.setOrientation(LinearLayout.VERTICAL);
								dialog.setContentView(scrollView);
								try {
									Collections.sort(providers, new WidgetLabelComparator(HomeFragment.this));
								} catch (Exception e) {
								}
								Collections.reverse(providers);
								Typeface menuTypeface = AppUtils.getTypeface(appContext);
								for (int j = 0; j < providers.size(); j++) {
									LinearLayout row = new LinearLayout(appContext);
									row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
									row.setOrientation(LinearLayout.HORIZONTAL);
									row.setGravity(Gravity.CENTER_VERTICAL);
									String label = providers.get(j).loadLabel(appContext.getPackageManager());
									Drawable icon = providers.get(j).loadIcon(appContext, DisplayMetrics.DENSITY_MEDIUM);
									TextView labelView = new TextView(appContext);
									LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									labelParams.setMargins(screenWidth * 5 / 100, 0, 0, 0);
									labelView.setLayoutParams(labelParams);
									labelView.setText(label);
									labelView.setTextColor(Color.parseColor("#333333"));
									if (!isTablet) {
										labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.home_name_size));
									}
									labelView.setTypeface(menuTypeface);
									ImageView iconView = new ImageView(appContext);
									int iconSize = screenWidth * 10 / 100;
									LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
									int iconMargin = screenWidth * 2 / 100;
									iconParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
									iconView.setLayoutParams(iconParams);
									iconView.setImageDrawable(icon);
									row.addView(iconView);
									row.addView(labelView);
									listLayout.addView(row);
									listLayout.setGravity(Gravity.CENTER_VERTICAL);
									row.setOnClickListener(new WidgetBindClickListener(HomeFragment.this, providers, j, dialog));
								}
								scrollView.setBackgroundColor(Color.parseColor("#e8e8e8"));
								if (getActivity() != null && !getActivity().isFinishing()) {
									dialog.show();
								}
								if (dialog.getWindow() != null) {
									dialog.getWindow().setLayout(screenWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
								}
							}
						}
					}, 200);
				}
			}
		});
		// Lists AppItem.apps with the icon-pack icon, replaced by the badged icon for apps of
		// other profiles; a row click goes to AddToHomeClickListener. Nothing opens while the list
		// is null.
		addAppsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					View highlighted = ViewHandlers.highlight(addAppsLayout, Color.WHITE);
					highlighted.postDelayed(new Runnable() {
						@Override
						public void run() {
							popupWindow.dismiss();
							if (AppItem.apps != null) {
								String iconPack = AppUtils.getIconPack(appContext);
								Dialog dialog = new Dialog(appContext);
								LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(screenWidth * 80 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
								LinearLayout container = new LinearLayout(appContext);
								container.setLayoutParams(dialogParams);
								container.setBackgroundColor(Color.parseColor("#e8e8e8"));
								dialog.setContentView(container);
								container.setOrientation(LinearLayout.VERTICAL);
								ScrollView scrollView = new ScrollView(appContext);
								container.addView(scrollView);
								FlowLayout appsLayout = new FlowLayout(appContext, null);
								scrollView.addView(appsLayout);
								for (int j = 0; j < AppItem.apps.size(); j++) {
									AppItem appItem = AppItem.apps.get(j);
									LinearLayout row = new LinearLayout(appContext);
									row.setOrientation(LinearLayout.HORIZONTAL);
									// Rows are 80% of screenWidth wide with icons of 10%, 864 and
									// 108 px at 1080.
									row.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * 80 / 100, FrameLayout.LayoutParams.WRAP_CONTENT));
									appsLayout.addView(row);
									ImageView iconView = new ImageView(appContext);
									int iconSize = screenWidth * 10 / 100;
									iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
									iconView.setImageDrawable(AppUtils.getAppIcon(appContext, appItem.packageName, appItem.className, iconPack));
									if (appItem.userHash != 0) {
										LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
										for (LauncherActivityInfo info : launcherApps.getActivityList(appItem.packageName,
												AppUtils.getUserHandle(appItem.userHash))) {
											iconView.setImageDrawable(info.getBadgedIcon(0));
										}
									}
									row.addView(iconView);
									TextView labelView = new TextView(appContext);
									if (!isTablet) {
										labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.home_name_size));
									}
									labelView.setTextColor(Color.parseColor("#111111"));
									labelView.setPadding(screenWidth * 5 / 100, 0, 0, 0);
									labelView.setText(appItem.label);
									row.addView(labelView);
									row.setGravity(Gravity.CENTER_VERTICAL);
									int rowPadding = screenWidth * 3 / 100;
									row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
									row.setOnClickListener(new AddToHomeClickListener(HomeFragment.this, row, appItem, appsLayout));
								}
								dialog.show();
							}
						}
					}, 200);
				}
			}
		});
		// Without READ_CONTACTS, permission is requested with code 121 and
		// onRequestPermissionsResult opens the picker once granted; otherwise the phone-number
		// picker starts with code 122, which onActivityResult turns into a contact entry.
		addContactsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(addContactsLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 121);
							return;
						}
						Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
						contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(contactPickerIntent, 122);
					}
				}, 200);
			}
		});
		createFolderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(createFolderLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						// The current time in milliseconds becomes the folder id and its
						// TagListStore key. The folder goes into the first slot of
						// AppUtils.getSlotOrder() that is still TAG_EMPTY, and nothing is
						// added if every slot is taken.
						String folderId = "" + System.currentTimeMillis();
						ArrayList<Integer> emptySlots = AppUtils.getSlotOrder();
						for (int j = 0; j < emptySlots.size(); j++) {
							int id = emptySlots.get(j);
							if (pageItems.get(id).equalsIgnoreCase("TAG_EMPTY")) {
								pageItems.set(id, "TAG_FOLDER" + "//" + folderId + "//New Folder");
								break;
							}
						}
						// The list is saved and the page rebuilt even when no free slot was found.
						layoutStore.saveList(pageId, pageItems);
						reloadHomeGrid();
					}
				}, 200);
			}
		});

		addPageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(addPageLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						// Adding a page is gated behind AppUtils.isPremium. The new page id
						// uses the current time, so it is different from earlier ids, and the same
						// id becomes the "load_home_" broadcast name.
						if (AppUtils.isPremium(context)) {
							// HOME_FRAGMENT_LIST holds the page ids; the new id is appended at its
							// end, and notifyPagesChanged is told that a page was added.
							ArrayList<String> pages = layoutStore.loadList("HOME_FRAGMENT_LIST");
							pages.add("HOME_" + System.currentTimeMillis() + "");
							layoutStore.saveList("HOME_FRAGMENT_LIST", pages);
							AppUtils.notifyPagesChanged(context, true);

						}
					}
				}, 200);
			}
		});
		// Removes this page's id from HOME_FRAGMENT_LIST; with a String argument List.remove drops
		// the first equal element. The item is only offered when more than one page exists.
		removePageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(removePageLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						ArrayList<String> pages = layoutStore.loadList("HOME_FRAGMENT_LIST");
						pages.remove(pageId);
						layoutStore.saveList("HOME_FRAGMENT_LIST", pages);
						AppUtils.notifyPagesChanged(context, false);
					}
				}, 200);
			}
		});
		launcherSettingsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(launcherSettingsLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						startActivity(new Intent(context, Lotusinfotech_Dark_LauncherSettings.class));
					}
				}, 200);
			}
		});
		phoneSettingsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(phoneSettingsLayout, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						startActivity(new Intent(Settings.ACTION_SETTINGS));
					}
				}, 200);
			}
		});
		// This item highlights with a plain colour at once, shows the loading cursor at the touch
		// point, and after 200 ms closes the menu and starts CleanRamTask.
		cleanMemoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanMemoryLayout.setBackgroundColor(Color.WHITE);
				loadingCursor.setVisibility(View.VISIBLE);
				loadingCursor.setX(popupX);
				loadingCursor.setY(popupY);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						// A new task per tap, since an AsyncTask instance can only be executed
						// once.
						new CleanRamTask().execute();
					}
				}, 200);
			}
		});
		layout.setScaleY(0);
		layout.setScaleX(0);
		layout.animate().scaleX(1).setDuration(300);
		layout.animate().scaleY(1).setDuration(300);
	}

	/**
	 * Menu for the app entry at index. Shortcuts come first, only when the app is not locked, this
	 * launcher is the default home (the platform serves shortcuts only to the default launcher)
	 * and the API is 25 or higher. Then come lock or unlock, hide, info, remove and uninstall; the
	 * built-in "#" entries keep only remove. The height is computed after that pruning, and
	 * placement follows showEditMenu, shifting left or up near the right or bottom edge.
	 */
	@SuppressLint("WrongConstant")
	public final void showAppMenu(View view, final int index, float popupX, float popupY, final int userHandleCode) {

		String appData = pageItems.get(index);
		String[] appDataArray = appData.split("//");
		int menuWidth, menuHeight;

		LinearLayout mainContainer = new LinearLayout(appContext);
		mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));

		final String packageName = appDataArray[1];
		String activityName = appDataArray[2];

		List<String> lockedApps = AppUtils.getLockedApps(appContext);
		if (lockedApps.contains(packageName)) {
			isLocked = true;
		} else {
			isLocked = false;
		}

		if (!isLocked && HomeLauncherHelper.isDefaultHome(appContext)) {
			LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
				// Dynamic, manifest and pinned shortcuts of the package are asked for in the
				// profile given by userHandleCode; each becomes a row that ShortcutClickListener
				// launches through LauncherApps.
				List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(
						new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(
								LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED),
						AppUtils.getUserHandle(userHandleCode));

				if (shortcuts != null) {

					for (int j = 0; j < shortcuts.size(); j++) {

						ShortcutInfo shortcutItem = shortcuts.get(j);
						Drawable shortcutIcon =
								launcherApps.getShortcutIconDrawable(shortcutItem, appContext.getResources().getDisplayMetrics().densityDpi);

						CharSequence chars = shortcutItem.getShortLabel();
						View shortcutView = AppUtils.createShortcutItem(appContext, shortcutIcon, "" + chars);

						mainContainer.addView(shortcutView);
						shortcutView.setOnClickListener(new ShortcutClickListener(launcherApps, shortcutItem));
					}
				}
			}
		}
		int lockLabelId;
		if (isLocked) {
			lockLabelId = R.string.unlock_str;

		} else {
			lockLabelId = R.string.lock_str;

		}

		LinearLayout lockButton = createMenuItem(appContext, ResourcesCompat.getDrawable(getResources(), isLocked ? R.drawable.unlock_icon : R.drawable.lock_icon, null), lockLabelId);
		mainContainer.addView(lockButton);
		LinearLayout hideButton = createMenuItem(appContext, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
		mainContainer.addView(hideButton);

		LinearLayout infoButton = createMenuItem(appContext, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
		mainContainer.addView(infoButton);

		LinearLayout removeButton = createMenuItem(appContext, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);
		mainContainer.addView(removeButton);
		LinearLayout uninstallButton = createMenuItem(appContext, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
		mainContainer.addView(uninstallButton);

		// removeAllViews drops the shortcut rows as well; the other buttons still get their
		// listeners below but are not shown.
		if (packageName.equalsIgnoreCase("#dialer")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Settings")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Myfiles")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Thispc")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Recyclebin")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Bubblechat")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}
		if (packageName.equalsIgnoreCase("#Atmequiz")) {
			mainContainer.removeAllViews();
			mainContainer.addView(removeButton);
		}

		menuWidth = (40 * screenWidth) / 100;
		int childCount = mainContainer.getChildCount();
		menuHeight = (rowCount * screenHeight) / 100 * childCount;

		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, menuHeight));

		removeButton.setOnClickListener(new RemoveAppClickListener(this, removeButton, index));

		lockButton.setOnClickListener(new HomeLockClickListener(this, lockButton, packageName, activityName));

		hideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hideToast = "";

				// Hiding is gated behind AppUtils.isPremium; otherwise only the feature notice
				// is shown.
				if (AppUtils.isPremium(appContext)) {
					// After hiding, the menu closes and another activity is started; when hiding
					// is refused the menu stays open and only the notice appears.
					AppUtils.hideApp(appContext, packageName);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					Intent intent = new Intent(appContext, Lotusinfotech_Dark_BlackActivity.class);
					startActivity(intent);
					hideToast = getString(R.string.app_hidden);
				} else
					hideToast = getString(R.string.prime_fea);

				Toast.makeText(appContext, hideToast, Toast.LENGTH_SHORT).show();
			}
		});
		// Opens the system details screen for the package through a "package:" URI; when no
		// activity handles it, the list of all applications opens instead.
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View highlighted = ViewHandlers.highlight(infoButton, Color.WHITE);
				highlighted.postDelayed(new Runnable() {
					@Override
					public void run() {
						infoButton.setBackgroundColor(Color.TRANSPARENT);
						if (popupWindow != null) {
							popupWindow.dismiss();
						}

						try {
							Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

							intent.setData(Uri.parse("package:" + packageName));
							startActivity(intent);
						} catch (final ActivityNotFoundException e) {
							startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
						}
					}
				}, 200);
			}
		});
		uninstallButton.setOnClickListener(new HomeUninstallClickListener(uninstallButton, packageName));

		mainContainer.setPivotX(0);
		mainContainer.setPivotY(0);
		if ((popupX + (40 * screenWidth) / 100) > screenWidth) {
			popupX = popupX - (40 * screenWidth) / 100;
			mainContainer.setPivotX(screenWidth);
		}

		if ((popupY + menuHeight) > screenHeight) {
			popupY = popupY - menuHeight;
			mainContainer.setPivotY(screenHeight);
		}
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		popupWindow = new PopupWindow(mainContainer, menuWidth, menuHeight, false);

		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) popupX, (int) popupY);

		popupWindow.setFocusable(false);
		mainContainer.setScaleY(0);
		mainContainer.setScaleX(0);
		mainContainer.animate().scaleX(1).setDuration(300);
		mainContainer.animate().scaleY(1).setDuration(300);

	}

	/**
	 * Removes the widget edit overlay that startWidgetResize recorded in AppUtils and makes the
	 * frame background transparent; the overlayShown flag turns further calls into no-ops until a
	 * new overlay is shown.
	 */
	public static void dismissOverlay() {
		if (AppUtils.overlayShown) {
			AppUtils.overlayShown = false;
			AppUtils.overlayParent.setBackgroundColor(Color.TRANSPARENT);
			AppUtils.overlayParent.removeView(AppUtils.overlayHandle);
			AppUtils.overlayParent.removeView(AppUtils.overlayLayer);
		}
	}

	/**
	 * Handles two results: the widget bind screen, code widgetRequestCode, and the contact picker,
	 * code 122. A picked contact goes into the first TAG_EMPTY slot in AppUtils.getSlotOrder()
	 * order as "TAG_CONTACT//" plus its URI; the list is saved and the page rebuilt even when no
	 * slot was free.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A widget is appended only on RESULT_OK. The id allocated before the bind screen opened is
		// the fallback when the result has no extra, and a refused bind releases that id.
		if (requestCode == widgetRequestCode) {
			if (resultCode == Activity.RESULT_OK) {

				Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
				if (bundle != null) {
					int appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId);
					// addWidgetItem appends instead of filling a slot, so the new widget entry
					// lands after all existing entries.
					addWidgetItem(appWidgetId);
				}
			} else {
				if (Lotusinfotech_Dark_MyApplication.widgetHost != null && pendingWidgetId != -1) {
					Lotusinfotech_Dark_MyApplication.widgetHost.deleteAppWidgetId(pendingWidgetId);
				}
				// The "not given" toast appears for any result other than RESULT_OK, including a
				// cancelled bind screen.
				Toast.makeText(appContext, "not given", Toast.LENGTH_LONG).show();
			}
		}

		if (requestCode == 122 && resultCode == Activity.RESULT_OK && data != null) {
			Uri contactData = data.getData();
			Log.e("contactUri", "" + contactData);
			ArrayList<Integer> emptySlots = AppUtils.getSlotOrder();
			for (int j = 0; j < emptySlots.size(); j++) {
				int id = emptySlots.get(j);
				if (pageItems.get(id).equalsIgnoreCase("TAG_EMPTY")) {
					pageItems.set(id, "TAG_CONTACT//" + contactData);
					break;
				}
			}
			layoutStore.saveList(pageId, pageItems);
			reloadHomeGrid();
		}

	}


	/**
	 * The context goes into a static field, so the page attached last sets the context all pages
	 * use.
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		appContext = context;
	}

	/**
	 * Sets the page up in a fixed order: sizes first, since every view size depends on them, then
	 * views and edge zones, TagListStore and the location buffer, the long-press runnable, and
	 * only then the first reloadHomeGrid, which reads all of these. The first time FIRST_HOME is
	 * created it also seeds three built-in items.
	 */
	@SuppressLint({"RestrictedApi", "WrongConstant"})
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// In landscape the two display metrics are stored swapped, so screenWidth holds the shorter
		// side in both orientations. In portrait a cell is 20% of the width by 13/120 of the
		// height, and in landscape 20% of screenWidth by 10% of screenHeight, or 11% on tablets.
		// Example for a 1080x2340 portrait display: screenWidth 1080, cellWidth 216, cellHeight
		// 253.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (Lotusinfotech_Dark_MainActivity.isPortrait) {

			screenWidth = getResources().getDisplayMetrics().widthPixels;
			screenHeight = getResources().getDisplayMetrics().heightPixels;
			cellWidth = (20 * screenWidth / 100);
			cellHeight = (13 * screenHeight / 120);

		} else {

			screenWidth = getResources().getDisplayMetrics().heightPixels;
			screenHeight = getResources().getDisplayMetrics().widthPixels;

			cellWidth = (20 * screenWidth / 100);
			if (!isTablet)
				cellHeight = (10 * screenHeight / 100);
			else
				cellHeight = (11 * screenHeight / 100);
		}

		// Inflate the home page layout
		View layout = layoutInflater.inflate(R.layout.lotusinfotechdark_home_frag, viewGroup, false);
		// The edge zones get their tags and this fragment as drag listener, so onDrag can start
		// and cancel page scrolls for them.
		goToRight = layout.findViewById(R.id.go_to_right);
		goToLeft = layout.findViewById(R.id.go_to_left);
		goToRight.setTag("GO_TO_RIGHT");
		goToRight.setOnDragListener(this);
		goToLeft.setTag("GO_TO_LEFT");
		goToLeft.setOnDragListener(this);
		mainLayout = layout.findViewById(R.id.mainlay);

		flowLayout = layout.findViewById(R.id.home_lay);
		widgetLayout = layout.findViewById(R.id.home_widget_lay);

		colors.add("#1d2729");

		loadingCursor = layout.findViewById(R.id.loading_cursor);
		loadingCursor.setVisibility(View.GONE);
		// The cursor is 8% of screenWidth square, 86 px at 1080.
		loadingCursor.setLayoutParams(new RelativeLayout.LayoutParams((8 * screenWidth) / 100, (8 * screenWidth) / 100));
		// With screenWidth 1080 these are 345x345, 712x345, 162x162, 162x345 and 345x162 px.
		cellParams.add(new LinearLayout.LayoutParams((32 * screenWidth) / 100, (32 * screenWidth) / 100));
		cellParams.add(new LinearLayout.LayoutParams((66 * screenWidth) / 100, (32 * screenWidth) / 100));
		cellParams.add(new LinearLayout.LayoutParams((15 * screenWidth) / 100, (15 * screenWidth) / 100));
		cellParams.add(new LinearLayout.LayoutParams((15 * screenWidth) / 100, (32 * screenWidth) / 100));
		cellParams.add(new LinearLayout.LayoutParams((32 * screenWidth) / 100, (15 * screenWidth) / 100));
		recycleBin = layout.findViewById(R.id.recyler_bin);
		delayHandler = new Handler();
		// hintRunnable runs after 5 s unless a touch on a widget overlay removes it first.
		delayHandler.postDelayed(hintRunnable, 5000);
		layoutStore = new TagListStore(appContext);
		location = new int[2];
		longPressHandler = new Handler();
		// Runs 600 ms after a touch down that no up, move or cancel has cancelled: vibrates, opens
		// the app menu at the touch-down point, then turns the pressed cell into a drag whose
		// local state is the cell itself, which onDrag reads back with getLocalState.
		longPressRunnable = new Runnable() {
			@Override
			public void run() {
				Log.e("one_sec", "----------");
				AppUtils.vibrate(appContext);
				// Opened before the drag starts; the first drag move past 2% of screenWidth closes
				// it again in onDrag.
				showAppMenu(dragView, dragIndex, dragStartX, dragStartY, Integer.parseInt(userId));
				// Marks this page as the drag source. The receiving page treats the drop as
				// cross-page when AppUtils.dragging is set, and finds the source list through
				// this id.
				AppUtils.dragSourcePage = pageId;
				// DRAG_VIEW tells onDrag that an app cell is moving; ACTION_DRAG_ENDED sets it
				// back to STILL_VIEW.
				pressedLayout.setTag("DRAG_VIEW");
				final View.DragShadowBuilder shadow = new IconDragShadow(pressedLayout);
				// startDragAndDrop exists from API 24 and older versions use startDrag; no clip
				// data is passed, since the item travels only as local state.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					pressedLayout.startDragAndDrop(null, shadow, pressedLayout, View.DRAG_FLAG_OPAQUE);
				} else {
					pressedLayout.startDrag(null, shadow, pressedLayout, 0);
				}
				// The original stays invisible while its shadow follows the finger; the post in
				// ACTION_DRAG_ENDED makes it visible again.
				pressedLayout.setVisibility(View.INVISIBLE);
			}
		};
		reloadHomeGrid();
		int recyclebinSize = screenWidth * 20 / 100;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(recyclebinSize, recyclebinSize);
		recycleBin.setImageResource(R.drawable.recyle_bin);
		recycleBin.setLayoutParams(params);
		recycleBin.setBackgroundColor(Color.RED);
		recycleBin.setVisibility(View.GONE);

		rightHandler = new Handler();
		leftHandler = new Handler();
		// The gesture callbacks anchor their menus on the flow layout.
		gestureDetector = new GestureDetector(appContext, new HomeGestureListener(flowLayout));
		flowLayout.setOnTouchListener(new HomePageTouchListener(this));
		// On FIRST_HOME, "done" is written under "home_add_first" in "mypref" before adding, so
		// the three built-in items are only added while that preference is empty. addAppItem saves
		// each one and the rebuild shows them. A notification appears while this launcher is not
		// the default home, and any failure there is ignored.
		if (pageId.equalsIgnoreCase("FIRST_HOME")) {
			SharedPreferences sharedPrefs = appContext.getSharedPreferences("mypref", Context.MODE_PRIVATE);
			String firstHome = sharedPrefs.getString("home_add_first", "");
			if (firstHome.equalsIgnoreCase("")) {

				sharedPrefs.edit().putString("home_add_first", "done").commit();
				addAppItem("#Myfiles", "#Myfiles");
				addAppItem("#Thispc", "#Thispc");
				addAppItem("#Settings", "#Settings");
				reloadHomeGrid();
				try {
					if (!HomeLauncherHelper.isDefaultHome(appContext)) {
						NotificationHelper notificationHelper = new NotificationHelper(appContext);
						notificationHelper.showDefaultNotification();
					}
				} catch (Exception ex) {
				}
			}
		}
		return layout;
	}

	/**
	 * LocalBroadcastManager keeps one instance per process, so unregistering through appContext
	 * reaches the registration made in onCreate.
	 */
	@Override
	public final void onDestroy() {
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(homeReceiver);
		super.onDestroy();
	}

	/**
	 * Reacts only to the contacts request (121) from showHomeMenu: when granted, the picker starts
	 * with code 122, as it does when the permission already exists.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode,
	                                             String[] permissions, int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		if (requestCode == 121 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
			contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			startActivityForResult(contactPickerIntent, 122);

		}

	}

	/**
	 * Writes TAG_APP//package//activity into the first usable slot of pageItems and saves; it does
	 * not rebuild, so callers call reloadHomeGrid. The entry has no profile field and so belongs
	 * to the main user. pageItems must already be loaded and long enough for every index
	 * getSlotOrder returns.
	 */
	@SuppressLint("WrongConstant")
	public final void addAppItem(String packageName, String activityName) {
		ArrayList<Integer> emptySlots = AppUtils.getSlotOrder();
		for (int j = 0; j < emptySlots.size(); j++) {
			int slot = emptySlots.get(j);
			String slotData = pageItems.get(slot);
			// Slots are tried in the order given by AppUtils.getSlotOrder(). A slot holding a
			// hidden app is overwritten as if it were empty, after a toast with the package name.
			// An occupied slot is skipped, and if no slot qualifies the list is saved unchanged.
			if (slotData.contains("TAG_APP") && AppUtils.getHiddenApps(appContext).contains(slotData.split("//")[1])) {
				Toast.makeText(appContext, packageName, Toast.LENGTH_SHORT).show();
			} else if (!slotData.equalsIgnoreCase("TAG_EMPTY")) {
				continue;
			}
			pageItems.set(slot, "TAG_APP" + "//" + packageName + "//" + activityName);
			break;
		}
		layoutStore.saveList(pageId, pageItems);
	}

	/**
	 * One menu row: a horizontal layout columnWidthPercent percent of screenWidth wide and
	 * rowCount percent of screenHeight tall, with a 5% icon and a white ellipsized label. rowCount
	 * is read at call time, so showHomeMenu sets it before building rows. Example for 1080x2340 in
	 * portrait: 486x117 px with a 54 px icon.
	 */
	@SuppressLint("WrongConstant")
	public final LinearLayout createMenuItem(Context context, Drawable icon, int textId) {
		Typeface menuTypeface = AppUtils.getTypeface(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(columnWidthPercent * screenWidth / 100, rowCount * screenHeight / 100));
		int padding = screenWidth * 3 / 100;
		layout.setPadding(padding, 0, padding, 0);
		ImageView iconView = new ImageView(context);
		int iconSize = screenWidth * 5 / 100;
		iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
		iconView.setImageDrawable(icon);
		TextView labelView = new TextView(context);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(screenWidth * 2 / 100, 0, 0, 0);
		labelView.setLayoutParams(labelParams);
		labelView.setText(textId);
		if (!isTablet) {
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(R.dimen.home_name_size));
		}
		labelView.setEllipsize(TextUtils.TruncateAt.END);
		labelView.setTypeface(menuTypeface);
		labelView.setTextColor(Color.parseColor("#ffffff"));
		layout.addView(iconView);
		layout.addView(labelView);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		return layout;
	}

	/**
	 * Measures available memory in MB of 1048576 bytes, asks the system to kill background
	 * processes of each running process and installed package except those excluded below,
	 * measures again and stores the difference in freeMemory: 1200 MB before and 1350 after give
	 * 150. The two ratios are integer divisions and are only logged.
	 */
	@SuppressLint("MissingPermission")
	public final void killBackgroundApps() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memoryInfo);
		long availMem = memoryInfo.availMem;
		long availBefore = availMem / 1048576L;
		long availRatio = availMem / memoryInfo.totalMem;
		Log.i("tag1", String.valueOf(availBefore));
		Log.i("tag2", String.valueOf(availRatio));
		ActivityManager processManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = processManager.getRunningAppProcesses();
		for (int j = 0; j < runningAppProcesses.size(); j++) {
			// Running processes whose name contains "cleanram" are skipped.
			if (!runningAppProcesses.get(j).processName.contains("cleanram")) {
				processManager.killBackgroundProcesses(runningAppProcesses.get(j).processName);
			}
		}
		List<ApplicationInfo> installedApplications = appContext.getPackageManager().getInstalledApplications(0);
		ActivityManager packageKiller = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		String ownPackageName = appContext.getPackageName();
		for (ApplicationInfo applicationInfo : installedApplications) {
			int flags = applicationInfo.flags;
			int isSystem = 1;
			// FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and isSystem stays 1 only for
			// system apps.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
				isSystem = 0;
			}
			// && binds tighter than ||: a package is skipped when it is a system app whose name
			// contains "cleanram", or when it is this launcher itself.
			if (applicationInfo.packageName.contains("cleanram") && isSystem != 0 || applicationInfo.packageName.equals(ownPackageName)) {
				continue;
			}
			packageKiller.killBackgroundProcesses(applicationInfo.packageName);
		}
		activityManager.getMemoryInfo(memoryInfo);
		long availAfter = memoryInfo.availMem / 1048576L;
		Log.i("tag3", String.valueOf(availAfter));
		Log.i("tag4", String.valueOf(memoryInfo.availMem / memoryInfo.totalMem));
		freeMemory = availAfter - availBefore;
	}

	/**
	 * Slides target from the dragged item's slot back to its own place over 200 ms, undoing the
	 * slide from ACTION_DRAG_ENTERED. In every call here dragged and draggedRef are the same view,
	 * so the reference offsets are 0 and the start offset is dragged position minus target
	 * position: dragged at x 216 and target at 648 start the target 432 px left of its place.
	 * Nothing happens when draggedRef is null.
	 */
	public final void playReturnAnimation(View dragged, View draggedRef, View target) {
		if (draggedRef != null) {
			int[] draggedRefLocation = new int[2];
			draggedRef.getLocationInWindow(draggedRefLocation);
			int[] draggedLocation = new int[2];
			dragged.getLocationInWindow(draggedLocation);
			int offsetY = draggedRefLocation[1] - draggedLocation[1];
			int[] targetLocation = new int[2];
			target.getLocationInWindow(targetLocation);
			int[] draggedCurrentLocation = new int[2];
			dragged.getLocationInWindow(draggedCurrentLocation);
			moveAnimation = new TranslateAnimation(
					draggedRefLocation[0] - draggedLocation[0] - (targetLocation[0] - draggedLocation[0]), 0,
					offsetY - (targetLocation[1] - draggedCurrentLocation[1]), 0);
			moveAnimation.setDuration(200);
			moveAnimation.setFillAfter(true);
			target.startAnimation(moveAnimation);
		}
	}

	/**
	 * Reads the stored list rather than pageItems and appends the widget entry at its end, so no
	 * slot is used; the rebuild then loads the new list into pageItems.
	 */
	public final void addWidgetItem(int appWidgetId) {
		ArrayList<String> items = layoutStore.loadList(pageId);
		items.add("TAG_WIDGET//" + appWidgetId);
		layoutStore.saveList(pageId, items);
		reloadHomeGrid();
	}

	// Shows the move/resize overlay over a widget and saves its new position and size
	public final void startWidgetResize(final RelativeLayout widgetFrame, SwipeWidgetHostView hostView, final int index, final int appWidgetId) {
		// Bounds use the real display metrics, not the swapped screenWidth and screenHeight, so
		// they follow the current orientation.
		final int displayWidth = getResources().getDisplayMetrics().widthPixels;
		final int displayHeight = getResources().getDisplayMetrics().heightPixels;
		// AppUtils records a single overlay, so any other one is removed before this one is shown.
		dismissOverlay();
		// The widget shrinks to 0.9 to mark edit mode; WidgetResizeEndAction runs when the scale
		// animation ends.
		hostView.animate().scaleX(0.9f).setDuration(200);
		hostView.animate().withEndAction(new WidgetResizeEndAction(hostView)).scaleY(0.9f).setDuration(200);
		ImageView resizeHandle = new ImageView(appContext);
		int handleSize = screenWidth * 10 / 100;
		RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
		handleParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		handleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		resizeHandle.setLayoutParams(handleParams);
		resizeHandle.setImageResource(R.drawable.resize_widget);
		int handlePadding = screenWidth * 2 / 100;
		resizeHandle.setPadding(handlePadding, handlePadding, handlePadding, handlePadding);
		resizeHandle.setBackgroundColor(AppUtils.getAccentColor(appContext));
		resizeHandle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					// Keeps the activity's view pager from taking the gesture as a page swipe;
					// released again on up and cancel.
					Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(true);
					resizeOffsetX = v.getX() - event.getRawX();
					resizeOffsetY = v.getY() - event.getRawY();
				} else if (action == MotionEvent.ACTION_UP) {
					Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
					// Each finished resize appends new SIZE fields with the frame's current pixel
					// size, e.g. "//SIZE_X_540//SIZE_Y_324"; reloadHomeGrid uses the last pair.
					pageItems.set(index,
							pageItems.get(index) + "//SIZE_X_" + widgetFrame.getWidth() + "//SIZE_Y_" + widgetFrame.getHeight());
					layoutStore.saveList(pageId, pageItems);
				} else if (action == MotionEvent.ACTION_MOVE) {
					float newX = event.getRawX() + resizeOffsetX;
					float newY = event.getRawY() + resizeOffsetY;
					// The handle follows the finger only while it stays more than 12% of the
					// display width from the left and 5% of its height from the top: x > 129 and y
					// > 117 on a 1080x2340 display. The new frame size comes from
					// MathUtils.scaledOffset on the raw handle position.
					if (newX > displayWidth * 12 / 100 && newY > displayHeight * 5 / 100) {
						v.animate().x(newX).y(newY).setDuration(0).start();
						int rawWidth = (int) (event.getRawX() + resizeOffsetX);
						int newWidth = MathUtils.scaledOffset(displayWidth, 10, 100, rawWidth);
						int rawHeight = (int) (event.getRawY() + resizeOffsetY);
						int newHeight = MathUtils.scaledOffset(displayWidth, 10, 100, rawHeight);
						widgetFrame.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
					}
				} else {
					// Other actions are not consumed; a cancel also releases the pager.
					if (action != MotionEvent.ACTION_CANCEL) {
						return false;
					}
					Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
				}
				return true;
			}
		});
		RelativeLayout overlay = new RelativeLayout(appContext);
		overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Dragging anywhere on the overlay moves the whole frame: down records the frame position
		// and the raw finger position, a move adds the finger's travel to that position, and up
		// appends the position to the entry and saves it.
		overlay.setOnTouchListener(new View.OnTouchListener() {
			public float downRawX;
			public float downRawY;
			public float startX;
			public float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(true);
					widgetFrame.clearAnimation();
					widgetFrame.setAlpha(1);
					if (delayHandler != null) {
						delayHandler.removeCallbacks(hintRunnable);
					}
					startX = widgetFrame.getX();
					startY = widgetFrame.getY();
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					return true;
				}
				if (action == MotionEvent.ACTION_UP) {
					Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
					float frameX = widgetFrame.getX();
					float frameY = widgetFrame.getY();
					// Like the size, the position is appended, e.g. "//LOC_X_150.0//LOC_Y_400.0",
					// and the last pair wins on rebuild.
					pageItems.set(index, pageItems.get(index) + "//LOC_X_" + frameX + "//LOC_Y_" + frameY);
					layoutStore.saveList(pageId, pageItems);
					return true;
				}
				if (action != MotionEvent.ACTION_MOVE) {
					if (action == MotionEvent.ACTION_CANCEL) {
						Lotusinfotech_Dark_MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
					}
					return false;
				}
				// Each axis moves only while the frame stays fully inside the display: start x 100
				// plus 50 px gives 150 and is accepted for a 540 px frame on a 1080 px display,
				// while 600 is not, and the frame keeps the last accepted x.
				float newX = startX + (int) (event.getRawX() - downRawX);
				float newY = startY + (int) (event.getRawY() - downRawY);
				if (newX > 0 && newX < displayWidth - widgetFrame.getWidth()) {
					widgetFrame.setX(newX);
				}
				if (newY > 0 && newY < displayHeight - widgetFrame.getHeight()) {
					widgetFrame.setY(newY);
				}
				return true;
			}
		});
		final ImageView removeHandle = new ImageView(appContext);
		int removeSize = screenWidth * 10 / 100;
		RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(removeSize, removeSize);
		removeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		removeHandle.setLayoutParams(removeParams);
		removeHandle.setBackgroundColor(AppUtils.getAccentColor(appContext));
		removeHandle.setImageResource(R.drawable.remove_icon);
		int removePadding = screenWidth * 2 / 100;
		removeHandle.setPadding(removePadding, removePadding, removePadding, removePadding);
		overlay.addView(removeHandle);
		removeHandle.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {
				if (Lotusinfotech_Dark_MyApplication.widgetHost != null) {
					removeHandle.setVisibility(View.GONE);
					// remove(int) shifts every later entry down by one, and the rebuild gives the
					// views their new indexes; the widget's id is then released through
					// deleteAppWidgetId.
					pageItems.remove(index);
					layoutStore.saveList(pageId, pageItems);
					Lotusinfotech_Dark_MyApplication.widgetHost.deleteAppWidgetId(appWidgetId);
					widgetLayout.removeView(widgetFrame);
					reloadHomeGrid();
				}
			}
		});
		// The resize handle is added after the overlay, so it lies above it and receives touches
		// at its corner before the overlay does.
		widgetFrame.addView(overlay);
		widgetFrame.addView(resizeHandle);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.parseColor("#50000000"));
		// The border width is 1/200 of the display width, 5 px at 1080.
		border.setStroke(displayWidth / 200, Color.parseColor("#fbfbfb"));
		overlay.setBackground(border);
		// These statics let dismissOverlay remove the overlay later from anywhere, including the
		// gesture listener.
		AppUtils.overlayShown = true;
		AppUtils.overlayParent = widgetFrame;
		AppUtils.overlayHandle = resizeHandle;
		AppUtils.overlayLayer = overlay;
	}

	/**
	 * Gestures on the free page area: a single tap and a long press open the page menu at the
	 * touch point, flings are ignored, and a double tap runs the action chosen in preferences.
	 * onSingleTapConfirmed fires only when no second tap follows, so a double tap does not also
	 * open the menu through the single-tap path.
	 */
	public final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
		public View anchorView;

		public HomeGestureListener(View anchorView) {
			this.anchorView = anchorView;
		}

		@Override
		public final boolean onDoubleTap(MotionEvent event) {
			dismissOverlay();
			// "ges_double_tap" in "mypref" is read as a number string, default "0": 0 to 3 pass
			// "lock", "recent", "notification" and "power" to AppUtils.performSystemAction, 4
			// opens the search activity, 5 shows the start menu and hides the taskbar while the
			// start menu is hidden, 6 opens the page menu, and other values do nothing.
			if (AppUtils.isPremium(appContext)) {
				int gestureAction = Integer.parseInt(appContext.getSharedPreferences("mypref", Context.MODE_PRIVATE)
						.getString("ges_double_tap", "0"));
				if (gestureAction == 0) {
					AppUtils.performSystemAction(appContext, "lock");
				} else if (gestureAction == 1) {
					AppUtils.performSystemAction(appContext, "recent");
				} else if (gestureAction == 2) {
					AppUtils.performSystemAction(appContext, "notification");
				} else if (gestureAction == 3) {
					AppUtils.performSystemAction(appContext, "power");
				} else if (gestureAction == 4) {
					startActivity(new Intent(appContext, Lotusinfotech_Dark_SearchActivity2.class));
				} else if (gestureAction == 5) {
					View startMenu = Lotusinfotech_Dark_MainActivity.startMenuView;
					if (startMenu != null && startMenu.getVisibility() == View.GONE) {
						Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.VISIBLE);
						Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.GONE);
						YoYo.with(Techniques.SlideInUp).duration(150).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
					}
				} else if (gestureAction == 6) {
					showHomeMenu(appContext, anchorView, event.getRawX(), event.getRawY());
				}
			} else {
				Toast.makeText(appContext, R.string.go_to_lau_settings, Toast.LENGTH_SHORT).show();
			}
			return super.onDoubleTap(event);
		}

		@Override
		public final boolean onDown(MotionEvent event) {
			return super.onDown(event);
		}

		@Override
		public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			// Returning false leaves flings unhandled here.
			return false;
		}

		@Override
		public final void onLongPress(MotionEvent event) {
			// Closing the widget overlay first means a long press on the page leaves widget edit
			// mode before the menu opens.
			dismissOverlay();
			showHomeMenu(appContext, anchorView, event.getRawX(), event.getRawY());
			super.onLongPress(event);
		}

		@SuppressLint("WrongConstant")
		@Override
		public final boolean onSingleTapConfirmed(MotionEvent event) {
			showHomeMenu(appContext, anchorView, event.getRawX(), event.getRawY());
			return super.onSingleTapConfirmed(event);
		}
	}

	/**
	 * Drag shadow one eighth larger than the cell in each dimension, held at its centre.
	 */
	public static final class IconDragShadow extends View.DragShadowBuilder {
		public Point shadowSize;

		public IconDragShadow(View view) {
			super(view);
		}

		/**
		 * The platform calls this before onDrawShadow, which reads shadowSize. Example for a
		 * 216x253 cell: 216 + 27 = 243 by 253 + 31 = 284, with the touch point at 121,142.
		 */
		@Override
		public final void onProvideShadowMetrics(Point size, Point touch) {
			final int width = getView().getWidth();
			final int shadowWidth = width + getView().getWidth() / 8;
			final int height = getView().getHeight();
			final int shadowHeight = height + getView().getHeight() / 8;
			size.set(shadowWidth, shadowHeight);
			shadowSize = size;
			touch.set(shadowWidth / 2, shadowHeight / 2);
		}

		/**
		 * Scales the canvas by the size ratio, 243/216 = 1.125 in the example, so the cell's
		 * normal drawing fills the larger shadow.
		 */
		@Override
		public final void onDrawShadow(Canvas canvas) {
			canvas.scale((float) shadowSize.x / getView().getWidth(), (float) shadowSize.y / getView().getHeight());
			getView().draw(canvas);
		}
	}
}
