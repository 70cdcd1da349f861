/*
 * Wraps a native URL object by its pointer. Instances come from nativeInit on a string or from
 * native code through create, and finalize releases the native object.
 */
package com.opera.android.utilities;

import unnamed.Exported;
import unnamed.ExportedClass;

@ExportedClass
public class GURL {
    public final long ptr;

    private GURL(long ptr) {
        this.ptr = ptr;
    }

    public GURL(String url) {
        this.ptr = nativeInit(url);
    }

    private static native void nativeDestroy(long ptr);

    private static native long nativeInit(String url);

    public static native boolean nativeIsValid(long ptr);

    private static native String nativeToString(long ptr);

    @Exported
    private static GURL create(long ptr) {
        return new GURL(ptr);
    }

    @Override
    protected void finalize() {
        nativeDestroy(this.ptr);
    }

    @Exported
    private long getPtr() {
        return this.ptr;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash use the pointer, not the URL text, and hashCode keeps only the low
        // 32 bits.
        return other instanceof GURL?((GURL)other).ptr == this.ptr:false;
    }

    @Override
    public int hashCode() {
        return (int)this.ptr;
    }

    @Override
    public String toString() {
        // The text comes from native code on each call.
        return nativeToString(this.ptr);
    }
}
