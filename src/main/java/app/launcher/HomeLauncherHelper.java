/*
 * Helps the user make this app the default home screen. openDefaultHomeSettings builds a readable
 * device name with capitalizeWords and, on devices whose name contains one manufacturer string,
 * opens a preferred-apps settings screen. On other devices it classifies the current HOME handler
 * and then either opens the home or app-details settings or asks FakeLauncherToggler to switch
 * launchers. isDefaultHome reports whether this package currently answers the HOME intent.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

public final class HomeLauncherHelper {
    @SuppressLint("WrongConstant")
    public static void openDefaultHomeSettings(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceName;
        // Avoids repeating the maker when the model already starts with it. Manufacturer 'abc'
        // with model 'abc X1' gives 'Abc X1', and with model 'X1' also gives 'Abc X1'.
        if (model.startsWith(manufacturer)) {
            deviceName = capitalizeWords(model);
        } else {
            deviceName = capitalizeWords(manufacturer) + " " + model;
        }
        Log.e("devicename",deviceName);
        // The match is case-sensitive. The preferred-apps screen opens only if some activity
        // resolves it; otherwise nothing happens.
        if (deviceName.contains("HUAWEI")) {
            Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } else {
            FakeLauncherToggler toggler = new FakeLauncherToggler(context);
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            // Resolves which activity currently answers the HOME intent; a null result counts as
            // no default (state 3), which toggles the fake launcher.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
            int homeState;
            // State 1 requires both the resolved package and the activity name to equal the two
            // constants.
            if (resolveInfo != null && resolveInfo.activityInfo != null
                    && "launcher.alpha.MainActivity".equals(resolveInfo.activityInfo.applicationInfo.packageName)
                    && "launcher.alpha".equals(resolveInfo.activityInfo.name)) {
                homeState = 1;
            } else if (resolveInfo != null && resolveInfo.activityInfo != null) {
                // Check whether the current home activity is among the installed home activities
                Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(homeIntent, 0).iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    ResolveInfo candidate = iterator.next();
                    if (candidate.activityInfo.name.equals(resolveInfo.activityInfo.name)
                            && candidate.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    homeState = 2;
                } else {
                    homeState = 3;
                }
            } else {
                homeState = 3;
            }
            // homeState values 1 to 3 are mapped through a lookup table; results 1 and 2 switch
            // the fake launcher instead of opening settings.
            int mappedState = FakeLauncherToggler.IndexMap.indices[homeState - 1];
            if (mappedState != 1 && mappedState != 2) {
                Intent settingsIntent;
                // HOME_SETTINGS is used when some activity resolves it; otherwise the details page
                // of the current home package is opened.
                if (context.getPackageManager().resolveActivity(new Intent("android.settings.HOME_SETTINGS"), 0) == null) {
                    settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
                } else {
                    settingsIntent = new Intent("android.settings.HOME_SETTINGS");
                }
                try {
                    // A failed start of either settings intent falls back to switching the fake
                    // launcher.
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(settingsIntent);
                } catch (Exception e) {
                    toggler.switchLauncher(context);
                }
            } else {
                toggler.switchLauncher(context);
            }
        }
    }


    /**
     * Uppercases the first letter after the start or after whitespace; null or empty input is
     * returned unchanged. The flag stays set across non-letters, so '1abc def' gives '1Abc Def',
     * while 'a-b' gives 'A-b'.
     */
    public static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] charArray = text.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : charArray) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }

    /**
     * Returns true when the HOME intent resolves to an activity in this app's own package, with
     * the 'android' package excluded. It also returns true when nothing resolves or the result has
     * no activityInfo.
     */
    public static boolean isDefaultHome(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return !"android".equals(resolveInfo.activityInfo.packageName) && resolveInfo.activityInfo.packageName.equals(context.getPackageName());
        }
        return true;
    }


}
