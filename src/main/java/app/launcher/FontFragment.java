/*
 * Builds the font settings page: onCreateView reads the stored font choice, makes one FontItem per
 * name in settings_font_names with its typeface loaded from assets, and hands the list to
 * FontAdapter, whose rows render each name in its own face with a radio check. Each row's click
 * goes to FontSelectClickListener with the adapter and the row's position. The header uses
 * whatever typeface AppUtils reports for the context.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * Settings page that lists the fonts shipped in assets/fonts (row N is font_N.ttf), each drawn in
 * its own typeface; a tap stores it through FontSelectClickListener.
 */
public class FontFragment extends Fragment {
    /**
     * Set in onAttach, before onCreateView, which reads assets, preferences and the layout
     * manager's context from it.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lotusinfotechdark_font_settings, container, false);
        ((TextView) v.findViewById(R.id.font_header)).setTypeface(AppUtils.getTypeface(context));
        // The stored value has the form font_N and is matched against each row's index below; a
        // stored value matches at most one row, and with nothing stored no row is checked.
        String current = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("getTypeface", "");
        ArrayList<FontItem> fonts = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.settings_font_names);
        for (int i = 0; i < names.length; i++) {
            FontItem font = new FontItem();
            font.name = names[i];
            try {
                font.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_" + i + ".ttf");
            } catch (RuntimeException e) {
                font.typeface = Typeface.DEFAULT;
            }
            font.selected = current.equals("font_" + i);
            fonts.add(font);
        }
        RecyclerView list = v.findViewById(R.id.font_list);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        list.setAdapter(new FontAdapter(this, fonts));
        return v;
    }

    /** The font rows; the stored font's row is checked. */
    public static final class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
        public final FontFragment fragment;
        /**
         * The same list the fragment built; its selected flags drive each row's check, so changing
         * them and rebinding moves the check.
         */
        public final ArrayList<FontItem> fonts;

        public FontAdapter(FontFragment fragment, ArrayList<FontItem> fonts) {
            this.fragment = fragment;
            this.fonts = fonts;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lotusinfotechdark_font_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FontItem font = fonts.get(position);
            holder.name.setText(font.name);
            holder.name.setTypeface(font.typeface);
            holder.check.setChecked(font.selected);
            // A new listener per bind carries the row's current position, so a recycled view never
            // acts on a row it showed earlier.
            holder.itemView.setOnClickListener(new FontSelectClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final RadioButton check;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.font_row_name);
                check = itemView.findViewById(R.id.font_row_check);
            }
        }
    }
}
