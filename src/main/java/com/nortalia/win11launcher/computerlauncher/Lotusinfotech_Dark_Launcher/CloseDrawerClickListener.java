package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Click handler for the drawer at the end edge of the shared drawer layout.
 */
public class CloseDrawerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Drawer attached to the end edge
        DrawerLayout drawerLayout = Lotusinfotech_Dark_MainActivity.Y0;
        // With no drawer view at the end edge the click throws, so the layout must hold one.
        drawerLayout.closeDrawer(GravityCompat.END);
    }
}
