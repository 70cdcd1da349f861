package unnamed;

import android.graphics.Bitmap;

/**
 * The static helpers delegate to instance, which must be assigned before any of them is called, or
 * they throw.
 */
public abstract class NativeImageFactory {
    static NativeImageFactory instance;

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
