package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Making bitmaps from drawables and pixels.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static int getByteCount(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** The drawable drawn at the given size. */
    public static Bitmap fromDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public static Bitmap createBitmap(int[] pixels, int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(pixels, width, height, config);
    }

    /** The application's launcher icon. */
    public static Bitmap getLauncherBitmap(Context context) {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        return fromDrawable(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    public static boolean isHardwareCanvas(Canvas canvas) {
        return canvas.isHardwareAccelerated();
    }
}
