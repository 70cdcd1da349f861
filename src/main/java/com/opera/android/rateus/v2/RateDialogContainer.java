/*
 * Plays a two-second burst behind a dialog: rays from the view centre and white five-point stars
 * flying outward. Setting startTime to 0 requests a run, -1 means idle. The next onDraw then
 * builds both bitmaps from the view's measured size, rebuilds the dots and rays, and records the
 * real start time. Each frame picks the show or hide phase from elapsed time and reposts itself
 * until 2000 ms, then returns to idle. Detaching frees the bitmaps and rewinds an active or
 * pending run to 0, so it is rebuilt on the next draw.
 */
package com.opera.android.rateus.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.DimensionUtils;
import unnamed.Dot;
import unnamed.ManagedBitmap;
import unnamed.Ray;

public class RateDialogContainer extends FrameLayout {

    /**
     * Side in pixels of the square star bitmap, computed once when the class loads.
     */
    private static final int checkSize = (int) DimensionUtils.dpToPx(40.0F);

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();

    /**
     * Both bitmaps are created only in the setup branch of onDraw and are both non-null whenever
     * drawing gets past it.
     */
    private ManagedBitmap checkBitmap;
    private ManagedBitmap rayBitmap;

    private final ArrayList<Dot> dots = new ArrayList<>();
    private final ArrayList<Ray> rays = new ArrayList<>();

    /**
     * AccelerateInterpolator(f) maps t to t^(2f), so this one gives t^4: 0.5 becomes 0.0625; the
     * default one below gives t^2: 0.5 becomes 0.25.
     */
    private final AccelerateInterpolator growInterpolator = new AccelerateInterpolator(2f);
    private final AccelerateInterpolator fadeInterpolator = new AccelerateInterpolator();

    /**
     * If -1 then animation has not started yet.
     */
    public long startTime = -1;

    public RateDialogContainer(Context context) {
        super(context);
    }

    public RateDialogContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateDialogContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends ten rays 36 degrees apart, offset by 20: i=0 gives 20, i=1 gives 56, i=9 gives 344;
     * callers clear the list first.
     */
    private void initRays() {
        int rayNumber = 10;
        for (int i = 0; i < rayNumber; ++i) {
            int rotation = 360 * i / rayNumber + 20;
            rays.add(new Ray(rotation));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseBitmaps();
        // The bitmaps are gone now, so a started or pending run must go back through setup rather
        // than draw with null bitmaps.
        if (startTime != -1) {
            startTime = 0;
        }
    }

    private void releaseBitmaps() {
        if (checkBitmap != null) {
            checkBitmap.release();
            checkBitmap = null;
        }
        if (rayBitmap != null) {
            rayBitmap.release();
            rayBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final boolean forward;
        final float alpha;
        final float scale;

        if (startTime == -1) return;

        // Create bitmaps - we need android view measurements for this
        if (startTime == 0) {
            releaseBitmaps();
            int w = getWidth();
            int h = getHeight();
            // Half the diagonal lets a ray from the centre reach the corners: 600x800 gives 500
            // long and 62 wide.
            int rayHeight = (int) (Math.sqrt(w * w + h * h) / 2.0);
            int rayWidth = rayHeight / 8;

            // Create ray
            Path path = new Path();
            // Triangle with its tip at the bottom centre and its base along the top edge of a
            // bitmap twice rayWidth wide.
            path.moveTo(rayWidth, rayHeight);
            path.lineTo(0, 0);
            path.lineTo(rayWidth * 2, 0);
            path.close();

            // ALPHA_8 keeps only coverage; the colour comes from the white paint at draw time.
            rayBitmap = ManagedBitmap.create(rayWidth * 2, rayHeight, Bitmap.Config.ALPHA_8);
            if (rayBitmap != null) {
                Canvas c = new Canvas(rayBitmap.bitmap);
                Paint p = new Paint();
                p.setAntiAlias(true);
                c.drawPath(path, p);
            }
            path.reset();

            // Create star
            if (rayBitmap != null) {
                float scale2 = 0.025f;
                // Star outline from fractions of checkSize, tip at the top middle, plus a tiny
                // vertical offset.
                path.moveTo(0, checkSize * 0.34f + scale2);
                path.lineTo(checkSize, checkSize * 0.34f + scale2);
                path.lineTo(checkSize * 0.18f, checkSize * 0.95f + scale2);
                path.lineTo(checkSize * 0.50f, checkSize * 0 + scale2);
                path.lineTo(checkSize * 0.82f, checkSize * 0.95f + scale2);
                path.lineTo(0, checkSize * 0.34f + scale2);
                path.close();

                checkBitmap = ManagedBitmap.create(checkSize, checkSize, Bitmap.Config.ARGB_8888);
                if (checkBitmap != null) {
                    Canvas c = new Canvas(checkBitmap.bitmap);
                    Paint p = new Paint();
                    p.setColor(Color.WHITE);
                    p.setAntiAlias(true);
                    c.drawPath(path, p);
                }
            }

            // Keeps the pair consistent: if the star failed, the ray is freed as well.
            if (checkBitmap == null) {
                if (rayBitmap != null) {
                    rayBitmap.release();
                    rayBitmap = null;
                }
            }

            // A failed allocation ends the run with no retry.
            if (rayBitmap == null || checkBitmap == null) {
                // One of bitmaps has not been allocated - stop the animation
                startTime = -1;
                return;
            }

            // Create star dots
            dots.clear();
            rays.clear();
            // x is a fraction of the full width, y a fraction of the half height above centre; a
            // higher y also gives a brighter dot.
            dots.add(new Dot(this, -0.5f, 0.8f, (byte) 0));
            dots.add(new Dot(this, -0.3f, 0.65f, (byte) 0));
            dots.add(new Dot(this, -0.2f, 0.92f, (byte) 0));
            dots.add(new Dot(this, -0.1f, 0.5f, (byte) 0));
            dots.add(new Dot(this, 0f, 0.7f, (byte) 0));
            dots.add(new Dot(this, 0.15f, 0.55f, (byte) 0));
            dots.add(new Dot(this, 0.2f, 0.97f, (byte) 0));
            dots.add(new Dot(this, 0.3f, 0.75f, (byte) 0));
            dots.add(new Dot(this, 0.4f, 0.95f, (byte) 0));
            dots.add(new Dot(this, 0.5f, 0.85f, (byte) 0));

            // Create rays
            initRays();

            // Stamped after setup, so building the bitmaps does not eat into the animation time.
            startTime = System.currentTimeMillis();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration < 1000) {
            // Show
            forward = true;
            // Fades in over 500 ms, then holds until 1000 ms: at 250 ms alpha is 0.5 and scale
            // 0.0625.
            alpha = Math.min(1, duration / 500f);
            scale = growInterpolator.getInterpolation(alpha);
        } else {
            // Hide
            forward = false;
            // At 1500 ms alpha is 0.5, so scale is 1 - 0.25 = 0.75.
            alpha = Math.min(1, (duration - 1000) / 1000f);
            scale = 1 - fadeInterpolator.getInterpolation(alpha);
        }

        // The final frame is still drawn; only later frames stop.
        if (duration >= 2000) {
            // Animation end
            startTime = -1;
        } else {
            // Schedule next frame
            postInvalidateOnAnimation();
        }

        // Rays are at most 48 of 255 opaque.
        paint.setAlpha((int) (48 * scale));

        // Draw rays
        for (Ray ray : rays) {
            matrix.reset();
            canvas.save();
            // Moves the ray's tip to the origin, so scaling and rotation pivot there; rotation 0
            // points the ray up before the last translate centres it.
            matrix.postTranslate(-rayBitmap.bitmap.getWidth() / 2f, -rayBitmap.bitmap.getHeight());
            if (forward) {
                // Showing grows both width and length; hiding keeps full length and narrows the
                // width by up to 0.3.
                matrix.postScale(Ray.getScale(ray) * scale, scale);
                matrix.postRotate(Ray.getRotation(ray));
            } else {
                matrix.postScale(Ray.getScale(ray) - 0.3f * (1 - scale), 1);
                matrix.postRotate(Ray.getRotation(ray));
            }
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(rayBitmap.bitmap, matrix, paint);
            canvas.restore();
        }

        // Draw dots
        for (Dot dot : dots) {
            // Positions change only while showing; in the hide phase the stars stay put and fade.
            if (forward) {
                final int width = getWidth();
                final int height = getHeight();
                final int cx = width / 2;
                final int cy = height / 2;
                // With a 600x800 view, target (0.5, 0.85) and scale 1: dotX = 300 + 300 = 600,
                // dotY = 400 - 340 = 60.
                int dotX = (int) (dot.target.x * width * scale) + cx;
                int dotY = cy - (int) (dot.target.y * cy * scale);

                dot.position.set(dotX, dotY);
                // Adding 90 makes the star's tip face away from the centre: a dot straight above
                // gives atan2 = -90, so 0.
                dot.rotation = (int) Math.toDegrees(Math.atan2(dotY - cy, dotX - cx)) + 90;
                dot.alpha = (int) (255 * dot.target.y * scale);
            }

            matrix.reset();
            canvas.save();
            matrix.postTranslate(-checkBitmap.bitmap.getWidth() / 2f, -checkBitmap.bitmap.getHeight() / 2f);
            matrix.postRotate(dot.rotation);
            matrix.postTranslate(dot.position.x, dot.position.y);

            // Replaces the ray alpha on the shared paint; while showing, scale counts twice, here
            // and in dot.alpha.
            paint.setAlpha((int) ((dot.alpha * scale)));

            canvas.drawBitmap(checkBitmap.bitmap, matrix, paint);
            canvas.restore();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Gives the ALPHA_8 ray bitmap its white colour.
        paint.setColor(Color.WHITE);
        // To trigger onDraw():
        setWillNotDraw(false);
    }

}
