package app.launcher;

import android.view.View;
import android.widget.LinearLayout;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import views.ViewHandlers;

/**
 * Search result row: it flashes the row highlight, then opens the item after 200 ms.
 */
public final class SearchResultClickListener implements View.OnClickListener {
    public final Lotusinfotech_Dark_SearchActivity2 searchActivity;
    public final LinearLayout row;
    public final String item;

    @Override
    public final void onClick(View view) {
        ViewHandlers.highlight(this.row, -1).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The highlight is cleared and the popup dismissed before opening, so the row does
                // not stay tinted when the user returns.
                SearchResultClickListener.this.row.setBackgroundColor(0);
                if (SearchResultClickListener.this.searchActivity.appMenuPopup != null) {
                    SearchResultClickListener.this.searchActivity.appMenuPopup.dismiss();
                }
                AppUtils.uninstallApp(SearchResultClickListener.this.searchActivity.context, SearchResultClickListener.this.item);
            }
        }, 200);
    }

    public SearchResultClickListener(Lotusinfotech_Dark_SearchActivity2 activity, LinearLayout linearLayout, String str) {
        this.searchActivity = activity;
        this.row = linearLayout;
        this.item = str;
    }
}
