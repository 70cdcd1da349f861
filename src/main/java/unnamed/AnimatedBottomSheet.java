/*
 * Bottom sheet view that supplies the slide-in and slide-out animations its base class asks for,
 * and limits its own measured width. Each animate call loads an animation, registers the sheet as
 * that animation's listener, sets duration and interpolator, and stores the completion action it
 * was given. onAnimationEnd runs that action once and clears it. The duration, width cap and
 * elevation are read in readAttributes, which only the two constructors that take attributes call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.AnimationUtils;

public abstract class AnimatedBottomSheet extends BaseBottomSheet implements Animation.AnimationListener {
    private Animation hideAnimation;
    protected int     animationDuration;
    /**
     * Starts at 1073741823, so the width cap in onMeasure only has an effect once readAttributes
     * lowers it.
     */
    protected int maxWidth = 1073741823;
    /**
     * Holds the completion action of whichever animation started last, for both show and hide; a
     * new animate call replaces the action of one that has not finished.
     */
    private Runnable onHiddenAction;
    private Animation showAnimation;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.BottomSheet);
        // Reads attribute index 0 with -1 as the default, so an absent or non-positive value
        // leaves maxWidth unchanged; a value of 600 px becomes the cap because Math.min keeps the
        // smaller value.
        int maxWidth = a.getDimensionPixelSize(0, -1);
        if (maxWidth > 0) {
            this.maxWidth = Math.min(this.maxWidth, maxWidth);
        }
        a.recycle();
        this.animationDuration = context.getResources()
                                        .getInteger(R.integer.bottom_sheet_animation_duration);
        setElevation((float) context.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_elevation));
    }

    public AnimatedBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public AnimatedBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Skips readAttributes, so animationDuration stays 0, maxWidth keeps its starting value and no
     * elevation is set.
     */
    public AnimatedBottomSheet(Context context) {
        super(context);
    }

    @Override
    public void animateIn(Runnable onShownAction) {
        this.onHiddenAction = onShownAction;
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.layout.bottom_sheet_slide_in);
        this.showAnimation.setAnimationListener(this);
        this.showAnimation.setDuration((long) this.animationDuration);
        // Showing uses a deceleration factor of 0.7 and hiding uses 0.35, with the same duration
        // for both.
        this.showAnimation.setInterpolator(new DecelerateInterpolator(0.7f));
        startAnimation(this.showAnimation);
    }

    @Override
    public void animateOut(Runnable onHiddenAction) {
        this.onHiddenAction = onHiddenAction;
        this.hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_sheet_slide_out);
        this.hideAnimation.setAnimationListener(this);
        this.hideAnimation.setDuration((long) this.animationDuration);
        this.hideAnimation.setInterpolator(new DecelerateInterpolator(0.35f));
        startAnimation(this.hideAnimation);
    }

    @Override
    protected final void showDimmer() {
        this.dimmer.dim(this, getPeekHeight(), this.animationDuration);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.onHiddenAction.run();
        this.onHiddenAction = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This only ever narrows the width. If the parent offers 1080 px and the cap is 600 px,
        // the spec is rebuilt as 600 px in the same mode; an offer of 500 px passes through
        // unchanged.
        if (this.maxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
