package com.opera.android;

import unnamed.NativeBuffer;

/** Stand-in for libmini's native byte buffer, which cannot be had: the bytes it is given. */
public final class MiniNativeData implements NativeBuffer {
    private final byte[] data;

    public MiniNativeData(byte[] data) {
        this.data = data;
    }

    @Override
    public long getSize() {
        return this.data.length;
    }

    @Override
    public void readInto(byte[] buffer) {
        System.arraycopy(this.data, 0, buffer, 0, Math.min(buffer.length, this.data.length));
    }
}
