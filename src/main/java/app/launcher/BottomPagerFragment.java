/*
 * Hosts the app-drawer pager with two pages, all apps and categories, and lays it out either full
 * screen or with the next page peeking. The pager and its root layout sit in static fields, so
 * applyPanelSize, the swipe widget view and the panel runnables can reach them. onAttach stores
 * the context before onCreateView reads the full-screen setting. onResume reapplies the layout
 * only while AppUtils.refreshPending is set.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.allapps.AllAppsFragment;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

public class BottomPagerFragment extends Fragment {
    /**
     * Shared by every instance; onCreateView clears it before the new adapter refills it, so a
     * recreated view still ends with two pages rather than four.
     */
    public static ArrayList<Fragment> fragments = new ArrayList<>();
    public static ViewPager bottomPager;
    public static LinearLayout mainLayout;
    public Context context;
    public int screenWidth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lotusinfotechdark_bottom_fragment_pager, container, false);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        bottomPager = (ViewPager) rootView.findViewById(R.id.bottom_pager);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainlay);
        mainLayout.setPadding(0, 0, 0, 0);
        fragments.clear();
        final BottomPagerAdapter pagerAdapter = new BottomPagerAdapter(getChildFragmentManager());
        bottomPager.setAdapter(pagerAdapter);


        if (AppUtils.isFullScreenMode(context)) {
            bottomPager.setPadding(0, 0, 0, 0);
            bottomPager.setClipToPadding(true);
        } else {
            // The right padding is 20% of the screen width in integer math, e.g. 1080 px gives 216
            // px; with clipping off, the next page shows inside that strip.
            bottomPager.setPadding(0, 0, screenWidth * 20 / 100, 0);
            bottomPager.setClipToPadding(false);
        }


        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after a one-second delay, so it stays set for that window after
        // this resume.
        if (AppUtils.refreshPending) {
            new Handler().postDelayed(new ClearRefreshPendingRunnable(), 1000);

            if (AppUtils.isFullScreenMode(context)) {
                bottomPager.setPadding(0, 0, 0, 0);
                bottomPager.setClipToPadding(true);
            } else {
                bottomPager.setPadding(0, 0, screenWidth * 20 / 100, 0);
                bottomPager.setClipToPadding(false);
            }


        }
    }

    /** Lays the pager out for the app-drawer size: full screen, or with the next page peeking at the right. */
    public static void applyPanelSize(boolean fullScreen) {
        // Returns quietly when called before any onCreateView has set the static pager.
        if (bottomPager == null) {
            return;
        }
        int width = bottomPager.getResources().getDisplayMetrics().widthPixels;
        bottomPager.setPadding(0, 0, fullScreen ? 0 : width * 20 / 100, 0);
        bottomPager.setClipToPadding(fullScreen);
    }

    public final class BottomPagerAdapter extends FragmentStatePagerAdapter {

        @SuppressLint({"WrongConstant"})
        public BottomPagerAdapter(FragmentManager fm) {
            // With this behavior only the page on screen is resumed, and the other page is held at
            // started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // The pages are added here in order, which fixes their positions: 0 is all apps and 1
            // is categories.
            fragments.add(new AllAppsFragment());
            fragments.add(new CategoryFragment());
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so each position keeps the same fragment object until
            // the list is cleared.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning POSITION_NONE marks every page position as changed so the pager rebuilds pages on
         * refresh.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
