/*
 * Runs after an ad error delay: it continues the wallpaper fragment's flow with the stored
 * activity, then dismisses its progress dialog.
 */
package app.launcher;

public final  class AdDismissRunnable implements Runnable{
    public final InterstitialListener listener;

    @Override
    public final void run() {
        listener.fragment.proceed(listener.activity);
        listener.fragment.progressDialog.dismiss();
    }

    public AdDismissRunnable(InterstitialListener listener) {
        this.listener = listener;
    }
}
