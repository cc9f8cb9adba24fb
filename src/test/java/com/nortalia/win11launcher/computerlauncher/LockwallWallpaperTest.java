/*
 * Robolectric tests for the launcher's wallpaper, live-wallpaper and icon-pack settings pages, run
 * against a local wallpaper server that is started for each test. setUp clears the static flags in
 * AppUtils and IconPackLoader and makes paused AsyncTasks run their background work on the thread
 * that calls execute. It then starts the server and stores its base URL in the app, and tearDown
 * stops it. Tests move the paused main looper forward with idle, and read the activities the app
 * launched, one at a time and in order, through nextStarted after clearStarted has emptied that
 * queue.
 */
package com.nortalia.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LauncherSettings;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LiveFullActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LiveWallpaperService;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_WallpaperFullActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;

import app.launcher.AppUtils;
import app.launcher.IconPackFragment;
import app.launcher.IconPackLoader;
import app.launcher.LiveWallpaperFragment;
import app.launcher.WallpaperFragment;
import wallserver.WallpaperServer;

/** Issue 13: wallpapers and live wallpapers from the (local) server, and icon packs. */
@RunWith(RobolectricTestRunner.class)
public class LockwallWallpaperTest {
    /**
     * PACK is the icon pack's package, installed in the icon-pack test; PKG and CLS name the one
     * component that the pack's appfilter maps to a drawable.
     */
    private static final String PACK = "com.example.iconpack";
    private static final String PKG = "com.example.notes";
    private static final String CLS = "com.example.notes.Main";
    private Application app;
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These are static, so they are reset here; otherwise a value left by an earlier test
        // could satisfy the needsReload and icon-pack assertions.
        AppUtils.needsReload = false;
        IconPackLoader.loaded = false;
        IconPackLoader.drawableNames.clear();
        // Running each task inline means a download or set task has finished its background work
        // by the time execute returns; only its main-thread callback still needs an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = WallpaperServer.start();
        // The URL exists only after start, so the app is pointed at it second, before any page
        // fetches a list.
        WallpaperServer.setBaseUrl(app, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        AppUtils.needsReload = false;
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs every post that falls due in
        // that span, so delayed starts and callbacks happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens settings row `row` and returns its page. */
    private static Fragment openRow(int row) {
        // setupActivity runs create through resume; the 2500 ms idle lets the settings screen's
        // delayed work run before its list is used.
        Lotusinfotech_Dark_LauncherSettings settings = Robolectric.setupActivity(Lotusinfotech_Dark_LauncherSettings.class);
        idle(2500);
        RecyclerView list = settings.findViewById(R.id.settings_list);
        // Views are not laid out on their own here, so the list is measured and laid out into a
        // 1000 by 4000 box; without bound holders findViewHolderForAdapterPosition would return
        // null and the click would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(200);
        // The clicked row swaps its page into settings_container; the tests cast it to the page
        // type they expect for rows 1, 2 and 3.
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Waits for the list fetched off the main thread to be shown. */
    private static void waitFor(ViewGroup grid) throws InterruptedException {
        // Polls at most 100 times with a real 50 ms sleep, about five seconds in all, so the
        // off-thread fetch can finish; idle(10) then delivers the result it posted. On timeout it
        // returns quietly and the caller's child-count assertion fails.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle(10);
        }
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void clearStarted() {
        // Each call removes one intent from the queue, so after the loop nextStarted reports only
        // what the action under test starts.
        while (nextStarted() != null) {
            // drain
        }
    }

    /**
     * Traces the whole flow: the grid gets six items from the server and item 4 shows the lock in
     * place of the set button. Tapping item 0 opens the full-screen activity with the image URL.
     * That activity downloads the image into the cache and asks UCrop for a crop. The set task
     * then applies the square crop as the system wallpaper, flags a reload, finishes and returns
     * to the main screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperListComesFromTheServerAndATapDownloadsCropsAndSetsIt() throws Exception {
        WallpaperFragment page = (WallpaperFragment) openRow(1);
        waitFor(page.grid);
        assertEquals(6, page.grid.getChildCount());
        // The three columns fit the page's width.
        idle(100);
        // Child 2 is the third tile, the last of the first row of three, so its right edge is
        // checked against the grid width.
        assertTrue(page.grid.getChildAt(2).getRight() <= page.grid.getWidth());
        assertEquals("Wallpaper 1", ((TextView) page.grid.getChildAt(0).findViewById(R.id.wall_name)).getText().toString());
        // isShown is true only if the view and all its ancestors are visible, so this checks what
        // the user would actually see.
        assertTrue(page.grid.getChildAt(4).findViewById(R.id.wall_locked).isShown());
        assertFalse(page.grid.getChildAt(4).findViewById(R.id.wall_set).isShown());

        clearStarted();
        page.grid.getChildAt(0).findViewById(R.id.wall_set).performClick();
        // The long idle covers any delay before the full-screen activity is started.
        idle(2500);
        Intent open = nextStarted();
        assertEquals(Lotusinfotech_Dark_WallpaperFullActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "images/wall_1.png", open.getStringExtra("main_url"));

        // setup runs create, start and resume with the tapped intent; idle(10) delivers the
        // finished download, which then starts the crop request.
        ActivityController<Lotusinfotech_Dark_WallpaperFullActivity> full = Robolectric.buildActivity(Lotusinfotech_Dark_WallpaperFullActivity.class, open).setup();
        idle(10);
        // The crop is started for a result, so it shows up in the for-result queue and not in
        // nextStarted.
        Intent crop = shadowOf(full.get()).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The download is written to win_wall.jpg in the cache before cropping; a non-empty file
        // shows that the bytes arrived.
        assertTrue(new File(app.getCacheDir(), "win_wall.jpg").length() > 0);

        // UCrop really runs here with native graphics and sets RESULT_OK together with an output
        // URI.
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        // onActivityResult decodes the result with ImageDecoder, whose file-descriptor close needs
        // --add-opens java.base/java.io under Robolectric; the screen's own set task gets the crop.
        Uri out = shadowOf(cropper.get()).getResultIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(out.getPath())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // WallpaperSetTask is an inner class, so it is built on the activity instance. Its
        // background work runs inline, and idle(10) delivers its completion.
        full.get().new WallpaperSetTask(full.get(), cropped).execute();
        idle(10);

        // The shadow WallpaperManager keeps the bitmap that was set for each flag, so a non-null
        // value proves the system wallpaper was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(AppUtils.needsReload);
        assertTrue(full.get().isFinishing());
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Two failure cases. A missing file on the server makes each activity finish without starting
     * a crop; the live one needs over a second of idle, and its needsRedirect stays false. With no
     * active network, both activities finish during setup and never create a downloadTask, so they
     * check the network before downloading.
     */
    @Test
    public void offlineOrAFailedDownloadFinishesWithoutCropping() {
        Intent open = new Intent(app, Lotusinfotech_Dark_WallpaperFullActivity.class).putExtra("main_url", server.getBaseUrl() + "images/missing.png");
        Lotusinfotech_Dark_WallpaperFullActivity failed = Robolectric.buildActivity(Lotusinfotech_Dark_WallpaperFullActivity.class, open).setup().get();
        idle(10);
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivityForResult());
        Intent liveMissing = new Intent(app, Lotusinfotech_Dark_LiveFullActivity.class).putExtra("gif_url", server.getBaseUrl() + "live/missing.gif");
        Lotusinfotech_Dark_LiveFullActivity liveFailed = Robolectric.buildActivity(Lotusinfotech_Dark_LiveFullActivity.class, liveMissing).setup().get();
        idle(1100);
        assertTrue(liveFailed.isFinishing());
        assertFalse(liveFailed.needsRedirect);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same intent now names a file that exists, so the finish that follows comes from
        // being offline and not from a missing file.
        open.putExtra("main_url", server.getBaseUrl() + "images/wall_1.png");
        Lotusinfotech_Dark_WallpaperFullActivity offline = Robolectric.buildActivity(Lotusinfotech_Dark_WallpaperFullActivity.class, open).setup().get();
        assertTrue(offline.isFinishing());
        assertNull(offline.downloadTask);
        Intent live = new Intent(app, Lotusinfotech_Dark_LiveFullActivity.class).putExtra("gif_url", server.getBaseUrl() + "live/live_1.gif");
        Lotusinfotech_Dark_LiveFullActivity liveOffline = Robolectric.buildActivity(Lotusinfotech_Dark_LiveFullActivity.class, live).setup().get();
        assertTrue(liveOffline.isFinishing());
        assertNull(liveOffline.downloadTask);
    }

    /**
     * Tapping live item 0 starts the full-screen activity with the GIF URL and the key live_1. The
     * download is stored as wwbb212 in the cache, with the same length as the server's file, and
     * the system's live-wallpaper change screen is opened for the app's own service.
     * pause().resume() is what the user sees on return from that screen, and it must flag a
     * reload, finish, and go back to the main screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveWallpaperDownloadsSetsTheAppsServiceThatPlaysItThenReturnsToTheMainScreen() throws Exception {
        LiveWallpaperFragment page = (LiveWallpaperFragment) openRow(2);
        waitFor(page.grid);
        assertEquals(3, page.grid.getChildCount());
        clearStarted();
        page.grid.getChildAt(0).findViewById(R.id.wall_set).performClick();
        // No idle is needed here: the tap starts the activity at once.
        Intent open = nextStarted();
        assertEquals(server.getBaseUrl() + "live/live_1.gif", open.getStringExtra("gif_url"));
        assertEquals("live_1", open.getStringExtra("key"));

        ActivityController<Lotusinfotech_Dark_LiveFullActivity> live = Robolectric.buildActivity(Lotusinfotech_Dark_LiveFullActivity.class, open).setup();
        idle(1100);
        assertEquals(new File("stubs/wallserver/wallpapers/live/live_1.gif").length(), new File(app.getCacheDir(), "wwbb212").length());
        Intent change = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(app, Lotusinfotech_Dark_LiveWallpaperService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The service's engine plays the download (two frames) while visible, and stops when hidden.
        Lotusinfotech_Dark_LiveWallpaperService.GifEngine engine = (Lotusinfotech_Dark_LiveWallpaperService.GifEngine)
                Robolectric.setupService(Lotusinfotech_Dark_LiveWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        // The engine is a Runnable; once visible it queues itself on its handler to draw the next
        // frame.
        assertTrue(engine.handler.hasCallbacks(engine));
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each drawNextFrame call draws the next frame. Pixel (3,3) of a 4 by 4 bitmap is checked
        // after the first call and again after the second, and its color must change between the
        // two frames.
        engine.drawNextFrame(new Canvas(shown));
        assertEquals(Color.rgb(0xc8, 0x28, 0x28), shown.getPixel(3, 3));
        engine.drawNextFrame(new Canvas(shown));
        assertEquals(Color.rgb(0x37, 0xd7, 0xd7), shown.getPixel(3, 3));
        engine.onVisibilityChanged(false);
        // Hiding the engine removes its queued callback, so nothing is drawn while it is not
        // visible.
        assertFalse(engine.handler.hasCallbacks(engine));
        live.pause().resume();
        assertTrue(AppUtils.needsReload);
        assertTrue(live.get().isFinishing());
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Sets up an installed icon pack whose own app icon is blue. It is listed because it answers
     * the ADW themes intent, and its resources come from PackResources through the shadow's
     * resources map. Choosing row 1 stores the pack and restarts the main screen, and the notes
     * app then gets the pack's exact drawable. Choosing row 0 stores "" and gives each app its own
     * icon.
     */
    @Test
    public void chosenIconPackReplacesTheAppIconAndDefaultGivesTheAppsOwn() throws Exception {
        ColorDrawable packIcon = new ColorDrawable(Color.RED);
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACK;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(PACK, new ColorDrawable(Color.BLUE));
        ResolveInfo pick = new ResolveInfo();
        pick.activityInfo = new ActivityInfo();
        pick.activityInfo.packageName = PACK;
        pick.activityInfo.name = PACK + ".Icons";
        pick.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pick);
        ShadowPackageManager.resources.put(PACK, new PackResources(app.getResources(), packIcon));

        IconPackFragment page = (IconPackFragment) openRow(3);
        // Two rows: the default entry at 0 and the single pack that was resolved at 1.
        assertEquals(2, page.listLayout.getChildCount());
        clearStarted();
        page.listLayout.getChildAt(1).performClick();
        idle(200);
        assertEquals(PACK, AppUtils.getIconPack(app));
        assertEquals(Lotusinfotech_Dark_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // assertSame requires the very instance that PackResources.getDrawable returns for id 2,
        // and not just an equal drawable.
        assertSame(packIcon, AppUtils.getAppIcon(app, PKG, CLS, AppUtils.getIconPack(app)));
        // An app the pack does not cover keeps its own icon.
        assertNotSame(packIcon, AppUtils.getAppIcon(app, "com.example.mail", "com.example.mail.Main", PACK));

        page.listLayout.getChildAt(0).performClick();
        idle(200);
        // An empty string is how no pack is stored, and getAppIcon then falls back to the app's
        // own icon.
        assertEquals("", AppUtils.getIconPack(app));
        Drawable own = AppUtils.getAppIcon(app, PKG, CLS, AppUtils.getIconPack(app));
        assertNotNull(own);
        assertNotSame(packIcon, own);
    }

    /** The test icon pack's resources: an appfilter mapping the notes app to one drawable. */
    static final class PackResources extends Resources {
        /**
         * The drawable handed out for the notes app's mapped entry.
         */
        private final Drawable icon;

        PackResources(Resources base, Drawable icon) {
            // Built from the app's own assets, metrics and configuration, so lookups that are not
            // overridden behave like the app's resources.
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.icon = icon;
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // appfilter resolves to 1 and notes_icon to 2; any other name gets 0, which Resources
            // uses to mean not found.
            return "appfilter".equals(name) ? 1 : "notes_icon".equals(name) ? 2 : 0;
        }

        @Override
        public XmlResourceParser getXml(int id) {
            // The id is ignored. Each call returns a new parser over an appfilter whose single
            // item maps ComponentInfo{PKG/CLS} to notes_icon.
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(new StringReader("<resources><item component=\"ComponentInfo{" + PKG + "/" + CLS
                        + "}\" drawable=\"notes_icon\"/></resources>"));
            } catch (Exception e) {
                // Reading from a StringReader is not expected to fail; a checked error is turned
                // into a test failure.
                throw new AssertionError(e);
            }
            // The proxy forwards each call to the parser's own method of the same name and
            // parameter types, so only methods the parser object itself has can be used through
            // it.
            return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                    (proxy, method, args) -> parser.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
        }

        @Override
        public Drawable getDrawable(int id) {
            // Only id 2, the id for notes_icon, gives a drawable; every other id gives null.
            return id == 2 ? icon : null;
        }
    }
}
