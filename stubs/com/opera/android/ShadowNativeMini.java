// Stand-in for libmini's start-up (the native library cannot be had): a Robolectric shadow of
// NativeMini's library initialisation, which succeeds and keeps the directory it was given.
package com.opera.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeMini.class)
public class ShadowNativeMini {
    static String libraryDir;

    @Implementation
    protected static boolean nativeInitLibrary(String libraryName) {
        libraryDir = libraryName;
        return true;
    }
}
