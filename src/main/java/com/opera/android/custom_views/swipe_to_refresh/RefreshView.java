/*
 * Draws the pull-to-refresh header: a filled shape whose lower edge bends as progress moves from 0
 * toward 4, with a spinner, an optional fading text line and a soft shadow strip. setProgress
 * stores the value and shows or hides the view, onLayout builds four keyframe tables from
 * topOffset, and onDraw blends between the two keyframes around the current progress. updateColors
 * picks the fill color from the refreshing flag and the theme, then rebuilds the shadow gradient
 * and recolors the spinner. The constructor registers a theme callback so that theme changes rerun
 * updateColors.
 */
package com.opera.android.custom_views.swipe_to_refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.R;
import com.opera.android.custom_views.PullSpinner;

import unnamed.IoUtils;
import unnamed.ThemeUtils;
import unnamed.Interpolators;
import unnamed.ResourceUtils;
import unnamed.SpinnerDrawable;
import unnamed.WeakViewAction;

public class RefreshView extends View {

    public SpinnerDrawable spinner;
    public int topOffset;
    public float progress;
    /**
     * Entry point for the theme callback registered in the constructor.
     */
    public static void updateView(final RefreshView view) {
        view.updateColors();
    }
    /**
     * Keyframe tables indexed 0..3, filled in onLayout: spinner top, curve bottom edge, and
     * control-point offset relative to that edge.
     */
    private final int[] curveTops = new int[4];
    private final int[] curveBottoms = new int[4];
    private final int[] curveOffsets = new int[4];
    private final Rect textBounds = new Rect();
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private GradientDrawable shadowDrawable;
    private ValueAnimator textAnimator;
    private String text = "";
    private int fillColor;
    private boolean refreshing;
    /**
     * These initializers run after the View superclass constructor, so getResources and getContext
     * are already usable.
     */
    private final int spinnerWidth = getResources().getDimensionPixelSize(R.dimen.swipe_spinner_width);
    private final int spinnerHeight = getResources().getDimensionPixelSize(R.dimen.swipe_spinner_height);
    private final int shadowHeight = getResources().getDimensionPixelSize(R.dimen.swipe_shadow_height);
    private final int textColor = ResourceUtils.getColor(getContext(), R.color.swipe_text_color);

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spinner = new SpinnerDrawable(getContext());
        updateColors();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.swipe_text_size));
        // Recolors the view whenever the theme action fires.
        ThemeUtils.setViewAction(this, new WeakViewAction(this) {
            @Override
            public void apply(View view) {
                updateView((RefreshView) view);
            }
        });
        // Stays hidden until setProgress receives a positive value.
        setVisibility(GONE);
    }

    /**
     * Recolors only on a real change, so repeated calls with the same flag cost nothing.
     */
    public final void setRefreshing(final boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            updateColors();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (progress <= 0) {
            return;
        }
        // The integer part picks the keyframe and the remainder blends toward the next one;
        // progress 1.5 gives keyframes 1 and 2 with fraction 0.5. Keyframe 3 wraps to 0, and
        // setProgress keeps progress below 4, so the indexes stay in range.
        final int curveBottomFrom = (int) progress;
        final float fraction = progress - curveBottomFrom;

        final int curveBottomTo = (curveBottomFrom + 1) % 4;
        final int offsetFrom = curveBottoms[curveBottomFrom];
        final int offsetTo = curveBottoms[curveBottomTo];
        final int curveOffsetFrom = curveOffsets[curveBottomFrom];
        final int curveOffsetTo = curveOffsets[curveBottomTo];
        final int curveTopFrom = curveTops[curveBottomFrom];
        final int curveTopTo = curveTops[curveBottomTo];
        final int width =  getWidth();

        // Rotation follows progress only up to 1, where it reaches 270 degrees; beyond that it
        // keeps its last value. Progress 0.5 gives 135 degrees.
        if (progress <= 1) {
            spinner.rotation = progress * 0.75f * 360;
        }
        final int curveBottom = (int) (offsetFrom + (offsetTo - offsetFrom) * fraction);
        // curveOffset is the control-point y of the curve; keyframes 0 and 3 have offset 0, so the
        // bottom edge is then a straight line.
        final int curveOffset = curveBottom + (int) (curveOffsetFrom + (curveOffsetTo - curveOffsetFrom) * fraction);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, curveBottom);

        if (curveOffset == curveBottom) {
            path.lineTo(width, curveBottom);
        } else {
            path.quadTo(width / 2, curveOffset, width, curveBottom);
        }
        path.lineTo(width, 0);
        path.close();
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);

        final int offsetX = (width / 2) - spinnerWidth / 2;
        final int offsetY = (int) (curveTopFrom + fraction * (curveTopTo - curveTopFrom));
        int textOffsetY = offsetY + spinnerHeight;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        final Context context = getContext();
        // Outer spinner parts are fully opaque only at progress exactly 1, otherwise about 60%
        // opaque.
        final int spinnerAlpha = progress == 1 ? 255 : 153;
        // The spinner bitmaps are shared and rendered only once.
        if (SpinnerDrawable.rightBitmap == null) {
            // One Canvas is reused to render all three bitmaps.
            final Canvas bitmapCanvas = new Canvas();
            SpinnerDrawable.rightBitmap = SpinnerDrawable.renderToBitmap(bitmapCanvas, ResourceUtils.loadDrawable(context, R.string.glyph_refresh_spinner_right));
            SpinnerDrawable.centerBitmap = SpinnerDrawable.renderToBitmap(bitmapCanvas, ResourceUtils.loadDrawable(context, R.string.glyph_refresh_spinner_center));
            SpinnerDrawable.leftBitmap = SpinnerDrawable.renderToBitmap(bitmapCanvas, ResourceUtils.loadDrawable(context, R.string.glyph_refresh_spinner_left));
        }
        spinner.drawBitmap(canvas, SpinnerDrawable.centerBitmap, spinnerWidth, spinnerHeight, spinner.rotation, 0, 0, 255);
        spinner.drawBitmap(canvas, SpinnerDrawable.rightBitmap, spinnerWidth, spinnerHeight, -spinner.rotation,
                spinner.rightOffsetX, -spinner.rightOffsetY, spinnerAlpha);
        spinner.drawBitmap(canvas, SpinnerDrawable.leftBitmap, spinnerWidth, spinnerHeight, 22.5f + -spinner.rotation * 1.5f,
                -spinner.leftOffsetX, -spinner.leftOffsetY, spinnerAlpha);
        final int centerX = spinnerWidth / 2;
        final int centerY = spinnerHeight / 2;
        canvas.drawCircle(centerX, centerY, SpinnerDrawable.centerBitmap.getWidth() / 4, spinner.circlePaint);
        final int halfArcSize = spinner.arcSize / 2;
        final int arcLeft = centerX - halfArcSize;
        final int arcTop = centerY - halfArcSize;
        spinner.arc.setup(arcLeft, arcTop, arcLeft + spinner.arcSize, arcTop + spinner.arcSize, spinner.arcSize,
                0.0625f * spinner.arcSize, 0.44f);
        final float arcStart;
        final float arcFraction;
        // No arc below 160 degrees; from 160 to 270 the arc grows linearly, so rotation 215 gives
        // arcFraction 0.5 and arcStart 180 - 135 = 45; at 270 the arc is full with start 180.
        if (spinner.rotation < 160) {
            arcStart = 0;
            arcFraction = 0;
        } else if (spinner.rotation < 270) {
            arcFraction = (spinner.rotation - 160) / 110f;
            arcStart = 180 + (arcFraction - 1) * 270;
        } else {
            arcStart = 180 + spinner.rotation - 270;
            arcFraction = 1;
        }
        spinner.arc.draw(canvas, PullSpinner.angleOffset(arcFraction) + arcStart, arcFraction, 0.75f * arcFraction, true, 255);
        canvas.restore();

        if (!TextUtils.isEmpty(text)) {
            final int alpha;
            // Alpha comes from the fade-in animator while one exists; once it has ended the frame
            // uses its final value and the animator is dropped.
            if (textAnimator != null) {
                alpha = (int) textAnimator.getAnimatedValue();
                if (!textAnimator.isStarted()) {
                    textAnimator = null;
                }
            } else {
                alpha = 255;
            }
            paint.setColor(IoUtils.withAlpha(textColor, alpha));
            paint.getTextBounds(text, 0, text.length(), textBounds);
            final float x = (width - textBounds.width()) / 2f;
            // textBounds.top is negative, so this centers the text one pixel below the spinner's
            // bottom edge.
            final float y = textOffsetY - textBounds.top - textBounds.height() / 2f + 1;
            canvas.drawText(text, x, y, paint);
        }

        // The shadow under the top edge is drawn only away from the ends of the progress range,
        // across the middle half of the width.
        if (progress > 0.15f && progress < 3.75f) {
            shadowDrawable.setBounds((int)(width / 4f), topOffset, (int)(width * 3 / 4f), topOffset + shadowHeight);
            shadowDrawable.draw(canvas);
        }
    }

    /**
     * Ignored: the fill color comes only from updateColors.
     */
    @Override
    public void setBackgroundColor(final int c) {
    }

    /**
     * A positive duration or delay fades the new text in from alpha 0 to 255; otherwise any
     * running fade is cancelled and the text shows at full alpha. Passing the current text does
     * nothing.
     */
    public final void showText(final String s, final int duration, final int delay) {
        if (!text.equals(s)) {
            text = IoUtils.emptyIfNull(s);
            invalidate();

            if (duration > 0 || delay > 0) {
                textAnimator = ValueAnimator.ofInt(0, 255);
                textAnimator.setInterpolator(Interpolators.decelerate);
                textAnimator.setDuration(duration);
                textAnimator.setStartDelay(delay);
                textAnimator.addUpdateListener(anim -> invalidate());
                textAnimator.start();
            } else if (textAnimator != null) {
                textAnimator.cancel();
                textAnimator = null;
            }
        }
    }

    public final void setProgress(final float progress) {
        // A value of 4 or more wraps to 0, and any value of 0 or below hides the view.
        final float clamped = this.progress = progress >= 4f ? 0 : progress;
        if (clamped > 0) {
            setVisibility(VISIBLE);
            invalidate();
        } else {
            setVisibility(GONE);
        }
    }

    public final int getSpinnerOffset() {
        return getResources().getDimensionPixelSize(R.dimen.swipe_spinner_offset);
    }

    /**
     * topOffset must be set before layout, because every keyframe is measured from it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final Resources res = getResources();
        int curveBottomTop1 = topOffset;
        int curveBottomTop2 = topOffset + res.getDimensionPixelSize(R.dimen.swipe_curve_top);
        // Keyframe 0 puts the spinner above topOffset by the spinner offset, with a flat edge at
        // topOffset.
        curveTops[0] = topOffset - getSpinnerOffset();
        curveTops[1] = curveBottomTop1;
        curveTops[2] = curveBottomTop1 - res.getDimensionPixelSize(R.dimen.swipe_curve_a_offset);
        curveTops[3] = curveBottomTop1 - res.getDimensionPixelSize(R.dimen.swipe_curve_b_top);
        curveBottoms[0] = topOffset;
        curveBottoms[1] = curveBottomTop2;
        curveBottoms[2] = curveBottomTop2 - res.getDimensionPixelSize(R.dimen.swipe_curve_b_bottom);
        curveBottoms[3] = curveBottomTop2;
        curveOffsets[0] = 0;
        curveOffsets[1] = res.getDimensionPixelSize(R.dimen.swipe_curve_offset);
        curveOffsets[2] = -res.getDimensionPixelSize(R.dimen.swipe_curve_a_bottom);
        curveOffsets[3] = 0;
    }

    private void updateColors() {
        // When not refreshing, the fill is the theme's primary color darkened by a black overlay
        // with alpha 31.
        fillColor = refreshing ? ResourceUtils.getColor(getContext(), R.color.refresh_fill) :
                IoUtils.blendColors(ThemeUtils.getPrimaryColor(), Color.argb(31, 0, 0, 0));
        // The shadow fades from half-opaque fill color at the top to fully transparent, and is
        // rebuilt because it depends on fillColor.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        IoUtils.withAlpha(fillColor, 128),
                        IoUtils.withAlpha(fillColor, 0),
                });
        spinner.setColor(fillColor);
        invalidate();
    }

}
