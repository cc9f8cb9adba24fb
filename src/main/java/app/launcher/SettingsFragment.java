/*
 * Builds a quick settings panel whose tiles show system state and open settings screens or act
 * directly. onCreateView inflates the layout, starts a native ad load, and reads the airplane,
 * Wi-Fi, dark mode, Bluetooth, mobile data, location, hotspot, VPN and auto-rotate states once to
 * fill or empty each tile's icon. Sound and brightness bars drive the music volume and the screen
 * brightness. A grid of slots backed by the settings_list preference is reordered or blanked by
 * drag and drop: onDrag saves the changed list and calls initSettingsList to rebuild the grid, and
 * StillViewRunnable restores the dragged slot. onAttach must run before onCreateView, since almost
 * every read goes through the stored context.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdConfig;
import ads.AdIds;
import ads.TemplateStyle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nortalia.win11launcher.computerlauncher.R;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyAccService;

import databinding.NativeAdLayoutBinding;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import u5.s3_2;


import x6.f30;
import x6.uw;
import x6.xt;

public class SettingsFragment extends Fragment implements View.OnDragListener {
    /**
     * The current Facebook native ad. loadFacebookNativeAd destroys any earlier one before
     * replacing it, and onDestroy destroys the last one.
     */
    public NativeAd nativeAd;
    /**
     * Shared by both ad loaders and only ever set to true, so within one fragment instance a load
     * can hand over to the other network at most once. After that, a failure on either side shows
     * no ad.
     */
    public boolean adFallbackTried;
    public Window window;
    public ContentResolver contentResolver;
    /**
     * Holds the Google ad from the loaded callback so onDestroy can act on it. It stays null if no
     * Google ad arrives.
     */
    public b6.b_2 googleNativeAd;
    /**
     * brightnessBar spans 0 to 255 on the system brightness scale. soundBar spans 0 to the music
     * stream's maximum volume.
     */
    public SeekBar brightnessBar, soundBar = null;
    /**
     * Static, so the last value outlives a single fragment instance. It is also the value the bar
     * shows when the system brightness setting can't be read, and the bar listener never lets it
     * go below 20.
     */
    public static int brightness;
    /**
     * Set in onAttach. onCreateView, the tile listeners, onDrag and initSettingsList all read
     * through it, so they need the fragment attached first.
     */
    public Context context;

    /**
     * Each icon's background shows its tile's state: fillsettingbox means on and unfillsettingbox
     * means off.
     */
    public ImageView airplaneIcon,
            wifiIcon,
            darkModeIcon,
            bluetoothIcon,
            mobileDataIcon,
            locationIcon,
            hotspotIcon,
            flashlightIcon,
            screenshotIcon,
            vpnIcon,
            screenRotationIcon;

    /**
     * Screen sides in pixels, chosen from MainActivity.isPortrait. secondarySize is the width in
     * portrait and the height otherwise, so it is the shorter side when that flag matches the
     * screen. The grid slots take their padding and icon size from it.
     */
    public int primarySize;
    public int secondarySize;
    /**
     * The clickable tiles. Most open a system settings screen; the flashlight, rotate and
     * screenshot tiles act directly and repaint their own icons.
     */
    public LinearLayout airplaneTile,
            batterySaverTile,
            wifiTile,
            darkModeTile,
            bluetoothTile,
            flashlightTile,
            mobileDataTile,
            eyeComfortTile,
            rotateTile,
            locationTile,
            hotspotTile,
            screenshotTile,
            vpnTile,
            brightnessTile,
            accessibilityTile,
            doNotDisturbTile;
    /**
     * Last value read for accelerometer_rotation, with 0 when the setting is missing. It is shared
     * by the icon's first state and the rotate tile's check.
     */
    public int rotationSetting;
    /** The reorderable tile slots, one per settings_list position, and the drop target that blanks one. */
    public GridLayout settingsGrid;
    public TextView settingsRemover;
    /**
     * Static torch state shared by every FlashlightController and fragment instance. The
     * flashlight tile reads it to choose on or off, and the controller changes it only after
     * setTorchMode returns without throwing.
     */
    public static boolean torchOn = false;
    public AudioManager audioManager = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lotusinfotechdark_settins_frag, container, false);

        FrameLayout bannerContainer;
        bannerContainer = view.findViewById(R.id.banner_container);
        FragmentActivity activity = getActivity();
        // Ads load only when AdIds.canShowAds allows them. adNetwork 1 picks Google, 2 picks
        // Facebook and 3 alternates on the static AdIds.adCounter; any other value loads no ad.
        if (AdIds.canShowAds(activity)) {
            if (AdConfig.adNetwork == 1) {
                loadGoogleNativeAd(activity, bannerContainer);
            } else if (AdConfig.adNetwork == 2) {
                loadFacebookNativeAd(activity, bannerContainer);
            } else if (AdConfig.adNetwork == 3) {
                // Alternate between the two ad networks
                if (AdIds.adCounter % 2 == 0) {
                    loadGoogleNativeAd(activity, bannerContainer);
                } else {
                    loadFacebookNativeAd(activity, bannerContainer);
                }
                // The counter advances after each choice. At 0 this view gets Google, the next
                // onCreateView sees 1 and gets Facebook, and at 2 it is Google again.
                AdIds.adCounter++;
            }
        }
        airplaneIcon = view.findViewById(R.id.imgairplan);
        wifiIcon = view.findViewById(R.id.imgwifi);
        darkModeIcon = view.findViewById(R.id.imgdarkmode);
        bluetoothIcon = view.findViewById(R.id.imgbluetooth);
        mobileDataIcon = view.findViewById(R.id.imgmobiledata);
        locationIcon = view.findViewById(R.id.imglocation);
        hotspotIcon = view.findViewById(R.id.imghotspot);
        vpnIcon = view.findViewById(R.id.imgvpnmode);

        airplaneTile = view.findViewById(R.id.iv_airplan);
        TextView airplaneTitle = view.findViewById(R.id.tv_airplanmode);
        // A selected TextView can run its marquee when the layout asks for one, so long titles
        // scroll instead of staying cut off.
        airplaneTitle.setSelected(true);
        batterySaverTile = view.findViewById(R.id.iv_batterysaver);
        TextView batterySaverTitle = view.findViewById(R.id.tv_batterysaver);
        batterySaverTitle.setSelected(true);
        wifiTile = view.findViewById(R.id.iv_wifi);
        darkModeTile = view.findViewById(R.id.iv_darkmode);
        bluetoothTile = view.findViewById(R.id.iv_bluetooth);
        flashlightTile = view.findViewById(R.id.iv_flash);
        flashlightIcon = view.findViewById(R.id.flashlight);
        mobileDataTile = view.findViewById(R.id.iv_mobiledata);
        eyeComfortTile = view.findViewById(R.id.iv_eyecomfort);
        TextView eyeComfortTitle = view.findViewById(R.id.tv_eyecomfort);
        eyeComfortTitle.setSelected(true);
        rotateTile = view.findViewById(R.id.iv_rotate);
        screenRotationIcon = view.findViewById(R.id.iv_screenrotation);
        locationTile = view.findViewById(R.id.iv_location);
        hotspotTile = view.findViewById(R.id.iv_hotspot);
        screenshotTile = view.findViewById(R.id.iv_screenshot);
        screenshotIcon = view.findViewById(R.id.screenshot);
        vpnTile = view.findViewById(R.id.iv_vpn);
        brightnessTile = view.findViewById(R.id.iv_brightness);
        accessibilityTile = view.findViewById(R.id.iv_accesibility);
        TextView accessibilityTitle = view.findViewById(R.id.tv_accessibility);
        accessibilityTitle.setSelected(true);
        doNotDisturbTile = view.findViewById(R.id.iv_donotdisturb);
        TextView doNotDisturbTitle = view.findViewById(R.id.tv_donotdisturd);
        doNotDisturbTitle.setSelected(true);

        //Airplane state
        boolean isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        // Each state below is read once, when the view is created. Only the flashlight, rotate and
        // screenshot tiles repaint afterwards. A missing airplane value counts as off.
        if (isAirplaneMode) {
            airplaneIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            airplaneIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Wifi State
        boolean isWifiMode = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.WIFI_ON, 0) != 0;
        // As with airplane mode, a missing Wi-Fi value counts as off, and only a nonzero value
        // fills the icon.
        if (isWifiMode) {
            wifiIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            wifiIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Dark mode state
        boolean isDarkMode = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
        // Dark mode comes from the night bits of the current configuration rather than a stored
        // setting, so it matches the theme the resources were loaded with.
        if (isDarkMode) {
            darkModeIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            darkModeIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Bluetooth state
        boolean isBluetoothMode = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.BLUETOOTH_ON, 0) != 0;
        if (isBluetoothMode) {
            bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Mobile data state
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no ready SIM the tile shows off, whatever the setting says. With a ready SIM, a
        // missing mobile_data value counts as on, because the default passed is 1.
        boolean isNetworkAvailable = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        boolean mobileDataOn = false;
        if (isNetworkAvailable) {
            mobileDataOn = Settings.Global.getInt(
                    context.getContentResolver(),
                    "mobile_data", 1) == 1;
        }

        if (mobileDataOn) {
            mobileDataIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            mobileDataIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Location state
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            // A provider check that throws leaves that provider counted as off.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The icon fills only when both GPS and network location are on. Either one alone shows it
        // off.
        boolean isLocationEnabled = gpsEnabled && networkEnabled;
        if (isLocationEnabled) {
            locationIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            locationIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //Hotspot state
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isHotspotEnabled = false;
        try {
            // The hotspot state comes from a reflective call to isWifiApEnabled on WifiManager.
            // Any Throwable, from a missing method to a refused call, leaves it off.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            isHotspotEnabled = (Boolean) method.invoke(wifiManager);
        } catch (Throwable ignored) {
        }
        if (isHotspotEnabled) {
            hotspotIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            hotspotIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        //VPN State
        String vpnName = "";
        boolean vpnInUse = false;
        try {
            // vpnName keeps the name of the most recent interface found up. The scan stops at the
            // first such name containing tun, ppp or pptp. A SocketException from the interface
            // listing leaves the tile off.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    vpnName = networkInterface.getName();

                Log.d("DEBUG", "IFACE NAME: " + vpnName);

                // For example, an up interface named tun0 sets vpnInUse and ends the loop. An up
                // interface named wlan0 matches none of the three and the scan goes on.
                if (vpnName.contains("tun") || vpnName.contains("ppp") || vpnName.contains("pptp")) {
                    vpnInUse = true;
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        if (vpnInUse) {
            vpnIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        } else {
            vpnIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        }

        // The tiles that only open settings all follow one pattern. They start their specific
        // screen and, when no activity handles it, start the general wireless settings screen and
        // log the exception.
        airplaneTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        batterySaverTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        wifiTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        darkModeTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        bluetoothTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        flashlightTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request returns before the user answers, so on a first tap
                // without the grant the second check normally fails and nothing toggles. With the
                // grant in place, a device without a flash gets a toast instead.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 101);
                }
                boolean isFlashAvailable = getActivity().getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH);
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    if (isFlashAvailable) {
                        // A new controller per tap is enough, because the on or off state lives in
                        // the static torchOn and not in the controller.
                        FlashlightController flashlight = new FlashlightController(getActivity());
                        if (!torchOn) {
                            flashlight.turnTorchOn();
                        } else {
                            flashlight.turnTorchOff();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Flashlight Not Found", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        mobileDataTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        eyeComfortTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    context.startActivity(new Intent("android.settings.NIGHT_DISPLAY_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        rotateTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The setting is read again on each tap, since it may have changed after the
                    // view was built. A missing value counts as 0.
                    rotationSetting = Settings.System.getInt(context.getContentResolver(),
                            "accelerometer_rotation");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    rotationSetting = 0;
                }
                // Both branches open the write-settings grant screen and stop when writing is not
                // allowed. toggleAutoRotation runs only once the grant exists, and it needs that
                // grant for its putInt calls.
                if (rotationSetting == 0) {
                    if (!Settings.System.canWrite(context)) {
                        Intent permissionGrantIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        permissionGrantIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(permissionGrantIntent);
                        return;
                    }
                } else if (!Settings.System.canWrite(context)) {
                    Intent permissionGrantIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    permissionGrantIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(permissionGrantIntent);
                    return;
                }
                toggleAutoRotation();
            }
        });
        locationTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        hotspotTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Targets the tethering screen of the system settings app by explicit component.
                // If that activity is absent or refuses the caller, the wireless settings screen
                // opens instead.
                Intent tether = new Intent(Intent.ACTION_MAIN, null);
                tether.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                tether.setComponent(cn);
                tether.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(tether);
                } catch (ActivityNotFoundException | SecurityException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }

            }
        });
        screenshotTile.setOnClickListener(v -> {
            // Screenshots go through the app's accessibility service. When the service isn't
            // enabled, the user is sent to enable it and nothing is captured on this tap.
            if (!AppUtils.isAccessibilityServiceEnabled(context, Lotusinfotech_Dark_MyAccService.class)) {
                AppUtils.requestAccessibilityService(context);
                return;
            }

            // The icon fills as feedback and the panel is told to hide. 50 ms later, on this
            // thread's looper, the icon empties and the screenshot action is requested, so the
            // capture is not issued in the same step as the hide.
            screenshotIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
            Lotusinfotech_Dark_MainActivity.quickSettingsPanel.setPanelVisible(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    screenshotIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
                    AppUtils.performSystemAction(context, "screenshot");
                }
            }, 50);

        });
        vpnTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        brightnessTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        accessibilityTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        doNotDisturbTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    context.startActivity(new Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        try {
            // This is the same rotation read as the rotate tile, done once to set the icon's first
            // state. A value of 0 or a missing setting shows off; any other value shows on.
            rotationSetting = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            rotationSetting = 0;
        }
        if (rotationSetting == 0) {
            screenRotationIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        } else {
            screenRotationIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
        }
        brightnessBar = view.findViewById(R.id.BrightBar);
        // Kept in fields because the brightness listener writes through them later, after a drag
        // on the bar ends.
        contentResolver = getActivity().getContentResolver();
        window = getActivity().getWindow();

        try {
            soundBar = view.findViewById(R.id.SoundBar);
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // The bar's range mirrors the music stream; with a maximum of 15, for example, the
            // steps run 0 to 15. Progress is set before the listener is attached, so the starting
            // value is not written back as a volume change.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            soundBar.setMax(maxVolume);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            soundBar.setProgress(currentVolume);
            soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags of 0 show no system volume UI. Every progress change, from touch or
                    // keys, sets the volume at once, unlike brightness, which waits for the drag
                    // to end.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            // Any failure while wiring the sound bar leaves it unwired. The brightness setup below
            // still runs.
            e.printStackTrace();
        }
        // The range of 0 to 255 matches the SCREEN_BRIGHTNESS scale, and the key step of 1 moves
        // one unit per key press.
        brightnessBar.setMax(255);
        brightnessBar.setKeyProgressIncrement(1);
        try {
            // If the setting is missing, brightness keeps its previous static value, which is 0 in
            // a fresh process.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightnessBar.setProgress(brightness);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values of 20 and below clamp to 20, so progress 5 stores 20 and progress 130
                // stores 130. The bar itself still shows the unclamped position.
                if (progress <= 20)
                    brightness = 20;
                else
                    brightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is written only when the drag ends, not on every progress step. It
                // goes both to the system setting and to this window. Without the write-settings
                // grant, the grant screen opens instead, as for rotate.
                if (!Settings.System.canWrite(context)) {
                    Intent permissionGrantIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    permissionGrantIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(permissionGrantIntent);
                    return;
                }
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS,
                        brightness);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The window override is a fraction from 0 to 1. A stored 20 gives about 0.078 and
                // 255 gives 1.0.
                layoutParams.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutParams);
            }
        });

        if (Lotusinfotech_Dark_MainActivity.isPortrait) {
            this.secondarySize = getResources().getDisplayMetrics().widthPixels;
            this.primarySize = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.secondarySize = getResources().getDisplayMetrics().heightPixels;
            this.primarySize = getResources().getDisplayMetrics().widthPixels;
        }
        RelativeLayout main = view.findViewById(R.id.mainlay);
        // A click on the background layout, outside the tiles that take their own clicks, hides
        // the quick settings panel.
        main.setOnClickListener(new MainClickListener());

        settingsGrid = view.findViewById(R.id.settings_grid);
        settingsRemover = view.findViewById(R.id.settings_remover);
        // The tag is set in code: onDrag compares tags by identity with the literal.
        settingsRemover.setTag("REMOVER");
        settingsRemover.setOnDragListener(this);
        // Runs after settingsGrid and the size fields are set. initSettingsList returns early
        // without the grid and sizes each slot from secondarySize.
        initSettingsList();

        return view;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final boolean onDrag(View view, DragEvent dragEvent) {
        // The local state is the slot passed to startDrag on long press, so its first child is the
        // icon whose id is the slot's index.
        View draggedView = (View) dragEvent.getLocalState();
        int action = dragEvent.getAction();
        // All actions other than DROP, DRAG_ENDED, DRAG_ENTERED and DRAG_EXITED are accepted with
        // no effect.
        if (action != DragEvent.ACTION_DROP) {
            if (action != DragEvent.ACTION_DRAG_ENDED) {
                if (action != DragEvent.ACTION_DRAG_ENTERED) {
                    if (action != DragEvent.ACTION_DRAG_EXITED) {
                        return true;
                    }
                    // Hover feedback applies only when the slot tagged DRAG_VIEW passes over a
                    // slot tagged STILL_VIEW. The remover gets none.
                    if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                        AppUtils.clearDragHover(draggedView, draggedView, view);
                    }
                    return true;
                }
                if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                    AppUtils.showDragHover(draggedView, draggedView, view);
                }
                return true;
            }
            // When the drag ends, the slot is made visible again and retagged STILL_VIEW on a
            // later loop pass. DRAG_ENDED reaches each listener that took part in the drag, so
            // this may be posted several times, and each run sets the same values.
            if (!(view == null || draggedView == null)) {
                draggedView.post(new StillViewRunnable(draggedView));
            }
            return true;
        } else if (view.getTag() != "STILL_VIEW" || draggedView.getTag() != "DRAG_VIEW") {
            // Every drop that is not slot-on-slot lands here. Only a dragged slot dropped on the
            // remover changes the list; other drops are accepted and ignored.
            if (draggedView.getTag() == "DRAG_VIEW" && view.getTag() == "REMOVER") {
                // The icon id is the list index, so dropping slot 3 on the remover sets entry 3 to
                // empty. That slot's label then shows blank after the rebuild, while its icon
                // stays the one for index 3.
                int childId = ((ViewGroup) draggedView).getChildAt(0).getId();
                ArrayList<String> settingsList = AppUtils.getSettingsList(context);
                settingsList.set(childId, "empty");
                SharedPreferences.Editor editor = null;
                SharedPreferences prefs = context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
                if (prefs != null) {
                    editor = prefs.edit();
                }
                JSONArray json = new JSONArray(settingsList);
                if (prefs != null) {
                    editor.remove("settings_list");
                    // commit writes synchronously, so the saved list is in place before
                    // initSettingsList rebuilds the grid. Removing the key first leaves no older
                    // value behind.
                    editor.putString("settings_list", json.toString()).commit();
                }
                initSettingsList();
            }
            return true;
        } else {
            ViewGroup stillGroup = (ViewGroup) view;
            View stillChild = stillGroup.getChildAt(0);
            ViewGroup dragGroup = (ViewGroup) draggedView;
            View dragChild = dragGroup.getChildAt(0);
            Log.e("stillviewid", "" + stillChild.getId());
            Log.e("dragviewid", "" + dragChild.getId());
            int stillId = stillChild.getId();
            int dragId = dragChild.getId();
            ArrayList<String> settingsList = AppUtils.getSettingsList(context);
            // Dropping slot 2 on slot 5 swaps list entries 2 and 5, so their labels trade places
            // after the rebuild. The icons stay fixed by position.
            Collections.swap(settingsList, stillId, dragId);
            SharedPreferences.Editor editor = null;
            SharedPreferences prefs = context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
            if (prefs != null) {
                editor = prefs.edit();
            }
            JSONArray json = new JSONArray(settingsList);
            if (prefs != null) {
                editor.remove("settings_list");
                editor.putString("settings_list", json.toString()).commit();
            }
            initSettingsList();
            return true;
        }
    }

    /**
     * Loads a Google native ad into the frame. A load failure hands over to the Facebook loader
     * once, and a second failure leaves the ad out.
     */
    public final void loadGoogleNativeAd(Activity activity, FrameLayout frameLayout) {
        String adUnitId = new AdIds(activity).getGoogleNativeId();
        u5.n_2 clientFactory = u5.p_2.f.b;
        xt adapterCreator = new xt();
        u5.g0_2 builder = (u5.g0_2) new u5.j_2(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);
        // The loaded callback empties the frame and shows the inflated ad layout with its content
        // part visible and its banner and loading parts gone. It then gives the ad to the template
        // view with a default TemplateStyle.
        b6.b_2.c_2 nativeAdLoadedListener = new b6.b_2.c_2() {
            @Override
            public void a(b6.b_2 nativeAd) {
                googleNativeAd = nativeAd;
                NativeAdLayoutBinding binding = (NativeAdLayoutBinding) a1.d_2.b(LayoutInflater.from(activity), frameLayout);
                TemplateStyle stylesGoogle = new TemplateStyle();
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.bannerLayout.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);
                frameLayout.removeAllViews();
                frameLayout.addView(binding.root);
                binding.templateView.setStyles(stylesGoogle);
                binding.templateView.setNativeAd(nativeAd);

            }
        };
        // Failures while registering a callback are logged and loading goes on, so a loader may
        // run without that callback.
        try {
            builder.T1(new uw(nativeAdLoadedListener));
        } catch (RemoteException e) {
            f30.h("Failed to add google native ad listener", e);
        }
        n5.c_2 adListener = new n5.c_2() {
            @Override
            public void b(n5.j_2 loadAdError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadFacebookNativeAd(activity, frameLayout);
                }
            }
        };
        try {
            builder.J1(new s3_2(adListener));
        } catch (RemoteException e) {
            f30.h("Failed to set AdListener.", e);
        }
        // adLoader is assigned on both paths, so the request below always has a loader to call,
        // even when building throws.
        n5.d_2 adLoader;
        try {
            adLoader = new n5.d_2(activity, builder.c());
        } catch (RemoteException e) {
            f30.e("Failed to build AdLoader.", e);
            u5.b3_2 emptyBuilder = new u5.b3_2();
            adLoader = new n5.d_2(activity, new u5.a3(emptyBuilder));
        }
        n5.e_2.a_2 requestBuilder = new n5.e_2.a_2();
        adLoader.a(new n5.e_2(requestBuilder));
    }

    @SuppressLint("WrongConstant")
    public final void initSettingsList() {

        // Icons are chosen by slot index: slot 4 shows start_setting and every other slot shows
        // add_button. The grid never shows more slots than this list holds.
        List<Integer> iconIds = new ArrayList<Integer>();
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.start_setting);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);
        iconIds.add(R.drawable.add_button);

        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The first-run marker lives in the mypref file, while the list goes to the default shared
        // preferences. An empty marker seeds the list, overwriting any saved one, and marks the
        // run as done.
        String firstTime = prefs.getString("first_time_settings", "");
        if (firstTime.equalsIgnoreCase("")) {

            prefs.edit().putString("first_time_settings", "done").apply();
            ArrayList<String> keys = new ArrayList<String>();
            for (int index = 0; index < 9; index++) {

                // The first nine seeded entries fill slots 0 to 8 in this order. Slot 4, the one
                // with the start_setting icon, therefore starts with empty and a blank label.
                Collections.addAll(keys, "KEY_AIRPLANE", "KEY_VOLUME", "KEY_DATA", "KEY_FLASHLIGHT");

                // KEY_HOME is stored with a trailing space. The trim in the loop below drops it,
                // so the label reads HOME.
                Collections.addAll(keys, "empty", "KEY_HOME ", "KEY_WIFI", "KEY_BLUETOOTH");

                keys.add("KEY_SCREEN_SHOT");

            }


            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            JSONArray json = new JSONArray(keys);
            editor.remove("settings_list");
            // commit finishes the write before getSettingsList is read just below.
            editor.putString("settings_list", json.toString()).commit();
        }
        ArrayList<String> settingsList = new ArrayList<>(AppUtils.getSettingsList(context));

        // One slot per position: the slot is tagged STILL_VIEW and its icon's id is the index
        // into settings_list, which onDrag swaps or blanks. A long press starts dragging it.
        if (settingsGrid == null) {
            // Seeding above happens even when the grid is missing; only the view building is
            // skipped.
            return;
        }
        settingsGrid.removeAllViews();
        // The loop stops at the shorter of the icon list and settings_list. A saved list of 5
        // entries shows slots 0 to 4 only.
        for (int i = 0; i < iconIds.size() && i < settingsList.size(); i++) {
            LinearLayout slot = new LinearLayout(context);
            slot.setOrientation(LinearLayout.VERTICAL);
            slot.setGravity(Gravity.CENTER_HORIZONTAL);
            // With a secondarySize of 1080, the padding is 1080 / 50 = 21 px on each side, after
            // integer division, and the icon is 108 px square.
            slot.setPadding(secondarySize / 50, secondarySize / 50, secondarySize / 50, secondarySize / 50);
            slot.setTag("STILL_VIEW");
            slot.setOnDragListener(this);
            ImageView icon = new ImageView(context);
            // Ids are set straight to 0 and up, so the icon must stay the slot's first child for
            // onDrag's getChildAt(0) to read the index back.
            icon.setId(i);
            icon.setImageResource(iconIds.get(i));
            slot.addView(icon, new LinearLayout.LayoutParams(secondarySize / 10, secondarySize / 10));
            TextView label = new TextView(context);
            String key = settingsList.get(i).trim();
            // Labels drop the KEY_ prefix and turn underscores into spaces, so KEY_SCREEN_SHOT
            // reads SCREEN SHOT and empty reads as no text.
            label.setText("empty".equals(key) ? "" : key.replace("KEY_", "").replace('_', ' '));
            label.setTextColor(Color.WHITE);
            slot.addView(label);
            slot.setOnLongClickListener(v -> {
                // Retagging to DRAG_VIEW before startDrag is what lets onDrag treat this slot as
                // the dragged one. The slot is hidden while its shadow moves, and DRAG_ENDED
                // restores it through StillViewRunnable.
                v.setTag("DRAG_VIEW");
                v.startDrag(null, new View.DragShadowBuilder(v), v, 0);
                v.setVisibility(View.INVISIBLE);
                return true;
            });
            settingsGrid.addView(slot);
        }
    }

    /**
     * Switches the torch on the first camera id in the list. An empty id list does nothing.
     */
    public final class FlashlightController {
        public Context context;

        public FlashlightController(Context context) {
            this.context = context;
        }

        /**
         * As an inner class, the controller repaints the fragment's flashlightIcon and uses the
         * fragment's resources, so the fragment's view must exist when it runs.
         */
        public final void turnTorchOff() {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                // The camera id list is fetched twice, once for the length check and once for the
                // id. With no cameras, neither torchOn nor the icon changes.
                if (cameraManager != null && cameraManager.getCameraIdList().length > 0) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);
                    // torchOn and the icon change only after setTorchMode returns. A
                    // CameraAccessException leaves both as they were, as it does when switching
                    // on.
                    torchOn = false;
                    flashlightIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        public final void turnTorchOn() {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null && cameraManager.getCameraIdList().length > 0) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);

                    torchOn = true;
                    flashlightIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
                }
            } catch (CameraAccessException e) {
                Log.e("baba", e.toString());
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDestroy() {
        // Either ad field may be null, for example when ads were not allowed or never loaded, so
        // each is checked on its own before the base class runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (googleNativeAd != null) {
            googleNativeAd.a();
        }
        super.onDestroy();
    }

    /**
     * Loads a Facebook native ad into the frame. An error hands over to the Google loader once.
     */
    public final void loadFacebookNativeAd(Activity activity, FrameLayout frameLayout) {
        if (this.nativeAd != null) this.nativeAd.destroy();
        this.nativeAd = new NativeAd(activity, new AdIds(activity).getFacebookNativeId());
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override // com.facebook.ads.AdListener
            public void onError(Ad ad, AdError adError) {
                // The other network is tried once; a second failure leaves the ad out.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    loadGoogleNativeAd(activity, frameLayout);
                }
                // The error is logged whether or not a hand-over to Google happened.
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override // com.facebook.ads.AdListener
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(activity, nativeAd);
                // The height is 250 dp converted to pixels and rounded. At density 3 that is 250 *
                // 3 + 0.5 = 750.5, truncated to 750 px.
                frameLayout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((250.0f * getResources().getDisplayMetrics().density) + 0.5f)));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override // com.facebook.ads.AdListener
            public void onAdClicked(Ad ad) {
                Log.e("ok", "Native ad clicked!");
            }

            @Override // com.facebook.ads.AdListener
            public void onLoggingImpression(Ad ad) {
                Log.e("ok", "Native ad impression logged!");
            }

            @Override // com.facebook.ads.NativeAdListener
            public void onMediaDownloaded(Ad ad) {
                Log.e("ok", " Native ad finished downloading all assets.");
            }
        }).build());
    }


    /**
     * Flips accelerometer_rotation between 1 and 0 and repaints the rotate icon to match. It needs
     * the write-settings grant, which the rotate tile checks before calling.
     */
    public final void toggleAutoRotation() {
        try {
            // Before auto-rotate is turned off, the display's current rotation is stored as
            // user_rotation. That is the rotation the system keeps while auto-rotate is off, so
            // the screen stays as it is.
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                /* save user rotation for later */
                Settings.System.putInt(getActivity().getContentResolver(), "user_rotation", ((WindowManager) getActivity().
                        getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                screenRotationIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            } else {
                screenRotationIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            }
        } catch (Settings.SettingNotFoundException e) {
            // A missing accelerometer_rotation setting throws at the first read and leaves both
            // the setting and the icon unchanged.
            e.printStackTrace();
        }
    }
}
