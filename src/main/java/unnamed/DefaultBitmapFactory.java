/*
 * Default implementation behind NativeImageFactory: byte arrays and bitmaps are wrapped directly
 * in Mini native types, while encoded data is read out of its buffer, decoded with Android's
 * BitmapFactory and then wrapped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opera.android.MiniNativeBitmap;
import com.opera.android.MiniNativeData;

public final class DefaultBitmapFactory extends NativeImageFactory {
    @Override
    protected final NativeBuffer wrapData(byte[] data) {
        return new MiniNativeData(data);
    }

    @Override
    protected final NativeImage wrapBitmap(Bitmap bitmap) {
        return MiniNativeBitmap.create(bitmap);
    }

    @Override
    protected final NativeImage decodeData(NativeBuffer data) {
        // The long size is cast to int before allocating, so the whole buffer must fit in one Java
        // array.
        byte[] bytes = new byte[((int) data.getSize())];
        data.readInto(bytes);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        NativeImage nativeImage = MiniNativeBitmap.create(bitmap);
        // decodeByteArray gives null for data it can't decode, and that null is still passed to
        // create; only a real bitmap is recycled, so it must not be used after wrapping.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return nativeImage;
    }
}
