package app.launcher;

import android.view.View;

// Define a runnable to set visibility with a delay
public final class ShowViewRunnable implements Runnable {
    public final View view;
    public ShowViewRunnable(View view) {
        this.view = view;
    }
    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
