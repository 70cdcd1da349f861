package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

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
}
