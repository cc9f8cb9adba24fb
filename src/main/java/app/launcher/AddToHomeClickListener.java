/*
 * Click handler that pins an app to a saved home page. On click it tints the row with the accent
 * colour; 100 ms later it clears the tint, shows a toast and writes the app into the page's stored
 * item list. Slots are tried in the order AppUtils.getSlotOrder returns. The list is then saved
 * back under the host's page id and the home grid is reloaded.
 */
package app.launcher;

import launcher.AppItem;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

public final class AddToHomeClickListener implements View.OnClickListener{
public final HomeFragment host;
public final LinearLayout row;
public final AppItem item;
public final FlowLayout flowLayout;

public AddToHomeClickListener(HomeFragment host, LinearLayout row, AppItem item, FlowLayout flowLayout) {

        this.host = host;
        this.row = row;
        this.item = item;
        this.flowLayout = flowLayout;
        }


    @Override
    public final void onClick(View view) {

        // The tint is only feedback; the real insert runs in the delayed runnable on the same
        // thread's looper.
        row.setBackgroundColor(AppUtils.getAccentColor(HomeFragment.appContext));
        (new Handler()).postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public final void run() {
               row.setBackgroundColor(Color.TRANSPARENT);

                Toast.makeText(HomeFragment.appContext, item.label + host.getString(R.string.added_to_home), Toast.LENGTH_SHORT).show();

                String packageName = item.packageName;
        String className = item.className;
        int userHash = item.userHash;


        ArrayList<String> itemList= host.layoutStore.loadList(host.pageId);
        ArrayList<Integer> homePositions= AppUtils.getSlotOrder();


        // put the app into the first hidden-app slot or the first empty slot
        for (int i = 0; i < homePositions.size(); i++  ) {
        int index=homePositions.get(i);
        // A slot past the end of a short saved list is skipped.
        if (index >= itemList.size()) {
        continue;
        }
        // A slot holding an app whose package, the second '//' field, is in the hidden-apps list
        // counts as free and is overwritten; this branch also toasts the package name.
        if (itemList.get(index).contains("TAG_APP") && AppUtils.getHiddenApps(HomeFragment.appContext).contains(itemList.get(index).split("//")[1])) {
        Toast.makeText(HomeFragment.appContext, packageName, Toast.LENGTH_SHORT).show();

        // Entries are encoded as TAG_APP//package//class//userHash, for example
        // TAG_APP//pkg//cls//0 for a user hash of 0.
        itemList.set(index,"TAG_APP" + "//" + packageName + "//" + className + "//" + userHash);
        break;
        } else if (itemList.get(index).equalsIgnoreCase("TAG_EMPTY") ) {

        itemList.set(index,"TAG_APP" + "//" + packageName + "//" + className + "//" + userHash);
        break;
        }

        }

        // The list is saved even when no slot was free, in which case it is written back
        // unchanged.
        host.layoutStore.saveList(host.pageId,itemList);
        host.reloadHomeGrid();

            flowLayout.setAlpha(1.0f);
        }
        }, 100);

        }

        }
