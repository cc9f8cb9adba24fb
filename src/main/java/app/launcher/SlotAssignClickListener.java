/*
 * Places one app on the home page currently shown in the main pager. After the menu row flashes
 * and 100 ms pass, it closes the popup and loads that page's slot list from TagListStore by the
 * page's name. It writes the app into the first usable slot and saves the list back. It then
 * broadcasts load_home_ plus the page name so that page reloads.
 */
package app.launcher;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import views.ViewHandlers;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import java.util.ArrayList;

public final class SlotAssignClickListener implements View.OnClickListener {
    public final String packageName;
    public final String className;
    public final int userId;
    public final LinearLayout layout;
    public final RecentSearchFragment fragment;

    public SlotAssignClickListener(RecentSearchFragment fragment, LinearLayout layout, String packageName, String className, int userId) {
        this.fragment = fragment;
        this.userId = userId;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    public final void onClick(View v) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new Runnable() {
            public final void run() {
                fragment.menuPopup.dismiss();

                if (Lotusinfotech_Dark_MainActivity.viewPager != null) {
                    TagListStore listStorage = new TagListStore(fragment.hostContext);
                    // The page name is taken from pageNames at the pager's current index, so both
                    // static lists must follow the same page order.
                    final int curr = Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem();
                    if (Lotusinfotech_Dark_MainActivity.pageNames != null) {
                        final String currentPage = Lotusinfotech_Dark_MainActivity.pageNames.get(curr);

                        ArrayList<String> currentPageApps = listStorage.loadList(currentPage);
                        final ArrayList<Integer> slotOrder = AppUtils.getSlotOrder();

                        // Slots are visited in the order AppUtils.getSlotOrder() returns; the first
                        // one accepted takes the app and ends the loop.
                        for (int i = 0; i < slotOrder.size(); i++) {
                            int slot = slotOrder.get(i);

                            // A slot past the end of a short or not yet saved list is skipped.
                            if (slot >= currentPageApps.size()) {
                                continue;
                            }
                            // Slot entries are strings such as TAG_APP//package//class//userId or
                            // TAG_EMPTY, and fields[1] of an app entry is its package.
                            final String entry = currentPageApps.get(slot);
                            if (entry.contains("TAG_APP")) {
                                String[] fields = entry.split("//");
                                String slotPackage = fields[1];
                                // An occupied slot is only replaced when its app is in the list
                                if (!AppUtils.getHiddenApps(fragment.hostContext).contains(slotPackage)) {
                                    continue;
                                }
                                Toast.makeText(fragment.hostContext, packageName, Toast.LENGTH_SHORT).show();
                            } else if (!entry.equalsIgnoreCase("TAG_EMPTY")) {
                                continue;
                            }

                            // The new entry uses the same "//" layout, e.g. package a.b, class
                            // a.b.Main and user 0 give TAG_APP//a.b//a.b.Main//0.
                            currentPageApps.set(slot, "TAG_APP" + "//" + packageName + "//" + className + "//" + userId);
                            break;
                        }

                        // The list is saved and broadcast even when no slot took the app, in which
                        // case it is rewritten unchanged.
                        listStorage.saveList(currentPage, currentPageApps);

                        Log.d("sender", "Broadcasting message");
                        // The action name is per page, so only receivers registered for this
                        // page's load_home_ action respond.
                        LocalBroadcastManager.getInstance(fragment.hostContext).sendBroadcast(new Intent("load_home_" + currentPage));
                    }
                }
            }
        }, 100);
    }
}
