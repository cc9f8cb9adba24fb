/*
 * Shows a file browser built in code, with a path line above a list, starting at the external
 * storage directory. show() refills entries and the adapter together, so a tapped list position
 * indexes entries directly, with null at position 0 for the ".." row. open() acts on that entry:
 * ".." climbs to the parent or removes the fragment at the root, a folder is listed, and a file
 * goes to a viewer app through a FileProvider URI.
 */
package explorer;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The "#Myfiles" / "#Thispc" window: lists the folders and files of the device storage, opens a
 * folder on tap, goes up with "..", and opens a file with the app that views its type.
 */
public class ExplorerFragment extends Fragment {
    public static final String UP = "..";

    public File root;
    public File current;
    public TextView pathView;
    public ArrayAdapter<String> adapter;
    /**
     * Kept parallel to the adapter's rows; index 0 is always null for "..".
     */
    public final ArrayList<File> entries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setClickable(true);
        pathView = new TextView(getActivity());
        pathView.setTextColor(Color.BLACK);
        pathView.setPadding(24, 24, 24, 24);
        layout.addView(pathView);
        ListView list = new ListView(getActivity());
        // Rows take a light theme's dark text, like the path line, on the white window.
        adapter = new ArrayAdapter<>(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = Environment.getExternalStorageDirectory();
        show(root);
        return layout;
    }

    /** Lists a folder: ".." first, then its folders and files by name. */
    public void show(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        File[] children = folder.listFiles();
        entries.clear();
        entries.add(null);
        // listFiles() returns null for a folder it cannot read; the list then holds only "..".
        if (children != null) {
            // Folders come first because the key !isDirectory() is false for them, and false sorts
            // before true. Entries are then ordered by lowercased name, so folder "Music", file
            // "a.txt" and folder "docs" list as docs/, Music/, a.txt.
            Arrays.sort(children, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase()));
            entries.addAll(Arrays.asList(children));
        }
        adapter.clear();
        for (File entry : entries) {
            adapter.add(entry == null ? UP : entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
    }

    /** Opens the entry at the position: up, a folder, or a file. */
    public void open(int position) {
        File entry = entries.get(position);
        if (entry == null) {
            // ".." at the root, or at a folder with no parent, closes the window instead of
            // climbing.
            if (current.equals(root) || current.getParentFile() == null) {
                getFragmentManager().beginTransaction().remove(this).commit();
            } else {
                show(current.getParentFile());
            }
        } else if (entry.isDirectory()) {
            show(entry);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(entry.getName());
            // The extension is lowercased before the type lookup, so "Photo.JPG" gives "jpg" and
            // then "image/jpeg".
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            // The authority is the package name plus ".files" and has to match a FileProvider
            // declared for the app, or this call throws.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".files", entry);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type == null ? "*/*" : type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), entry.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
