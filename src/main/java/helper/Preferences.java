package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start screens' preferences: the first-launch mark and the stored ad data.
 */
public final class Preferences {
    public static SharedPreferences sharedPreferences;

    /**
     * Each construction replaces the static field, so at least one Preferences must be built
     * before the field is read.
     */
    public Preferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
    }

    public String getData() {
        // Null when nothing is stored under "data".
        return sharedPreferences.getString("data", null);
    }
}
