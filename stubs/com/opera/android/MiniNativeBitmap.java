package com.opera.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import unnamed.BackingImage;
import unnamed.NativeBuffer;
import unnamed.NativeImage;

/**
 * Stand-in for libmini's native image (tiles made from a bitmap), which cannot be had: it keeps a
 * copy of the bitmap, scales it, and gives its data as PNG bytes whatever type is asked for.
 */
public final class MiniNativeBitmap implements NativeImage {
    private final Bitmap bitmap;

    private MiniNativeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The caller may recycle its bitmap afterwards. */
    public static MiniNativeBitmap create(Bitmap bitmap) {
        return bitmap == null ? null : new MiniNativeBitmap(bitmap.copy(bitmap.getConfig(), false));
    }

    @Override
    public BackingImage getBackingImage() {
        return null;
    }

    @Override
    public NativeBuffer getData(int type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new MiniNativeData(out.toByteArray());
    }

    @Override
    public int getHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public long getNativePointer() {
        return 0;
    }

    @Override
    public int getWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public NativeImage resize(int width, int height) {
        return new MiniNativeBitmap(Bitmap.createScaledBitmap(this.bitmap, width, height, true));
    }
}
