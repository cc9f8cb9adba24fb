package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.os.Bundle;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.launcher.TagListStore;

import java.util.ArrayList;

import cn.lankton.flowlayout.FlowLayout;

import com.nortalia.win11launcher.computerlauncher.R;


/**
 * Screen that lists the saved home pages, one tile per page id, in a flow layout.
 */
public class Lotusinfotech_Dark_ManagePageActivity extends AppCompatActivity {
public Lotusinfotech_Dark_ManagePageActivity activity;
    public LinearLayout mainLayout;
    public TagListStore listManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Each page tile is about a fifth of the width wide and a tenth of the height tall.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The content view must be set before findViewById, or the main layout is null.
        setContentView(R.layout.lotusinfotechdark_manage_window_activity);
        mainLayout = findViewById(R.id.mainlay);
        listManager = new TagListStore(activity);


        FlowLayout tileLayout = new FlowLayout(activity,null);
        // One numbered tile per page id, in the order of the pager.
        ArrayList<String> pages = listManager.loadList("HOME_FRAGMENT_LIST");
        for (int i = 0; i < pages.size(); i++) {
            TextView tile = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 5, height / 10);
            params.setMargins(width / 50, width / 50, width / 50, width / 50);
            tile.setLayoutParams(params);
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            tile.setBackgroundColor(Color.parseColor("#33ffffff"));
            tile.setText(getString(R.string.home_page_tile, i + 1));
            tile.setTag(pages.get(i));
            tileLayout.addView(tile);
        }
        mainLayout.addView(tileLayout);

    }

}
