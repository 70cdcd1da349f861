package com.opera.android;

import android.content.Context;

import com.opera.android.autocomplete.NativeSuggestionManager;

import unnamed.ExportedClass;

/**
 * Minimal native code initialization and use.
 */
@ExportedClass
public class NativeMini {
    /**
     * Initializes Context for this application.
     * @param context is application Context.
     */
    public static void initContext(Context context) {
        org.chromium.base.ContextUtils.a(context);
    }

    /**
     * Initializes native library.
     * @param libraryName is passed to the native initialization.
     * @return the result of the native initialization.
     */
    public static boolean initLibrary(String libraryName) { return nativeInitLibrary(libraryName); }
    /**
     * Implemented in native code; calling any native method of this class before its library is
     * loaded throws UnsatisfiedLinkError.
     */
    private static native boolean nativeInitLibrary(String libraryName);

    /**
     * Returns the native suggestion manager.
     */
    public static NativeSuggestionManager getSuggestionManager() {
        // The native result is returned unchecked, so a null from native code reaches the caller
        // as is.
        return nativeGetSuggestionManager();
    }

    private static native NativeSuggestionManager nativeGetSuggestionManager();

    /**
     * Creates an empty suggestion manager.
     */
    public static NativeSuggestionManager createEmptySuggestionManager() {
        // The result is likewise returned without a null check.
        return nativeCreateEmptySuggestionManager();
    }

    private static native NativeSuggestionManager nativeCreateEmptySuggestionManager();
}
