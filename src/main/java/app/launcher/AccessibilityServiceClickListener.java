package app.launcher;

import android.view.View;

/**
 * Forwards a tap to the shared settings action, using the fragment's context.
 */
public final class AccessibilityServiceClickListener implements View.OnClickListener {
    public final GestureSettingsFragment fragment;

    @Override
    public final void onClick(View v) {
        AppUtils.requestAccessibilityService(this.fragment.context);
    }

    public AccessibilityServiceClickListener(GestureSettingsFragment gestureSettingsFragment) {
        this.fragment = gestureSettingsFragment;
    }
}
