/*
 * Draws five copies of one star drawable in a row, tinting each with a filled or empty color
 * according to a rating from 0 to 5. init loads the drawable, colors and spacing once and fixes
 * the drawable's bounds at its intrinsic size. onMeasure and onDraw then size and place the stars
 * from those values alone. setRating stores a value and invalidates, and onDraw shifts the canvas
 * by star width plus spacing after each star.
 */
package com.opera.android.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.R;
import com.opera.android.custom_views.ExtraClickFrameLayout;

import unnamed.ResourceUtils;
import unnamed.DimensionUtils;

/**
 * A simple UI element to show a number of stars for a rating with a double value between 0 and 5.
 */
public class AdStarRatingView extends ExtraClickFrameLayout {

    /**
     * Left half of one star in star-local coordinates, used to clip the overlay for a partially
     * filled star.
     */
    private final Rect clipRect = new Rect();
    private Drawable starDrawable;
    private double rating;
    private int filledColor;
    private int emptyColor;
    private int starSpacing;

    public AdStarRatingView(Context context) {
        super(context);
        init(context);
    }

    public AdStarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdStarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // View groups skip onDraw by default; without this the stars would never be drawn.
        setWillNotDraw(false);
        starDrawable = ResourceUtils.getDrawable(context, R.drawable.ad_rating_star);
        filledColor = ResourceUtils.getColor(getContext(), R.color.ad_rating_filled);
        emptyColor = ResourceUtils.getColor(getContext(), R.color.ad_rating_empty);
        starSpacing = (int) DimensionUtils.dpToPx(2.0f);

        clipRect.set(0, 0, starDrawable.getIntrinsicWidth() / 2, starDrawable.getIntrinsicHeight());
        starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());
    }

    public final void setRating(double rating) {
        // Out-of-range values are ignored, leaving the previous rating in place.
        if (rating < 0 || rating > 5) {
            return;
        }

        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: 10 px stars with 2 px spacing give 5*10 + 4*2 = 58 px,
        // plus horizontal padding.
        int width = starDrawable.getIntrinsicWidth() * 5 + starSpacing * 4;
        width += getPaddingLeft() + getPaddingRight();
        int height = starDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int drawHeight = starDrawable.getIntrinsicHeight();
        // Centers the star row in the padded area: height 30, top padding 4, bottom padding 2 and
        // a 20 px star give (30+4-2-20)/2 = 6.
        int top = (getHeight() + getPaddingTop() - getPaddingBottom() - drawHeight) / 2;
        int left = getPaddingLeft();
        int saved = canvas.save();
        canvas.translate(left, top);
        for (int currentStar = 1; currentStar <= 5; currentStar++) {
            starDrawable.setColorFilter(currentStar <= rating ? filledColor : emptyColor, PorterDuff.Mode.MULTIPLY);
            starDrawable.draw(canvas);

            // Only a non-integer rating reaches this. For 3.7, stars 1 to 3 are filled, and star 4
            // is drawn empty and then gets its left half filled, since the clip is always half a
            // star whatever the fraction. Star 5 stays empty, and a rating of exactly 4.0 draws no
            // partial star.
            if (rating < currentStar && rating > currentStar - 1) {
                // this is the case with partially filled star - overlay the drawable on the left half of it with filled
                // color
                canvas.save();
                starDrawable.setColorFilter(filledColor, PorterDuff.Mode.MULTIPLY);
                canvas.clipRect(clipRect);
                starDrawable.draw(canvas);
                canvas.restore();
            }

            canvas.translate(starDrawable.getIntrinsicWidth() + starSpacing, 0);
        }
        canvas.restoreToCount(saved);
    }
}
