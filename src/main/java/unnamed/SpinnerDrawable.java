package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The pull-to-refresh spinner that RefreshView draws: three glyph bitmaps (shared, rendered once)
 * turned about the centre, a circle in the middle and an arc that grows with the pull.
 */
public final class SpinnerDrawable {
    public static Bitmap rightBitmap;
    public static Bitmap centerBitmap;
    public static Bitmap leftBitmap;
    /** Degrees; RefreshView turns it with the pull progress. */
    public float rotation;
    public final int rightOffsetX;
    public final int rightOffsetY;
    public final int leftOffsetX;
    public final int leftOffsetY;
    public final int arcSize;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Arc arc = new Arc();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SpinnerDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.rightOffsetX = this.leftOffsetX = (int) (4 * density);
        this.rightOffsetY = this.leftOffsetY = (int) (2 * density);
        this.arcSize = (int) (16 * density);
    }

    /** The drawable at its own size on a new bitmap, drawn with the given canvas. */
    public static Bitmap renderToBitmap(Canvas canvas, Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The circle and the arc take the colour of the fill behind the spinner. */
    public void setColor(int color) {
        this.circlePaint.setColor(color);
        this.arc.paint.setColor(color);
    }

    /** The bitmap centred in a width x height box, turned about the box centre and moved by dx, dy. */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, int width, int height, float rotation, int dx, int dy, int alpha) {
        canvas.save();
        canvas.translate(dx, dy);
        canvas.rotate(rotation, width / 2f, height / 2f);
        this.bitmapPaint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, this.bitmapPaint);
        canvas.restore();
    }

    /** The arc around the spinner's centre. */
    public static final class Arc {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float maxSweep;

        Arc() {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /** The arc's box, its size, its stroke width and the part of a full turn it sweeps at most. */
        public void setup(int left, int top, int right, int bottom, int size, float strokeWidth, float maxTurn) {
            this.bounds.set(left, top, right, bottom);
            this.bounds.inset(strokeWidth / 2, strokeWidth / 2);
            this.paint.setStrokeWidth(strokeWidth);
            this.maxSweep = 360 * maxTurn;
        }

        /** Draws the arc from startAngle, grown to fraction of its sweep (nothing at 0). */
        public void draw(Canvas canvas, float startAngle, float fraction, float headFraction, boolean clockwise, int alpha) {
            if (fraction > 0) {
                this.paint.setAlpha(alpha);
                float sweep = this.maxSweep * fraction;
                canvas.drawArc(this.bounds, startAngle, clockwise ? sweep : -sweep, false, this.paint);
            }
        }
    }
}
