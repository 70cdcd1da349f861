/*
 * A fading list view that can cap its width and draw an animated overlay over every row except
 * one. Callers set highlightPosition, fadingIn and startTime. dispatchDraw then paints a
 * translucent overlay above and below that row, fading it over 350 ms by invalidating each frame.
 * When a fade-out finishes, the position returns to -1 and drawing stops. A finished fade-in stays
 * at full strength.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.custom_views.FadingListView;

import unnamed.ViewAnimations;

public class LanguageListView extends FadingListView {
    private Paint highlightPaint;
    public boolean fadingIn;
    public long startTime;
    /**
     * Content width limit in pixels, not counting padding. 0 means no limit.
     */
    public int maxWidth;
    /**
     * Adapter position of the row left uncovered. -1 turns the overlay off.
     */
    public int highlightPosition;

    public LanguageListView(Context context) {
        super(context);
        this.highlightPosition = -1;
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(16777215);
    }

    public LanguageListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.highlightPosition = -1;
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(16777215);
    }

    public LanguageListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.highlightPosition = -1;
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(16777215);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        // With maxWidth 300, 16 px padding on each side and 400 px offered, the width becomes
        // exactly 332. With only 200 px offered it is exactly 200. A capped spec is always
        // EXACTLY, whatever mode the parent gave.
        if (this.maxWidth != 0) {
            maxWidth = MeasureSpec.makeMeasureSpec(
                    Math.min(MeasureSpec.getSize(widthMeasureSpec),
                            this.maxWidth + (getPaddingLeft() + getPaddingRight())),
                    MeasureSpec.EXACTLY);
        } else {
            maxWidth = widthMeasureSpec;
        }
        super.onMeasure(maxWidth, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled list claims every touch, so its rows receive none.
        if (!isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.highlightPosition != -1) {
            // Elapsed time is turned into progress and capped at 1 after 350 ms. For example, 175
            // ms gives 0.5 before the interpolator is applied.
            float animTime = (float) (SystemClock.uptimeMillis() - this.startTime);
            boolean finished = animTime >= 350.0f;
            float f = finished ? 1.0f : animTime / 350.0f;
            f = ViewAnimations.INTERPOLATOR.getInterpolation(f);
            // Peak alpha is 204 of 255. A fade-in rises toward it and a fade-out falls from it.
            int alpha = this.fadingIn ? (int) (204.0f * f) : (int) (204.0f * (1.0f - f));
            this.highlightPaint.setAlpha(alpha);

            View highlightChild = null;
            int pos = this.highlightPosition;
            int first = getFirstVisiblePosition();
            int last = getLastVisiblePosition();
            // The position is an adapter index but getChildAt takes an index among visible
            // children, hence the subtraction. If the row is scrolled off screen, the whole list
            // is covered.
            if (pos >= first && pos <= last) {
                highlightChild = getChildAt(pos - first);
            }
            if (highlightChild == null) {
                canvas.drawRect(0, 0, (float) getWidth(), (float) getHeight(), this.highlightPaint);
            } else {
                canvas.drawRect(0, 0, (float) getWidth(), (float) highlightChild.getTop(),
                        this.highlightPaint);
                canvas.drawRect(0, highlightChild.getBottom(), (float) getWidth(),
                        (float) getHeight(), this.highlightPaint);
            }
            // Keeps redrawing until time runs out. Then a fade-out clears the position and a
            // fade-in stays drawn.
            if (!finished) {
                invalidate();
            } else if (!this.fadingIn) {
                this.highlightPosition = -1;
            }
        }
    }
}
