package org.chromium.base;

import android.content.Context;

/**
 * Stand-in for chromium base's ContextUtils (the native library's holder of the application
 * context), which cannot be had: it keeps the application context NativeMini gives it.
 */
public final class ContextUtils {
    private static Context applicationContext;

    private ContextUtils() {
    }

    /** Sets the application context. */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
