/*
 * Full-screen dialog that lists launchable apps with icons, a search box and an alphabet
 * fast-scroll bar. onAttach stores the context, then onCreateView queries launcher activities,
 * sorts them, drops hidden packages and hands the list to AppListAdapter; onResume sizes the
 * window to the screen. Typing reaches the adapter through the static adapter and fastScroller
 * fields, which SearchTextWatcher reads to run AppFilter and narrow filteredApps. Taps on rows go
 * to AppPickToggleListener.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppListDialogFragment extends DialogFragment {
    /**
     * Static so SearchTextWatcher can reach it; each onCreateView replaces it, so only the latest
     * dialog's list is filtered.
     */
    public static AppListAdapter adapter;
    /**
     * Static for SearchTextWatcher, which resets the index bar text colour on each keystroke.
     */
    public static IndexFastScrollRecyclerView fastScroller;
    public EditText searchBox;
    public ArrayList<ResolveInfo> apps;
    public ArrayList<String> pickedPackages;
    public ArrayList<String> checkedPackages;
    public Context context;
    public Typeface typeface;
    /**
     * Icon pack name passed to AppUtils.getAppIcon when binding rows; reloaded in onCreateView.
     */
    public String iconPack = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_dialog_edit_cat, container, false);
        getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        fastScroller = view.findViewById(R.id.fast_scroller);
        typeface = AppUtils.getTypeface(getActivity());
        fastScroller.setHasFixedSize(true);
        searchBox = view.findViewById(R.id.search_app);
        // Size in pixels from the home_name_size dimension, the same size used for row labels.
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        iconPack = AppUtils.getIconPack(context);
        RelativeLayout relativeLayout = view.findViewById(R.id.mainlay);
        // The adapter below receives this same list instance, so filling it later shows up in the
        // adapter without a new one.
        apps = new ArrayList<>();
        pickedPackages = new ArrayList<>();
        checkedPackages = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and paddings are percentages of screenWidth; for example, with screenWidth = 1080,
        // 5% is 54 px and 2% is 21 px.
        params.setMargins(Lotusinfotech_Dark_MainActivity.screenWidth * 5 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 5 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 5 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);
        searchBox.setLayoutParams(params);
        searchBox.setPadding(Lotusinfotech_Dark_MainActivity.screenWidth * 5 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);
        adapter = new AppListAdapter(apps);
        fastScroller.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fastScroller.setAdapter(adapter);
        fastScroller.setIndexTextSize(15);
        fastScroller.setIndexBarColor("#ffffff");
        fastScroller.setIndexBarTextColor("#ffffff");
        fastScroller.setIndexBarStrokeColor("#ffffff");
        fastScroller.setIndexBarCornerRadius(0);
        fastScroller.setIndexBarTransparentValue(0f);
        fastScroller.setIndexbarMargin(10);
        // The index bar is 10% of screen width, for example 108 px on a 1080 px screen.
        fastScroller.setIndexbarWidth(Lotusinfotech_Dark_MainActivity.screenWidth * 10 / 100);
        fastScroller.setPreviewPadding(0);
        // This radius of 5 overrides the 0 set a few lines earlier.
        fastScroller.setIndexBarCornerRadius(5);
        fastScroller.setIndexBarVisibility(true);
        fastScroller.setIndexBarHighLightTextVisibility(true);
        fastScroller.setPadding(0, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 5 / 100);
        searchBox.setTextColor(Color.parseColor("#ffffff"));
        searchBox.setTypeface(typeface);
        searchBox.setHintTextColor(Color.parseColor("#ffffff"));
        searchBox.setBackground(getResources().getDrawable(R.drawable.searchbg));

        searchBox.addTextChangedListener(new SearchTextWatcher());

        if (apps != null) {
            apps.clear();

            PackageManager pm = context.getPackageManager();
            // ACTION_MAIN with CATEGORY_LAUNCHER matches each launcher activity, so a package with
            // two such activities is listed twice.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Get all apps from the device
            List<ResolveInfo> availableActivities = pm.queryIntentActivities(mainIntent, 0);


            // Sorting happens before the copy into apps, so the adapter and getSections see the
            // list in this order.
            Collections.sort(availableActivities, new ResolveInfoComparator(this));


            apps.addAll(availableActivities);


            // Remove hidden packages from the list
            ArrayList<String> hiddenApps = AppUtils.getHiddenApps(context);


            // For each hidden package a full pass over apps runs; removal must go through the
            // iterator to avoid a ConcurrentModificationException during the loop.
            for (int i = 0; i < hiddenApps.size(); i++) {

                for (Iterator<ResolveInfo> iterator = apps.iterator(); iterator.hasNext(); ) {
                    ResolveInfo appInfo = iterator.next();
                    // The package match ignores case, and every launcher activity of that package
                    // is removed.
                    if (appInfo.activityInfo.packageName.equalsIgnoreCase(hiddenApps.get(i))) {
                        iterator.remove();

                    }
                    System.out.println(appInfo.toString());
                }

            }

            // The adapter shares the apps list, so this refresh is what makes the query result
            // appear.
            adapter.notifyDataSetChanged();

        }

        return view;
    }

    @Override
    public final void onResume() {
        // The window takes the main activity's stored screen width and height, sits at the bottom
        // and gets a transparent background.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = Lotusinfotech_Dark_MainActivity.screenWidth;
        params.height = Lotusinfotech_Dark_MainActivity.screenHeight;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // the lifecycle callback of the base class
        super.onResume();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppListBackDialog(this, getActivity(), getTheme());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stores the attached context; onCreateView reads it, so onAttach must come first.
        this.context = context;
    }


    /**
     * RecyclerView adapter that shows filteredApps; allApps is the unfiltered source that
     * AppFilter searches.
     */
    public final class AppListAdapter extends RecyclerView.Adapter implements SectionIndexer, Filterable {

        // enclosing fragment, read by AppFilter
        final AppListDialogFragment fragment = AppListDialogFragment.this;
        public List<ResolveInfo> filteredApps;
        public List<ResolveInfo> allApps;
        public ArrayList<Integer> sectionPositions;

        /**
         * Both fields start as the same list; AppFilter later replaces filteredApps, while allApps
         * keeps the original.
         */
        public AppListAdapter(List<ResolveInfo> installedApps) {
            this.allApps =
                    installedApps;
            this.filteredApps =
                    installedApps;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new AppViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lotusinfotechdark_dialog_all_apps_single, viewGroup, false));
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            AppViewHolder viewHolder = (AppViewHolder) holder;


            // position indexes the current filtered list, not allApps.
            ResolveInfo appInfo = filteredApps.get(position);


            String packageName = appInfo.activityInfo.packageName;
            String className = appInfo.activityInfo.name;

            // The icon comes from AppUtils using the chosen icon pack, and the label is loaded
            // from the package manager on every bind.
            viewHolder.icon.setImageDrawable(AppUtils.getAppIcon(context, packageName, className, iconPack));
            viewHolder.label.setText("" + appInfo.activityInfo.loadLabel(context.getPackageManager()));

            viewHolder.label.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            viewHolder.label.setTypeface(typeface);


            // Each bind attaches a new listener holding this adapter and the row's app.
            viewHolder.container.setOnClickListener(new AppPickToggleListener(this, appInfo));


            // The check mark shows only for packages in checkedPackages, which starts empty here.
            if (checkedPackages.contains(appInfo.activityInfo.packageName)) {

                viewHolder.selectedIcon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);

            }


        }


        @Override
        public final int getItemCount() {
            // The count follows the filtered list, so a search changes the number of rows.
            return filteredApps.size();
        }



        @Override
        public final int getPositionForSection(int section) {
            // sectionPositions is filled only by getSections, so that must run first; a section
            // index past its end throws IndexOutOfBoundsException.
            return sectionPositions.get(section);
        }

        @Override
        public final int getSectionForPosition(int position) {
            // Every position maps to section 0.
            return 0;
        }

        @Override
        public final Object[] getSections() {
            // Builds one section per distinct upper-cased first letter, in list order, recording
            // where each first appears; for labels Alarm, Apps, Browser the sections are A and B
            // at positions 0 and 2.
            List<String> sections = new ArrayList<>(26);
            sectionPositions = new ArrayList<>(26);
            try {
                for (int i = 0, size = filteredApps.size(); i < size; i++) {
                    // An empty label makes charAt(0) throw, and the catch then returns the
                    // sections gathered so far.
                    String section = String.valueOf(filteredApps.get(i).activityInfo.loadLabel(context.getPackageManager()).charAt(0)).toUpperCase();
                    if (!sections.contains(section)) {
                        sections.add(section);
                        sectionPositions.add(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sections.toArray(new String[0]);
        }

        @Override
        public final Filter getFilter() {
            // Each call makes a new AppFilter that works on this adapter's lists.
            return new AppFilter(this);
        }


        /**
         * Sizes its views from screen width once on creation, so recycled rows keep the same
         * layout.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon, selectedIcon;
            public TextView label;
            public RelativeLayout container;

            public AppViewHolder(View view) {
                super(view);

                icon = view.findViewById(R.id.imageView);
                label = view.findViewById(R.id.textView);
                container = view.findViewById(R.id.singlelist);
                selectedIcon = view.findViewById(R.id.selected_image);


                container.setPadding(Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);


                label.setGravity(Gravity.CENTER);
                label.setMaxLines(1);

                // The icon box is a square 16% of screen width, for example 1080 * 16 / 100 = 172
                // px with integer division.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Lotusinfotech_Dark_MainActivity.screenWidth * 16 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 16 / 100);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                icon.setLayoutParams(iconParams);
                icon.setPadding(Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);

                // The check mark is a square 2% of screen width, right of the label with 3% side
                // margins.
                RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100, Lotusinfotech_Dark_MainActivity.screenWidth * 2 / 100);
                checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
                checkParams.addRule(RelativeLayout.RIGHT_OF, label.getId());
                checkParams.setMargins(Lotusinfotech_Dark_MainActivity.screenWidth * 3 / 100, 0, Lotusinfotech_Dark_MainActivity.screenWidth * 3 / 100, 0);

                selectedIcon.setLayoutParams(checkParams);

            }
        }
    }
}
