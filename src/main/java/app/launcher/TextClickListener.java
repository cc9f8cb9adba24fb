package app.launcher;

import android.view.View;

/**
 * Forwards a tap to the shared settings action, using the fragment's context.
 */
public final class TextClickListener implements View.OnClickListener {
    public final GestureSettingsFragment textHolder;

    @Override
    public final void onClick(View v) {
        AppUtils.requestAccessibilityService(this.textHolder.context);
    }

    public TextClickListener(GestureSettingsFragment gestureSettingsFragment) {
        this.textHolder = gestureSettingsFragment;
    }
}
