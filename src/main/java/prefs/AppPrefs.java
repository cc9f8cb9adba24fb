package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences ("mypref") and one editor on them, opened once per process by
 * {@link #init(Context)}. The rewarded-ad unlock is kept here as "Rewardedad" (1 = earned).
 */
public final class AppPrefs {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private AppPrefs() {
    }

    public static void init(Context context) {
        // The first call wins, and later contexts are ignored. The application context is stored,
        // so no activity is held by the static field.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /** True once a rewarded ad has been watched to the end. */
    public static boolean isRewarded(Context context) {
        init(context);
        // A missing key reads as 0. Any value other than 1 counts as not rewarded.
        return prefs.getInt("Rewardedad", 0) == 1;
    }
}
