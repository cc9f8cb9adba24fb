package app.launcher;

import androidx.viewpager.widget.ViewPager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Runs after a drag has been held over the left edge strip: marks the drag as crossing pages and
 * shows the previous page, where the drop then lands.
 */
public final class ScrollLeftRunnable implements Runnable {
    @Override
    public void run() {
        ViewPager pager = Lotusinfotech_Dark_MainActivity.viewPager;
        // On the first page nothing happens and the drag flag is left as it was.
        if (pager != null && pager.getCurrentItem() > 0) {
            // Set before setCurrentItem so the flag is already true when the pager reports the new
            // page.
            AppUtils.dragging = true;
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }
}
