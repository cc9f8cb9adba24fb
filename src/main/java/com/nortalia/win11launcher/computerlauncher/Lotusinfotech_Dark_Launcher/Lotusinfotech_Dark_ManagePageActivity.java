package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.launcher.TagListStore;

import cn.lankton.flowlayout.FlowLayout;

import com.nortalia.win11launcher.computerlauncher.R;


/**
 * Screen that loads the saved home list and adds an empty flow layout to the main layout.
 */
public class Lotusinfotech_Dark_ManagePageActivity extends AppCompatActivity {
public Lotusinfotech_Dark_ManagePageActivity activity;
    public LinearLayout mainLayout;
    public TagListStore listManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Width and height are read here but not used below.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The content view must be set before findViewById, or the main layout is null.
        setContentView(R.layout.lotusinfotechdark_manage_window_activity);
        mainLayout = findViewById(R.id.mainlay);
        listManager = new TagListStore(activity);


        FlowLayout s = new FlowLayout(activity,null);
        // Loaded by key; the result is not kept or put into the flow layout.
        listManager.loadList("HOME_FRAGMENT_LIST");
        mainLayout.addView(s);

    }

}
