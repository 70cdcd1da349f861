package com.etap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the etap ad SDK's entry point. No ad network is reached: every load is answered,
 * on the main thread, with NO_OFFERS (no fill).
 */
public final class EtapLib {
    static String appId;

    private EtapLib() {
    }

    public static void init(Context context, String appId) {
        EtapLib.appId = appId;
    }

    public static void load(EtapBuild build) {
        new Handler(Looper.getMainLooper()).post(() -> build.listener.onAdError(AdError.NO_OFFERS));
    }
}
