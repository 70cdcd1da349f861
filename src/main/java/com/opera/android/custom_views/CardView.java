package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded card of one colour. The insets are the padding around the card's
 * content; a tracked child view (the first child) is what CardViewLayoutListener follows.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.background.setColor(0xFFFFFFFF);
        setBackground(this.background);
    }

    public static View getTrackedView(CardView cardView) {
        return cardView.getChildCount() > 0 ? cardView.getChildAt(0) : cardView;
    }

    public void setCardColor(int color) {
        this.background.setColor(color);
        invalidate();
    }

    public void applyRadius(float radius) {
        this.background.setCornerRadius(radius);
        invalidate();
    }

    public int getInsetLeft() {
        return getPaddingLeft();
    }

    public int getInsetTop() {
        return getPaddingTop();
    }

    public int getInsetRight() {
        return getPaddingRight();
    }

    public int getInsetBottom() {
        return getPaddingBottom();
    }

    /** The insets around the card's content. */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Colours the card's pressed/selected foreground. */
    public void setTint(ColorStateList tint) {
        setForegroundTintList(tint);
    }
}
