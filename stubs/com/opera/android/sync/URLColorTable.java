package com.opera.android.sync;

/**
 * Stand-in for the native URL colour table (the server-pushed colour lookup table that the native
 * sync code reads, which cannot be had): it keeps the table's bytes as it is given them.
 */
public class URLColorTable {
    private final byte[] data;

    public URLColorTable(byte[] data, int length) {
        this.data = java.util.Arrays.copyOf(data, length);
    }
}
