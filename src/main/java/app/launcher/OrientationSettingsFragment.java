/*
 * Settings screen with a spinner for the launcher orientation: portrait, landscape or automatic.
 * onCreateView fills the spinner with those three labels and preselects the saved value.
 * onItemSelected saves each new choice by its position, and refuses any non-portrait choice for
 * users who are not premium. The fragment is its own selection listener and uses the context saved
 * in onAttach.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalia.win11launcher.computerlauncher.R;

public class OrientationSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public Context context;

    public String[] orientationLabels;

    public Spinner orientationSpinner;

    public TextView label;

    public Typeface typeface;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint("ResourceType")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.lotusinfotechdark_window_mode, viewGroup, false);
        this.typeface = AppUtils.getTypeface(this.context);
        this.label = view.findViewById(R.id.textView4);
        this.orientationSpinner = view.findViewById(R.id.spinner4);
        this.orientationSpinner.setOnItemSelectedListener(this);
        // Each label's index is the position passed to AppUtils.setOrientation when that label is
        // chosen.
        this.orientationLabels = new String[3];
        this.orientationLabels[0] = getString(R.string.por_mode);
        this.orientationLabels[1] = getString(R.string.land_mode);
        this.orientationLabels[2] = getString(R.string.auto_str);
        this.label.setTypeface(this.typeface);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, this.orientationLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.orientationSpinner.setAdapter(arrayAdapter);
        // Saved values 'port' and 'land' match regardless of case; any other string selects the
        // automatic entry.
        String orientationSetting = AppUtils.getOrientationSetting(this.context);
        if (orientationSetting.equalsIgnoreCase("port")) {
            this.orientationSpinner.setSelection(0);
        } else if (orientationSetting.equalsIgnoreCase("land")) {
            this.orientationSpinner.setSelection(1);
        } else {
            this.orientationSpinner.setSelection(2);
        }
        return view;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only portrait is available without premium
        if (position != 0 && !AppUtils.isPremium(this.context)) {
            // Snapping back to position 0 fires this listener again with position 0, which then
            // saves portrait.
            this.orientationSpinner.setSelection(0);
            return;
        }
        // manualOrientation is a static flag; it is set before saving and is never cleared here.
        AppUtils.manualOrientation = true;
        AppUtils.setOrientation(this.context, position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
