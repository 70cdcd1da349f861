package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A meter: a 270 degree scale from 0 to 1000 with the reached part drawn in a second colour and a
 * needle at the value. The loading screen sets it to 0 and animates it towards 950.
 */
public class GaugeView extends View {
    private static final float MAX_VALUE = 1000f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint meterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float value;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(8 * density);
        scalePaint.setColor(Color.LTGRAY);
        meterPaint.setStyle(Paint.Style.STROKE);
        meterPaint.setStrokeWidth(8 * density);
        meterPaint.setColor(Color.rgb(0x3b, 0x59, 0x98));
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setColor(Color.DKGRAY);
    }

    /** Shows this value at once, stopping any animation. */
    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.value = value;
        invalidate();
    }

    /** Moves the needle from the current value to this one. */
    public void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = scalePaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        float fraction = Math.max(0f, Math.min(1f, value / MAX_VALUE));
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, scalePaint);
        canvas.drawArc(bounds, START_ANGLE, SWEEP * fraction, false, meterPaint);
        double angle = Math.toRadians(START_ANGLE + SWEEP * fraction);
        float radius = size / 2 - inset;
        canvas.drawLine(bounds.centerX(), bounds.centerY(),
                bounds.centerX() + (float) (radius * Math.cos(angle)),
                bounds.centerY() + (float) (radius * Math.sin(angle)), needlePaint);
    }
}
