package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Canvas drawing helpers.
 */
public final class CanvasUtils {
    private static final Paint paint = new Paint();

    private CanvasUtils() {
    }

    /**
     * Draws a border inside left, top, right, bottom: each side a band of its own width (0 for
     * none), in color.
     */
    public static void drawBorder(float left, float top, float right, float bottom, int leftWidth, int topWidth,
                                  int rightWidth, int bottomWidth, Canvas canvas, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, left + leftWidth, bottom, paint);
        canvas.drawRect(left, top, right, top + topWidth, paint);
        canvas.drawRect(right - rightWidth, top, right, bottom, paint);
        canvas.drawRect(left, bottom - bottomWidth, right, bottom, paint);
    }

    /** Draws a rounded rectangle outline of the given corner radius, stroke width and color. */
    public static void drawRoundedBorder(Canvas canvas, float left, float top, float right, float bottom,
                                         float radius, int color, int width) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        float inset = width / 2f;
        canvas.drawRoundRect(new RectF(left + inset, top + inset, right - inset, bottom - inset), radius, radius, paint);
    }

    /** The bitmap scaled to width by height, with corners rounded to radius (0 for square ones). */
    public static Bitmap createThumbnail(float radius, Bitmap bitmap, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Matrix m = new Matrix();
        m.setScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(m);
        p.setShader(shader);
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, p);
        return out;
    }
}
