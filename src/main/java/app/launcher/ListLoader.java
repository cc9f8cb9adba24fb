package app.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Fills a list off the main thread, then tells its callback on the main thread that the list is
 * ready to show.
 */
public final class ListLoader {
    private ListLoader() {
    }

    /** Told on the main thread once the list is filled. */
    public interface Callback {
        void onLoaded();
    }

    public static void load(Runnable fill, Callback callback) {
        // Tied to the main looper, so onLoaded runs on the main thread whatever thread calls load.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            fill.run();
            // Posted only after fill returns; if fill throws, the thread ends and onLoaded is
            // never called.
            mainHandler.post(callback::onLoaded);
        }).start();
    }
}
