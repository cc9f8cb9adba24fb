/*
 * Touch handler for a folder icon on a home page, built on LongPressTouchListener, which decides
 * between onSingleTap and onLongPress. A tap shrinks the icon to 95% and, 100 ms later, restores
 * it and opens the folder activity with the folder name and the page id. A long press opens the
 * edit menu and starts dragging the folder view itself.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_FolderActivity;

public final class FolderDragHandler extends LongPressTouchListener {
    public final HomeFragment home;
    /**
     * folderFields[1] is sent as the folder name, so the array needs at least two entries.
     */
    public final String[] folderFields;
    public final LinearLayout folderView;

    public FolderDragHandler(HomeFragment home, Context context, LinearLayout folderView, String[] folderFields) {
        super(context);
        this.home = home;
        this.folderView = folderView;
        this.folderFields = folderFields;
    }

    @Override
    public void onSingleTap() {
        folderView.setScaleX(0.95f);
        folderView.setScaleY(0.95f);
        new Handler().postDelayed(() -> {
            folderView.setScaleX(1f);
            folderView.setScaleY(1f);
            Intent intent = new Intent(context, Lotusinfotech_Dark_FolderActivity.class);
            intent.putExtra("folder_name", folderFields[1]);
            intent.putExtra("home_name", home.pageId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            home.startActivity(intent);
        }, 100);
    }

    @Override
    public void onLongPress() {
        // startX and startY are inherited from LongPressTouchListener and position the edit menu.
        home.showEditMenu(folderView, folderView.getId(), startX, startY, true);
        AppUtils.dragSourcePage = home.pageId;
        // The tag and the view passed as local drag state let the drop side tell a dragged folder
        // from other items.
        folderView.setTag("DRAG_VIEW_FOLDER");
        HomeFragment.IconDragShadow iconDragShadow = new HomeFragment.IconDragShadow(folderView);
        // startDragAndDrop exists from API 24; older versions fall back to startDrag with no
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            folderView.startDragAndDrop(null, iconDragShadow, folderView, View.DRAG_FLAG_OPAQUE);
        } else {
            folderView.startDrag(null, iconDragShadow, folderView, 0);
        }
        // The folder is hidden so only the drag shadow is visible while it moves.
        folderView.setVisibility(View.INVISIBLE);
    }
}
