/*
 * Builds the launcher's list of launchable activities and derives a default dock from it. loadApps
 * asks the system for every launcher activity, per user profile where the platform allows, then
 * appends seven fixed "#"-named entries. AppLoadTask runs loadApps on a worker thread and stores
 * the result in the shared static apps list. It then sorts that list with ItemNameComparator and
 * broadcasts "load_pinfo". When AppUtils reports the dock empty, createDockList scans the sorted
 * list for a known dialer, camera and messaging component plus browser entries, saves their tags
 * as a JSON array in default shared preferences, and "load_dock" is broadcast.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.launcher.AppUtils;
import app.launcher.ItemNameComparator;
import util.ComponentFormatter;

/**
 * One launchable entry whose fields are public and mutable, so callers read and write them
 * directly. The class also hosts the loader, the loading task and the dock builder, which work on
 * the static apps list rather than on a single item.
 */
public final class AppItem {
    /**
     * packageName and className are the pair createDockList compares against candidate
     * "package/class" strings. The constructor sets both to empty strings, so a fresh item never
     * holds null in them.
     */
    public String packageName;
    public String className;
    public String label;
    /**
     * Set only on the profile path of loadApps. Items from the intent-query path and the seven
     * fixed entries keep a null icon.
     */
    public Drawable icon;
    /**
     * For the fixed entries, and when a package lookup fails, this is new Date(0), the epoch, so
     * every item returned by loadApps has a non-null date.
     */
    public Date installDate;
    /**
     * Taken from ApplicationInfo.category when it is read; the fixed entries get 0.
     */
    public int category;
    /**
     * Shared by every instance and task. onPreExecute clears the current list in place,
     * doInBackground swaps in a new list, and onPostExecute sorts that new list in place and hands
     * it to createDockList.
     */
    public static ArrayList<AppItem> apps=new ArrayList<>();
    /**
     * The hash of the profile's UserHandle, giving code an int to compare profiles by. It stays 0
     * wherever user is left null.
     */
    public int userHash;
    public UserHandle user;
    /**
     * startTime and endTime hold System.currentTimeMillis values written by AppLoadTask on the
     * enclosing instance; only their difference is used.
     */
    public long startTime;
    public long endTime;
    public AppItem() {
        packageName = "";
        className = "";
        label = "";
    }
    /**
     * Returns a new list and does not assign the static apps field itself; AppLoadTask does that.
     * Real activities come first, in the order the system returns them, followed by the seven
     * fixed entries. AppUtils.init runs first, before any query.
     */
    public final ArrayList<AppItem> loadApps(Context context) {
        ArrayList<AppItem> list=new ArrayList<>();
        AppUtils.init(context);

        // On API 26 and above the LauncherApps service lists activities per profile, so a
        // work-profile copy of an app becomes its own item with its own user. Below that, only
        // launcher intents of the calling user are resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<UserHandle> profiles = launcherApps.getProfiles();
            for (UserHandle profile : profiles) {
                List<LauncherActivityInfo> launcherActivityInfos = launcherApps.getActivityList(null, profile); // null, all packages
                // This log sits inside the profile loop, so the whole profile list is printed once
                // for each profile.
                Log.d("my_profiles", profiles.toString());
                // load apps of each profile
                for (LauncherActivityInfo info : launcherActivityInfos) {
                    // Items are made one per activity. A package with two launcher activities
                    // gives two items that share packageName and differ in className. The same app
                    // in two profiles gives two items that differ only in user and userHash.
                    AppItem item = new AppItem();
                    item.packageName = info.getApplicationInfo().packageName;
                    item.className = info.getComponentName().getClassName();
                    item.installDate = new Date(info.getFirstInstallTime());

                    // A density of 0 asks for the default density. The icon comes with the profile
                    // badge applied where the system adds one, so profile apps stay
                    // distinguishable.
                    item.icon = info.getBadgedIcon(0);
                    item.label = info.getLabel().toString();
                    item.user = profile;
                    item.userHash = profile.hashCode();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int cat = info.getApplicationInfo().category;
                        Log.e("app_category", "" + cat);
                        item.category = cat;
                    }

                    list.add(item);
                }
            }
        } else {
            // ACTION_MAIN plus CATEGORY_LAUNCHER matches the activities a launcher shows; flags 0
            // applies no extra filtering.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            final List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            for (int i = 0; i < resolveInfos.size(); i++) {
                ResolveInfo resolveInfo = resolveInfos.get(i);
                AppItem item = new AppItem();
                // The label is resolved through PackageManager for each activity, so it is the
                // activity's label where one is set.
                item.label = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                item.packageName = resolveInfo.activityInfo.packageName;
                item.className = resolveInfo.activityInfo.name;

                // firstInstallTime is looked up per package. If the package is gone between the
                // query and this lookup, NameNotFoundException falls back to the epoch so
                // installDate is never left null.
                try {
                    item.installDate = new Date(context.getPackageManager().getPackageInfo(item.packageName, 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    item.installDate = new Date(0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int cat = resolveInfo.activityInfo.applicationInfo.category;
                    Log.e("app_category", "" + cat);
                    item.category = cat;
                }
                list.add(item);
            }
        }
        // Seven fixed entries follow, each using one "#"-prefixed string as label, package and
        // class, with no icon and no user. No candidate string in createDockList starts with "#",
        // and none contains the browser package string, so these entries never take a dock slot.
        final AppItem appSettings=new AppItem();
        appSettings.label = "#Settings";
        appSettings.packageName = "#Settings";
        appSettings.className = "#Settings";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appSettings.category = cat;
        }
        // The epoch install date puts these entries at the earliest date for any ordering by
        // install time.
        appSettings.installDate = new Date(0);

        final AppItem appDialer=new AppItem();
        appDialer.label = "#Dialer";
        appDialer.packageName = "#Dialer";
        appDialer.className = "#Dialer";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appDialer.category = cat;
        }
        appDialer.installDate = new Date(0);

        final AppItem appMyFiles=new AppItem();
        appMyFiles.label = "#Myfiles";
        appMyFiles.packageName = "#Myfiles";
        appMyFiles.className = "#Myfiles";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appMyFiles.category = cat;
        }
        appMyFiles.installDate = new Date(0);

        final AppItem appThisPc=new AppItem();
        appThisPc.label = "#Thispc";
        appThisPc.packageName = "#Thispc";
        appThisPc.className = "#Thispc";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appThisPc.category = cat;
        }
        appThisPc.installDate = new Date(0);

        final AppItem appRecycleBin=new AppItem();
        appRecycleBin.label = "#Recyclebin";
        appRecycleBin.packageName = "#Recyclebin";
        appRecycleBin.className = "#Recyclebin";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appRecycleBin.category = cat;
        }
        appRecycleBin.installDate = new Date(0);

        final AppItem appBubbleChat=new AppItem();
        appBubbleChat.label = "#Bubblechat";
        appBubbleChat.packageName = "#Bubblechat";
        appBubbleChat.className = "#Bubblechat";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appBubbleChat.category = cat;
        }
        appBubbleChat.installDate = new Date(0);

        final AppItem appAtmequiz=new AppItem();
        appAtmequiz.label = "#Atmequiz";
        appAtmequiz.packageName = "#Atmequiz";
        appAtmequiz.className = "#Atmequiz";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int cat = 0;
            Log.e("app_category", "" + cat);
            appAtmequiz.category = cat;
        }
        appAtmequiz.installDate = new Date(0);

        // They are appended in this order after every real activity. AppLoadTask sorts the whole
        // list afterward, so this order only survives for callers of loadApps that do not sort.
        list.add(appMyFiles);
        list.add(appThisPc);
        list.add(appRecycleBin);
        list.add(appBubbleChat);
        list.add(appAtmequiz);
        list.add(appDialer);
        list.add(appSettings);

        return list;
    }

    /**
     * A non-static inner class, so it must be created from an AppItem instance, for example new
     * AppItem().new AppLoadTask(context), and it times the load in that instance's fields. Its
     * String parameters are ignored and its result is always null.
     */
    public final class AppLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Kept for the whole task. It is used by the background load and again on the UI thread
         * for the broadcasts and the preferences write.
         */
        public Context context;

        public AppLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public final String doInBackground(String... strings) {
            apps = loadApps(context);
            return null;
        }

        @Override
        public final void onPreExecute() {
            startTime = System.currentTimeMillis();
            if (apps != null) apps.clear();
        }

        @Override
        public final void onPostExecute(String s) {
            endTime = System.currentTimeMillis();
            System.out.println((endTime - startTime) / 1000);
            Log.e("timetaken", (endTime - startTime) / 1000 + " sec");
            // The list is sorted in place before the broadcast, so receivers of "load_pinfo" that
            // read the static list see the sorted order.
            Collections.sort(apps, new ItemNameComparator());
            broadcastAppsLoaded(context);
            // The dock list is rebuilt from the sorted apps after listeners are told, and the dock
            // is told to reload it. Its tag order depends on this sort.
            if (AppUtils.isDockEmpty(context)) {
                createDockList(apps, context);
                AppUtils.sendLocalBroadcast(context, "load_dock");
            }
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Sends an intent with action "load_pinfo" and no extras through LocalBroadcastManager, so it
     * reaches only receivers registered with it in this process. Receivers have to read the static
     * apps list themselves.
     */
    private static void broadcastAppsLoaded(Context context) {
        // Create intent
        Intent intent = new Intent("load_pinfo");

        Log.d("sender", "Broadcasting message");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Stores the first matching dialer, camera and messaging app, plus Chrome, as the dock list
    public static void createDockList(ArrayList<AppItem> apps, Context context) {
        // DOCK_LIST is the key in default shared preferences. TAG_APP and SEPARATOR are the pieces
        // every dock tag is built from.
        final String APP_LIST_SP_KEY="DOCK_LIST";
        final String TAG_APP="TAG_APP";
        final String SEPARATOR="//";
        // Each flag is a 0/1 latch for its category. Once it is set, later matches of that
        // category are skipped for the rest of the scan, so at most one dialer, one camera and one
        // messaging tag are stored.
        int dialerMatched = 0;
        int cameraMatched = 0;
        int messagingMatched = 0;
        // Each candidate is a "package/class" string. Repeated entries in these lists cannot add a
        // second tag, because the category latch is already set by the first match.
        ArrayList<String> dialers = new ArrayList<>();
        dialers.add("com.android.contacts/com.android.contacts.BbDialtactsMainFrameActivity");
        dialers.add("com.android.contacts/com.android.contacts.CallDialtactsActivity");
        dialers.add("com.android.contacts/com.android.contacts.CallLog");
        dialers.add("com.android.contacts/com.android.contacts.CallLogActivity");

        dialers.add("com.android.contacts/com.android.contacts.CallLogShortcut");
        dialers.add("com.android.contacts/com.android.contacts.DialerActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsActivityAlias");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsCallListEntryActivity");

        dialers.add("com.android.contacts/com.android.contacts.DialtactsCallLogActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsCallLogEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsCallsEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForDialpad");

        dialers.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForRecentCalls");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsDialerEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsPhoneEntryActivity");

        dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentCallEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentCallsEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentEntryActivity");
        dialers.add("com.android.contacts/com.android.contacts.PhoneContactsActivity");

        dialers.add("com.android.contacts/com.android.contacts.PhoneDialtactsActivity");
        dialers.add("com.android.contacts/com.android.contacts.RecentCallsLauncherActivity");
        dialers.add("com.android.contacts/com.android.contacts.SmartDialerActivity");
        dialers.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");

        dialers.add("com.android.contacts/com.android.contacts.activities.CallLogActivity");
        dialers.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");
        dialers.add("com.android.contacts/com.android.contacts.activities.PCUDialtactsActivity");
        dialers.add("com.android.contacts/com.android.contacts.activities.PhoneFrontDoor");

        dialers.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
        dialers.add("com.android.contacts/com.android.contacts.activities.WtDialerActivity");
        dialers.add("com.android.contacts/com.android.contacts.dialer.DialerPhoneActivity");
        dialers.add("com.android.contacts/com.android.dialer.DialtactsActivity");

        dialers.add("com.android.contacts/com.oneplus.contacts.activities.OPDialtactsActivity");
        dialers.add("com.android.contacts/com.oppo.contacts.OppoDialtactsActivity");
        dialers.add("com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity");
        dialers.add("com.android.dialer/com.android.dialer.DialtactsActivity");

        dialers.add("com.android.dialer/com.android.dialer.DialtactsActivityKc");
        dialers.add("com.android.dialer/com.android.dialer.HQDialtactsActivity");
        dialers.add("com.android.dialer/com.android.dialer.TwelveKeyDialer");
        dialers.add("com.android.dialer/com.android.dialer.calllog.CallLogActivity");

        dialers.add("com.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
        dialers.add("com.android.dialer/com.oneplus.contacts.activities.OPDialtactsActivity");
        dialers.add("com.android.htccontacts/com.android.htccontacts.ContactsSearch");
        dialers.add("com.android.htccontacts/com.android.htccontacts.ContactsTabActivity");

        dialers.add("com.android.htccontacts/com.android.htccontacts.DialerTabActivity");
        dialers.add("com.android.htccontacts/com.android.htccontacts.HtcDialer");
        dialers.add("com.android.htcdialer/com.android.htcdialer.Dialer");
        dialers.add("com.android.incallui/com.android.incallui.DialerLauncher");

        dialers.add("com.android.phone/com.android.phone.DialerSClass");
        dialers.add("com.android.phone/com.android.phone.DialtactsCallLogActivity");
        dialers.add("com.android.phone/com.android.phone.DialtactsContactsEntryActivity");
        dialers.add("com.android.phone/com.android.phone.LaunchCallInterface");

        dialers.add("com.android.phone/com.android.phone.LaunchRecentCallsActivity");
        dialers.add("com.android.phone/com.android.phone.PhoneApp");
        dialers.add("com.android.phone/com.android.phone.RecentCallsListActivity");
        dialers.add("com.android.phone/com.android.phone.Settings");

        dialers.add("com.android.phone/com.android.phone.TwDialer");
        dialers.add("com.android.phone/com.android.phone.dualsim.SmartCallActivity");
        dialers.add("com.android.phone/com.android.phone.firewall.PhoneFireWall");
        dialers.add("com.android.phone/com.samsung.android.incallui");

        dialers.add("com.asus.contacts/com.android.contacts.activities.DialtactsActivity");
        dialers.add("com.cootek.smartdialer/com.cootek.smartdialer.TDialer");
        dialers.add("com.cyngn.dialer/com.android.dialer.DialtactsActivity");
        dialers.add("com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");

        dialers.add("com.htc.contacts/com.htc.contacts.DialerTabActivity");
        dialers.add("com.htc.htcdialer/com.htc.htcdialer.HomeDialing Activity");
        dialers.add("com.huawei.android.dialer/com.huawei.android.dialer.TwelveKeyDialer");
        dialers.add("com.huawei.systemmanager/com.huawei.systemmanager.SystemManagerMainActivity");

        dialers.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.DialtactsActivity");
        dialers.add("com.motorola.blur/com.motorola.blur.ViewIdentitiesFacetActivity");
        dialers.add("com.motorola.dialer/com.motorola.dialer.CallLogShortcut");
        dialers.add("com.motorola.dialer/com.motorola.dialer.DialtactsContactsEntryActivity");

        dialers.add("com.samsung.android.app.dialertab/com.samsung.android.app.dialertab.DialerTabActivity");
        dialers.add("com.samsung.android.contacts/com.android.dialer.DialtactsActivity");
        dialers.add("com.samsung.dialer/com.samsung.dialer.SplashScreen");
        dialers.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabActivity");

        dialers.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabDialerActivity");
        dialers.add("com.simpler.dialer/com.simpler.ui.activities.DialerActivity");
        dialers.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
        dialers.add("com.sonymobile.android.dialer/com.android.dialer.DialtactsActivity");

        dialers.add("com.yulong.android.contacts/com.yulong.android.contacts.dial.DialActivity");
        dialers.add("com.yulong.coolmessage/com.yulong.android.contacts.dial.DialActivity");
        dialers.add("com.zui.contacts/com.android.newcontact.vl.activity.DialpadShutcut");
        dialers.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");

        dialers.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
        dialers.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");

        // Camera candidates use the same "package/class" form and the same latch.
        ArrayList<String> cameras = new ArrayList<>();
        cameras.add("com.android.camera2/com.android.camera.CameraActivity");
        cameras.add("com.android.camera2/com.android.camera.CameraActivity");
        cameras.add("com.android.camera2/com.android.camera.CameraLauncher");
        cameras.add("com.android.camera/com.android.camera.ArcCamera");

        cameras.add("com.android.camera/com.android.camera.CamcorderEntry");
        cameras.add("com.android.camera/com.android.camera.Camera");
        cameras.add("com.android.camera/com.android.camera.CameraEntry");
        cameras.add("com.android.camera/com.android.camera.CameraLauncher");

        cameras.add("com.android.camera/com.android.camera.IfHdmi");
        cameras.add("com.android.gallery3d/com.android.camera.CameraLauncher");
        cameras.add("com.android.gallery3d/com.android.hwcamera");
        cameras.add("com.android.hwcamera/com.android.hwcamera.Camera");

        cameras.add("com.asus.camera/com.asus.camera.CameraApp");
        cameras.add("com.bellabytes.xcamlg/com.bellabytes.xcamlg.CameraAppLauncher");
        cameras.add("com.cyngn.cameranext/com.android.camera.CameraLauncher");
        cameras.add("com.cyngn.cameranextmod2/com.android.camera.CameraLauncher");

        cameras.add("com.dama.camera2/com.dama.camera2.MainActivity");
        cameras.add("com.google.android.camera/com.android.camera.Camera");
        cameras.add("com.google.android.gallery3d/com.android.camera.CameraLauncher");
        cameras.add("com.htc.camera2/com.htc.camera2.CameraEntry");

        cameras.add("com.htc.camera/com.htc.camera.CameraEntry");
        cameras.add("com.huawei.camera/com.huawei.camera");
        cameras.add("com.jrdcom.android.gallery3d/com.android.jrdcamera.CameraLauncher");
        cameras.add("com.lenovo.scg/com.android.camera.CameraLauncher");

        cameras.add("com.lenovo.scg/com.lenovo.minicamera.activity.MiniCameraActivity");
        cameras.add("com.lenovo.scg/com.lenovo.scg.camera.CameraLauncher");
        cameras.add("com.lge.camera8i8h/com.lge.camera8i8h.CameraAppLauncher");
        cameras.add("com.lge.camera/com.lge.camera.CamLoading");

        cameras.add("com.lge.camera/com.lge.camera.CamcorderLoading");
        cameras.add("com.lge.camera/com.lge.camera.CameraApp");
        cameras.add("com.lge.camera/com.lge.camera.CameraAppLauncher");
        cameras.add("com.lge.camera/com.lge.camera.CameraLoading");

        cameras.add("com.lge.camera/com.lge.camera.CameraMain");
        cameras.add("com.mediatek.camera/com.mediatek.camera.Camera");
        cameras.add("com.mediatek.camera/com.mediatek.camera.CameraIndex");
        cameras.add("com.mediatek.camera/com.mediatek.camera.LaunchCamera");

        cameras.add("com.mediatek.camera/com.mediatek.camera.VideoCamera");
        cameras.add("com.miui.camera1/com.miui.camera1.Camera");
        cameras.add("com.miui.camera/com.miui.camera.Camera");
        cameras.add("com.moblynx.cameraicsplus/com.moblynx.cameraics.Camera");

        cameras.add("com.modaco.cameralauncher/com.modaco.cameralauncherActivity");
        cameras.add("com.motorola.camera/com.motorola.camera.Camera");
        cameras.add("com.netco.camera/com.netco.camera.Main");
        cameras.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");

        cameras.add("com.oppo.camera/com.oppo.camera.Camera");
        cameras.add("com.oppo.camera/com.oppo.camera.CameraLauncher");
        cameras.add("com.oppo.camera/com.oppo.camera.OppoCamera");
        cameras.add("com.oppo.camera/com.oppo.camera.activity.CameraActivity");

        cameras.add("com.pantech.app.skycamera/com.pantech.app.skycamera.Camera");
        cameras.add("com.radcam.camera/com.android.camera.CameraLauncher");
        cameras.add("com.samsung.camera/com.samsung.camera.Camera");
        cameras.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");

        cameras.add("com.sec.android.app.latin.launcher.camera/com.sec.android.app.latin.launcher.camera.Launcher");
        cameras.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.CameraActivity");
        cameras.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.viewer.Browser");
        cameras.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");

        cameras.add("com.sonyericsson.camera/com.sonyericsson.camera.photo.Camera");
        cameras.add("com.vertu.camera/com.vertu.camera.CameraLauncher");
        cameras.add("net.sourceforge.opencamera/net.sourceforge.opencamera.MainActivity");
        cameras.add("zte.com.cn.camera/zte.com.cn.camera.Camera");

        cameras.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");

        // Messaging candidates use the same form and latch as well.
        ArrayList<String> messagingApps = new ArrayList<>();
        messagingApps.add("com.android.messaging/com.android.messaging.ui.conversationlist.ConversationListActivity");
        messagingApps.add("com.android.mms/com.android.mms.mainUISelection");
        messagingApps.add("com.android.mms/com.android.mms.ui.BootActivity");
        messagingApps.add("com.android.mms/com.android.mms.ui.ConversationComposer");

        messagingApps.add("com.android.mms/com.android.mms.ui.ConversationList");
        messagingApps.add("com.android.mms/com.android.mms.ui.EntryActivity");
        messagingApps.add("com.android.mms/com.android.mms.ui.MessageTabActivity");
        messagingApps.add("com.android.mms/com.android.mms.ui.MmsTabActivity");

        messagingApps.add("com.android.mms/com.android.mms.ui.UiController");
        messagingApps.add("com.android.mms/com.android.mms.ui.traditional.MessageLaunchActivity");
        messagingApps.add("com.android.mms/com.yulong.android.mms.ui.MmsMainListFormActivity");
        messagingApps.add("com.asus.message/com.android.mms.ui.ConversationList");

        messagingApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.CmasListActivityShortCut");
        messagingApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.ConversationList");
        messagingApps.add("com.htc.sense.mms/com.htc.sense.mms.ui.MessageTabActivity");
        messagingApps.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.MmsActivity");

        messagingApps.add("com.lge.message/com.lge.message.ui.ConversationList");
        messagingApps.add("com.mobile9.messaging/com.mobile9.messaging.MainActivity");
        messagingApps.add("com.motorola.blur.conversations/com.motorola.blur.conversations.ui.ConversationList");
        messagingApps.add("com.motorola.blur.messaging/com.motorola.blur.messaging.MessagingActivity");

        messagingApps.add("com.motorola.messaging/com.android.mms.ui.ConversationList");
        messagingApps.add("com.motorola.messaging/com.motorola.messaging.activity.ConversationListActivity");
        messagingApps.add("com.rim.messaging/com.rim.messaging.NativeSmsMms");
        messagingApps.add("com.samsung.android.messaging/com.android.mms.ui.ConversationComposer");

        messagingApps.add("com.sonyericsson.conversations/com.sonyericsson.conversations.ui.ConversationListActivity");
        messagingApps.add("com.android.contacts/com.android.mms.ui.ConversationList");

        // With a null context, neither prefs object is created. The scan still runs, but nothing
        // is saved. Both objects are set together, so the later sharedPrefs check also covers
        // editor.
        SharedPreferences.Editor editor = null;
        SharedPreferences sharedPrefs=null;
        if (context != null) {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sharedPrefs.edit();
        }
        ArrayList<String> orderedApps = new ArrayList<>();

        // The outer loop runs over the apps, not over the candidate lists, so which dialer, camera
        // or messaging entry wins is decided by the order of apps. After AppLoadTask that is the
        // ItemNameComparator order, not the order of the lists below. An empty apps list stores an
        // empty JSON array.
        for (int i = 0; i < apps.size(); i++) {
            // For each app, up to three category tags plus a browser tag can be appended, checked
            // in the order dialer, camera, messaging, browser.
            AppItem item = apps.get(i);
            String itemClassName = item.className;
            String itemPackageName = item.packageName;

            for (int j = 0; j < dialers.size(); j++) {
                String dialer = dialers.get(j);
                // Splitting on "/" yields the package and class. For example,
                // "com.android.dialer/com.android.dialer.DialtactsActivity" gives package
                // "com.android.dialer" and class "com.android.dialer.DialtactsActivity". An entry
                // with no slash yields one part and is skipped.
                String[] splits = dialer.split("/");
                if (splits.length > 1) {
                    final String dialerPackageName = splits[0];
                    final String dialerClassName = splits[1];
                    // The latch is tested inside the inner loop. After a match, the remaining
                    // candidates are still iterated, but none can add a tag.
                    if (dialerMatched == 0) {
                        // Both the package and the class must match, ignoring case. The same class
                        // name under another package is therefore not taken, and neither is
                        // another activity of a listed package.
                        if (itemPackageName.equalsIgnoreCase(dialerPackageName) && itemClassName.equalsIgnoreCase(dialerClassName)) {
                            // The tag is built by ComponentFormatter from TAG_APP, the separator,
                            // the package, the separator and the class. The same argument order is
                            // used for every dock entry, so all stored tags share one form.
                            final String tag = ComponentFormatter.format(TAG_APP, SEPARATOR, item.packageName, SEPARATOR, item.className);
                            orderedApps.add(tag);
                            dialerMatched = 1;
                        }
                    }
                }
            }

            // The same scan and latch applied to camera candidates, independent of whether this
            // app already matched a dialer.
            for (int j = 0; j < cameras.size(); j++) {
                String camera = cameras.get(j);
                String[] splits = camera.split("/");
                if (splits.length > 1) {
                    final String packageName = splits[0];
                    final String className = splits[1];
                    if (cameraMatched == 0) {
                        if (itemPackageName.equalsIgnoreCase(packageName) && itemClassName.equalsIgnoreCase(className)) {
                            final String tag = ComponentFormatter.format(TAG_APP, SEPARATOR, item.packageName, SEPARATOR, item.className);
                            orderedApps.add(tag);
                            cameraMatched = 1;
                        }
                    }
                }
            }

            // The same scan and latch for messaging candidates.
            for (int j = 0; j < messagingApps.size(); j++) {
                String messagingApp = messagingApps.get(j);
                String[] splits = messagingApp.split("/");
                if (splits.length > 1) {
                    final String packageName = splits[0];
                    final String className = splits[1];
                    if (messagingMatched == 0) {
                        if (itemPackageName.equalsIgnoreCase(packageName) && itemClassName.equalsIgnoreCase(className)) {
                            final String tag = ComponentFormatter.format(TAG_APP, SEPARATOR, item.packageName,SEPARATOR, item.className);
                            orderedApps.add(tag);
                            messagingMatched = 1;
                        }
                    }
                }
            }

            // adding browser
            if (itemPackageName.contains("com.android.chrome")) {
                // No latch applies here, and the test is contains rather than equals. Every
                // activity whose package name includes the string adds a tag, including any longer
                // package name that embeds it, and each of an app's launcher activities adds its
                // own tag.
                final String tag = ComponentFormatter.format(TAG_APP, SEPARATOR,
                        item.packageName,
                        SEPARATOR,
                        item.className);
                orderedApps.add(tag);
            }
        }

        // Reversal makes the stored order the opposite of discovery order. For example, if the
        // sorted apps meet a camera first, then a browser entry, then a dialer, orderedApps is
        // [camera, browser, dialer] and DOCK_LIST stores [dialer, browser, camera].
        Collections.reverse(orderedApps);
        // JSONArray copies the strings, and toString gives JSON text such as ["a","b"], which is
        // what the dock reads back.
        JSONArray array = new JSONArray(orderedApps);
        if (sharedPrefs != null) {
            // The removal and the new value go through one editor, so the key is replaced in a
            // single commit. commit writes synchronously on the calling thread, which is the UI
            // thread when reached from onPostExecute.
            editor.remove(APP_LIST_SP_KEY);
            editor.putString(APP_LIST_SP_KEY, array.toString());
            editor.commit();
        }
    }
}
