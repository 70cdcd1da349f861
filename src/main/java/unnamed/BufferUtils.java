package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public final class BufferUtils {
    private BufferUtils() {
    }

    /** A new bitmap, or null when there is no memory for it. */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A new bitmap of the given colours, or null when there is no memory for it. */
    public static Bitmap createBitmap(int[] colors, int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(colors, width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The image that the resource id names (a reference resolves to its drawable); null when it can't be decoded. */
    public static Bitmap decodeResource(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** The image in the stream scaled to width by height; null when it can't be decoded. */
    public static Bitmap decodeBitmap(InputStream in, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap scaled to width by height; null when there is no memory for it. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The drawable drawn into a width by height bitmap; null when there is no memory for it. */
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(Context context, int id) {
        return IoUtils.loadBitmap(context, id);
    }
}
