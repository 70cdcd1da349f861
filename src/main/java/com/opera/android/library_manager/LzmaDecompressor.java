package com.opera.android.library_manager;

/**
 * The LZMA decoder of the native util library, which LzmaAssetExtractor feeds the packed main
 * library with: the decoder writes what it decodes to the output file.
 */
public final class LzmaDecompressor {
    /** The native decoder, 0 when there is none. */
    public long handle;
    /** Decoder options handed to the native side; none are set. */
    public int options;

    /** Opens a decoder that writes to the file at outputPath. */
    public static native long nativeInitialize(String outputPath, int options);

    /** Decodes the first length bytes of data; the count consumed, or a negative one on failure. */
    public native int nativeDecompressChunk(long handle, byte[] data, int length);

    private static native void nativeRelease(long handle);

    public void release() {
        if (handle != 0) {
            nativeRelease(handle);
            handle = 0;
        }
    }
}
