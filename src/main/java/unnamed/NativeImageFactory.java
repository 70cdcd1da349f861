/*
 * Each static helper is a single call on the shared instance, so whatever instance holds decides
 * how all later calls wrap bytes, wrap bitmaps or decode data.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The static helpers delegate to instance: native images made from bitmaps (DefaultBitmapFactory).
 */
public abstract class NativeImageFactory {
    /**
     * Package-visible and not final, so code in this package can replace it; it starts as a
     * DefaultBitmapFactory.
     */
    static NativeImageFactory instance = new DefaultBitmapFactory();

    public static NativeImage fromBitmap(Bitmap bitmap) {
        return instance.wrapBitmap(bitmap);
    }

    protected abstract NativeImage wrapBitmap(Bitmap bitmap);

    public static NativeImage fromSource(NativeBuffer data) {
        return instance.decodeData(data);
    }

    protected abstract NativeImage decodeData(NativeBuffer nativeBuffer);

    public static NativeBuffer fromBytes(byte[] data) {
        return instance.wrapData(data);
    }

    protected abstract NativeBuffer wrapData(byte[] data);
}
