/*
 * Shows a PIN screen and, once the right PIN is typed, a grid of the locked apps in which tapping
 * an app unlocks it. onCreateView builds the PIN row, a four-digit numeric field and a hidden
 * button inside lockView, and attaches a PinTextWatcher that hides lockView and calls
 * refreshAppList on a match. refreshAppList rebuilds appsLayout from scratch, and each cell's tap
 * handler calls it again after saving the shortened lock list. onAttach must run before both
 * methods, since they read context.
 */
package app.launcher;

import launcher.AppItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;
import views.ViewHandlers;
import cn.lankton.flowlayout.FlowLayout;

import java.util.ArrayList;

public class AppLockerFragment extends androidx.fragment.app.Fragment {
    /**
     * Set in onAttach; read here and by PinTextWatcher for the PIN check and toasts.
     */
    public Context context;
    /**
     * lockView holds the PIN entry; appsLayout holds the app grid or the empty-list message and
     * stays GONE until the PIN matches.
     */
    public LinearLayout lockView, appsLayout;
    /**
     * Icon pack name read in onCreateView and passed to AppUtils.getAppIcon for every cell.
     */
    public String iconPack = "";
    /**
     * Display size in pixels, read in onCreateView; sizes and paddings below are percentages of
     * these, e.g. on a 1080-pixel-wide screen the empty-list padding is 1080*5/100 = 54 px.
     */
    public int screenWidth, screenHeight;
    public Typeface typeface;

    @SuppressLint("WrongConstant")
    public final void refreshAppList() {
        appsLayout.setVisibility(View.VISIBLE);
        // Removing the old views first keeps repeated calls, such as after each unlock, from
        // stacking grids.
        appsLayout.removeAllViews();
        FlowLayout flowLayout = new FlowLayout(context, null);
        appsLayout.addView(flowLayout);
        ArrayList<AppItem> lockedApps = new ArrayList<>();
        ArrayList<String> lockedPackages = AppUtils.getLockedApps(context);
        // With nothing locked, a centred message replaces the grid and the method returns, leaving
        // the just-added FlowLayout empty.
        if (lockedPackages.size() == 0) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            textView.setTextColor(Color.parseColor("#111111"));
            int padding = (screenWidth * 5) / 100;
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(R.string.no_apps_found);
            textView.setAlpha(0.7f);
            textView.setTypeface(typeface);
            appsLayout.addView(textView);
            return;
        }
        // Walks AppItem.apps so the grid keeps that list's order and skips locked packages no
        // longer installed.
        for (int i = 0; i < AppItem.apps.size(); i++) {
            AppItem app = AppItem.apps.get(i);
            if (lockedPackages.contains(app.packageName)) {
                lockedApps.add(app);
            }
        }
        // If every locked package is missing from AppItem.apps, the grid stays empty and no
        // message is shown.
        for (int i = 0; i < lockedApps.size(); i++) {
            AppItem lockedApp = lockedApps.get(i);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each cell is 24% of the screen width (259 px on a 1080-pixel screen), so at most
            // four fit in a screen-wide row before the FlowLayout wraps.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams((screenWidth * 24) / 100, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(screenWidth / 100, (screenHeight * 2) / 100, screenWidth / 100, screenWidth / 100);
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(AppUtils.getAppIcon(context, lockedApp.packageName, lockedApp.className, iconPack));
            // The icon is a square of 10% of the screen width.
            imageView.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100));
            linearLayout.addView(imageView);
            TextView labelView = new TextView(context);
            labelView.setText(lockedApp.label);
            labelView.setTextColor(Color.parseColor("#111111"));
            linearLayout.addView(labelView);
            labelView.setTypeface(typeface);
            labelView.setGravity(Gravity.CENTER);
            labelView.setPadding(0, screenHeight / 100, 0, screenWidth / 100);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            // One line with an end ellipsis keeps long labels from changing cell heights.
            labelView.setMaxLines(1);
            flowLayout.addView(linearLayout);
            // A tap flashes the cell white and, 100 ms later, unlocks the app and rebuilds the
            // grid.
            linearLayout.setOnClickListener(view -> ViewHandlers.highlight(linearLayout, Color.WHITE).postDelayed(() -> {
                linearLayout.setBackgroundColor(Color.TRANSPARENT);
                linearLayout.animate().scaleX(0f).setDuration(400);
                linearLayout.animate().scaleY(0f).setDuration(400);
                TagListStore tagListStore = new TagListStore(context);
                ArrayList<String> list = tagListStore.loadList("APP_LOCKER");
                // ArrayList.remove(Object) drops only the first matching entry, so a package
                // stored twice would stay locked once.
                list.remove(lockedApp.packageName);
                tagListStore.saveList("APP_LOCKER", list);
                Toast.makeText(context, R.string.app_unlocked, Toast.LENGTH_SHORT).show();
                refreshAppList();
            }, 100));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.lotusinfotechdark_app_locker_frag, viewGroup, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        typeface = AppUtils.getTypeface(context);
        iconPack = AppUtils.getIconPack(context);
        lockView = rootView.findViewById(R.id.lock_view);
        appsLayout = rootView.findViewById(R.id.lock_apps_lay);
        // The grid is hidden until PinTextWatcher accepts the PIN and calls refreshAppList.
        appsLayout.setVisibility(View.GONE);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(context);
        // The key icon is a square of 8% of the screen width with a 2% left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth * 8) / 100, (screenWidth * 8) / 100);
        layoutParams.setMargins((screenWidth * 2) / 100, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.key_icon);
        linearLayout.addView(imageView);
        TextView textView = new TextView(context);
        int padding = (screenWidth * 5) / 100;
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setText(R.string.enter_pin_cont);
        textView.setTextColor(Color.parseColor("#111111"));
        textView.setTypeface(AppUtils.getTypeface(context));
        linearLayout.addView(textView);
        lockView.addView(linearLayout);
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams pinFieldParams = new LinearLayout.LayoutParams((screenWidth * 50) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        pinFieldParams.setMargins((screenWidth * 3) / 100, 0, (screenWidth * 5) / 100, (screenWidth * 5) / 100);
        editText.setLayoutParams(pinFieldParams);
        editText.setHint("");
        editText.setPadding((screenWidth * 3) / 100, screenHeight / 100, (screenWidth * 5) / 100, screenHeight / 100);
        // Caps input at four characters, the exact length at which PinTextWatcher compares the
        // PIN.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#10000000"));
        // The border is screen width / 200 px thick, e.g. 5 px on a 1080-pixel screen (integer
        // division).
        gradientDrawable.setStroke(screenWidth / 200, Color.parseColor("#333333"));
        editText.setBackground(gradientDrawable);
        editText.setTextColor(Color.parseColor("#111111"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        lockView.addView(editText);
        Button button = new Button(context);
        button.setTextColor(Color.parseColor("#111111"));
        button.setText(getString(R.string.okay_str));
        button.setBackgroundColor(Color.parseColor("#fbfbfb"));
        lockView.addView(button);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((screenWidth * 60) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15% margins on each side of a 60% width centre the button across 90% of the screen.
        buttonParams.setMargins((screenWidth * 15) / 100, 0, (screenWidth * 15) / 100, (screenHeight * 2) / 100);
        button.setLayoutParams(buttonParams);
        // The watcher keeps this fragment and reads its context and lockView when the fourth digit
        // is typed.
        editText.addTextChangedListener(new PinTextWatcher(this, editText));
        // The button stays hidden because the PIN is checked as the text changes, not on a press.
        button.setVisibility(View.GONE);
        return rootView;
    }
}
