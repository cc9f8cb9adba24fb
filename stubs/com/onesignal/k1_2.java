// Stand-in for OneSignal push messaging (not served): nothing to set up here.
package com.onesignal;

import android.content.Context;

public final class k1_2 {
    private k1_2() {
    }

    public static void A(Context context) {
    }

    public static void R(String appId) {
    }
}
