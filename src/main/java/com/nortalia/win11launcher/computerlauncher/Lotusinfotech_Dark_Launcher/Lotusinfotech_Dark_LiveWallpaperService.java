package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's live wallpaper: plays the animation that Lotusinfotech_Dark_LiveFullActivity downloaded
 * into the cache file "wwbb212", frame by frame and scaled to the surface, and draws only while
 * it is visible.
 */
public class Lotusinfotech_Dark_LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public final class GifEngine extends Engine implements Runnable {
        /**
         * Frames are decoded and drawn on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Any scheduled frame is dropped first, so repeated visibility changes never leave two
            // frame chains running.
            handler.removeCallbacks(this);
            if (!visible) {
                return;
            }
            // The newest download is read each time the wallpaper shows.
            File file = new File(getCacheDir(), "wwbb212");
            try (FileInputStream in = new FileInputStream(file)) {
                // Drawing starts only if the whole file decodes without error.
                if (decoder.read(in, (int) file.length()) == GifDecoder.STATUS_OK) {
                    run();
                }
            } catch (IOException e) {
                // nothing downloaded yet: nothing to draw
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // No frame may be drawn after the engine is gone.
            handler.removeCallbacks(this);
        }

        /** Draws the next frame on the surface and, for an animation, schedules the one after it. */
        @Override
        public void run() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface is not ready; that frame is skipped but
            // the timing goes on.
            if (canvas != null) {
                drawNextFrame(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            // A single-frame image is drawn once and not rescheduled.
            if (decoder.getFrameCount() > 1) {
                handler.postDelayed(this, decoder.getNextDelay());
            }
        }

        /** Moves to the next frame and draws it scaled to the whole canvas. */
        public void drawNextFrame(Canvas canvas) {
            // advance() must come first: after read() no frame is current, so the first call moves
            // to frame 0.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // A null source rect takes the whole frame, stretched to the canvas without
                // keeping its aspect ratio.
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }
    }
}
