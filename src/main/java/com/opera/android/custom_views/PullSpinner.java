package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh spinner. State 0 hides it, state 1 follows a pull that starts at the position
 * set by setPosition, and state 2 spins while its target (the reloading page) loads.
 */
public class PullSpinner extends View {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_SPINNING = 2;
    private static final float SPIN_DEGREES_PER_FRAME = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int threshold;
    private final int radius;
    private int state;
    private int pull;
    private int top;
    private boolean pullEnabled = true;
    private boolean animating = true;
    private float rotation;
    private Object target;

    public PullSpinner(Context context) {
        this(context, null);
    }

    public PullSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = Math.round(64 * density);
        radius = Math.round(12 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff1e88e5);
    }

    /**
     * How far back the start of an arc that has grown to the given fraction of its sweep lies: it
     * grows from its middle, so by half of a 270 degree sweep.
     */
    public static float angleOffset(float fraction) {
        return -135f * fraction;
    }

    public void setState(int state) {
        this.state = state;
        if (state != STATE_PULLING) {
            pull = 0;
        }
        if (state != STATE_SPINNING) {
            target = null;
        }
        invalidate();
    }

    public void setMode(int state) {
        setState(state);
    }

    /**
     * The page whose reload the spinning shows.
     */
    public void setTarget(Object target) {
        this.target = target;
    }

    /**
     * The pull starts at offset; height is the height of the view being pulled.
     */
    public void setPosition(int offset, int height) {
        top = Math.max(0, Math.min(offset, height - 2 * radius));
        invalidate();
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        if (!enabled) {
            pull = 0;
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    public void setSpinning(boolean spinning) {
        setAnimating(spinning);
    }

    public void setIndeterminate(boolean indeterminate) {
        setAnimating(indeterminate);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Takes a scroll target position while pulling: a negative one (past the top) is absorbed as
     * pull, a positive one first takes back pull. Returns what is left for the scrolled view.
     */
    public int consumePull(int delta) {
        if (!pullEnabled || state != STATE_PULLING) {
            return delta;
        }
        if (delta < 0) {
            pull -= delta;
            invalidate();
            return 0;
        }
        int used = Math.min(pull, delta);
        pull -= used;
        invalidate();
        return delta - used;
    }

    public boolean isPastThreshold() {
        return state == STATE_PULLING && pull >= threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_HIDDEN || (state == STATE_PULLING && pull == 0)) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy;
        float sweep;
        if (state == STATE_PULLING) {
            float fraction = Math.min(1f, pull / (float) threshold);
            cy = top + Math.min(pull, threshold) - radius;
            sweep = 270f * fraction;
            rotation = angleOffset(fraction);
        } else {
            cy = getHeight() < 2 * threshold ? getHeight() / 2f : top + threshold - radius;
            sweep = 270f;
            if (animating) {
                rotation = (rotation + SPIN_DEGREES_PER_FRAME) % 360f;
                postInvalidateOnAnimation();
            }
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, rotation - 90f, sweep, false, paint);
    }
}
