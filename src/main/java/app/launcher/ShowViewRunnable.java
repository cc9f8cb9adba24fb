package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

// Define a runnable to set visibility with a delay
public final class ShowViewRunnable implements Runnable {
    public final View view;
    public ShowViewRunnable(View view) {
        this.view = view;
    }
    @Override
    @SuppressLint("WrongConstant")
    public final void run() {
        // 0 is View.VISIBLE.
        this.view.setVisibility(0);
    }
}
