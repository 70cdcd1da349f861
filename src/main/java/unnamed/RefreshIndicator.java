/*
 * Draws the refresh indicator's parts onto a canvas through one shared Paint and Matrix, so draws
 * must not overlap across threads. It reads five pixel sizes from resources at construction and
 * holds a color in an IndicatorState. drawToBitmap renders a drawable into a new bitmap at its
 * intrinsic size. drawRotatedBitmap places a bitmap centered on the canvas plus an offset and
 * rotates it about its own center.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class RefreshIndicator {
    /**
     * Static, so every instance shares the same three bitmaps.
     */
    public static Bitmap logoBitmap;
    public static Bitmap spinnerBitmap;
    public static Bitmap arrowBitmap;
    public final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    public final IndicatorState state = new IndicatorState();
    public final int dimenTiny;
    public final int dimenSmall;
    public final int dimenMedium;
    public final int dimenLarge;
    public final int dimenXLarge;
    public float progress;

    public RefreshIndicator(Context context) {
        // -1 is opaque white; filtering and antialiasing smooth scaled and rotated bitmaps.
        this.paint.setColor(-1);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        // Starts the state color at material grey 800.
        setStateLevel(ContextCompat.getColor(context, R.color.material_grey800));
        Resources res = context.getResources();
        this.dimenSmall = res.getDimensionPixelSize(R.dimen.refresh_indicator_small);
        this.dimenMedium = res.getDimensionPixelSize(R.dimen.refresh_indicator_medium);
        this.dimenLarge = res.getDimensionPixelSize(R.dimen.refresh_indicator_large);
        this.dimenXLarge = res.getDimensionPixelSize(R.dimen.refresh_indicator_xlarge);
        this.dimenTiny = res.getDimensionPixelSize(R.dimen.refresh_indicator_tiny);
	}

    /**
     * Returns null when no bitmap could be created. The canvas is detached afterwards so it keeps
     * no reference to the bitmap.
     */
    public static Bitmap drawToBitmap(Canvas bitmapCanvas, Drawable drawable) {
		Bitmap bitmap = BitmapUtils.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			bitmapCanvas.setBitmap(bitmap);
			drawable.draw(bitmapCanvas);
			bitmapCanvas.setBitmap(null);
		}
		return bitmap;
	}
	
    public final void setStateLevel(int stateColor) {
        this.state.color = stateColor;
    }

    /**
     * Draws nothing for a null bitmap. For example, a 40x20 bitmap on a 100x100 canvas with offset
     * (5, 0) is translated to (35, 40) and rotated about (20, 10).
     */
    public final void drawRotatedBitmap(Canvas canvas, Bitmap bitmap, int canvasWidth, int canvasHeight, float rotation, int posX, int posY, int alpha) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            this.matrix.setTranslate((((float) (canvasWidth - width)) / 2.0f) + ((float) posX), (((float) (canvasHeight - height)) / 2.0f) + ((float) posY));
            this.matrix.preRotate(rotation, ((float) width) / 2.0f, ((float) height) / 2.0f);
            this.paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, this.matrix, this.paint);
            // Restores full opacity so the shared paint does not carry this alpha into later
            // draws.
            this.paint.setAlpha(255);
        }
    }
}
