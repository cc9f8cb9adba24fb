package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores string lists in the default shared preferences as JSON array text under a caller-chosen
 * key; loadList and saveList are the two halves of that round trip. With a null context both
 * fields stay null, so loading yields an empty list and saving does nothing.
 */
public final class TagListStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public TagListStore(Context context) {
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }
    }

    public final ArrayList<String> loadList(String key) {
        if (prefs == null)
            return new ArrayList<>();

        ArrayList<String> arrayList = new ArrayList<>();
        String json = prefs.getString(key, "NOPREFSAVED");
        // NOPREFSAVED comes back when the key is absent; it has no regex metacharacters, so
        // matches acts as a whole-string equality check.
        if (json.matches("NOPREFSAVED")) {
            return new ArrayList<>();
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                arrayList.add(array.getString(i));
            }
            return arrayList;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public final void saveList(String key, ArrayList<String> arrayList) {
        JSONArray array = new JSONArray(arrayList);
        if (prefs != null) {
            editor.remove(key);
            editor.putString(key, array.toString());
            // commit writes synchronously before returning, so a loadList right after sees the new
            // list.
            editor.commit();
        }
    }
}
