// Stand-in for the ad helper module's template inflater (not served).
package a1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class d_2 {
    private d_2() {
    }

    public static Object b(LayoutInflater inflater, ViewGroup container) {
        return new binding.NativeAdBinding(inflater.getContext());
    }
}
