/*
 * Places a chosen app on the home page that the main activity's pager is showing. After a short
 * highlight and a 100 ms delay, it loads that page's saved slot list from TagListStore. It writes
 * an app entry into the first slot, in getSlotOrder's order, that is empty or holds a hidden app.
 * It then saves the list and sends a local broadcast whose action is load_home_ followed by the
 * page name. Nothing is stored if the pager or its page names are null.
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
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import java.util.ArrayList;

/**
 * The package, class, index and row are captured at construction and read only inside the delayed
 * run.
 */
public final class AddAppTagClickListener implements View.OnClickListener {
    public final LinearLayout itemLayout;
    public final String packageName;
    public final String className;
    public final int appIndex;
    public final Lotusinfotech_Dark_SearchActivity2 activity;

    public AddAppTagClickListener(Lotusinfotech_Dark_SearchActivity2 searchActivity, LinearLayout linearLayout, String packageName, String className, int appIndex) {
        this.activity = searchActivity;
        this.itemLayout = linearLayout;
        this.packageName = packageName;
        this.className = className;
        this.appIndex = appIndex;
    }

    @Override
    public void onClick(View view) {
        // highlight returns a view whose postDelayed runs the rest 100 ms later on the UI thread,
        // so the popup closes and the slot is written only after the white highlight is shown.
        ViewHandlers.highlight(this.itemLayout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                AddAppTagClickListener.this.activity.appMenuPopup.dismiss();
                Lotusinfotech_Dark_SearchActivity2 searchActivity = AddAppTagClickListener.this.activity;
                String appPackage = AddAppTagClickListener.this.packageName;
                String appClass = AddAppTagClickListener.this.className;
                int index = AddAppTagClickListener.this.appIndex;
                // viewPager and pageNames are static fields of the main activity; when either is
                // null, the delayed run only dismisses the popup.
                if (Lotusinfotech_Dark_MainActivity.viewPager != null) {
                    TagListStore pageStore = new TagListStore(searchActivity.context);
                    int currentItem = Lotusinfotech_Dark_MainActivity.viewPager.getCurrentItem();
                    ArrayList<String> pageNames = Lotusinfotech_Dark_MainActivity.pageNames;
                    if (pageNames != null) {
                        // The page name keys both the stored list and the broadcast action: for a
                        // page named Home, list Home is loaded and load_home_Home is sent.
                        String pageName = pageNames.get(currentItem);
                        ArrayList<String> items = pageStore.loadList(pageName);
                        // Slots are visited in the order getSlotOrder returns, so the first
                        // match in that order wins.
                        ArrayList<Integer> slots = AppUtils.getSlotOrder();
                        int slot = 0;
                        while (slot < slots.size()) {
                            int cell = slots.get(slot).intValue();
                            // A slot past the end of a short or not yet saved list is skipped.
                            if (cell >= items.size()) {
                                slot++;
                                continue;
                            }
                            String item = items.get(cell);
                            // replace a slot holding a hidden app, or the first empty slot
                            if (item.contains("TAG_APP") && AppUtils.getHiddenApps(searchActivity.context).contains(item.split("//")[1])) {
                                Toast.makeText(searchActivity.context, appPackage, Toast.LENGTH_SHORT).show();
                            } else if (!item.equalsIgnoreCase("TAG_EMPTY")) {
                                slot++;
                                continue;
                            }
                            // The new entry uses the same TAG_APP//package//class//index layout
                            // that the hidden-app check splits, e.g.
                            // TAG_APP//com.example//com.example.Main//3.
                            items.set(cell, "TAG_APP//" + appPackage + "//" + appClass + "//" + index);
                            break;
                        }
                        // The list is saved even when no slot matched; in that case it is written
                        // back unchanged.
                        pageStore.saveList(pageName, items);
                        Lotusinfotech_Dark_SearchActivity2 context = searchActivity.context;
                        String action = "load_home_" + pageName;
                        Log.d("sender", "Broadcasting message");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
                    }
                }
            }
        }, 100L);
    }
}
