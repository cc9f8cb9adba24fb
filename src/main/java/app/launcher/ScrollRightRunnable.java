package app.launcher;

import androidx.viewpager.widget.ViewPager;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Runs after a drag has been held over the right edge strip: marks the drag as crossing pages and
 * shows the next page, where the drop then lands.
 */
public final class ScrollRightRunnable implements Runnable {
    @Override
    public void run() {
        ViewPager pager = Lotusinfotech_Dark_MainActivity.viewPager;
        // With no adapter, or on the last page (count - 1), nothing happens. For example, with 3
        // pages it moves only from page 0 or 1.
        if (pager != null && pager.getAdapter() != null
                && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            // Set before setCurrentItem so the flag is already true when the pager reports the new
            // page.
            AppUtils.dragging = true;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
