/*
 * A sheet view that limits its measured width, plays an enter or exit animation, and runs a
 * caller's action when that animation ends. show and hide store the action in endAction, load an
 * animation, make this object its listener and start it. onAnimationEnd takes the action, clears
 * it and runs it. cancel removes the listeners and drops the action. Layout updates go through
 * SheetAnimator, using the same resource-loaded duration as the animations.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.R;

public abstract class BottomSheet extends SheetLayout implements Animation.AnimationListener {
    /**
     * Each animation field holds the last animation that show or hide started, so cancel can
     * detach its listener and stop it.
     */
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * The action for the animation now running; a later show or hide replaces it, so only the
     * latest caller's action runs.
     */
    private Runnable endAction;

    protected int animDuration;
    /**
     * Width cap in pixels. It starts at Integer.MAX_VALUE / 2, so nothing is capped until a
     * positive styled value lowers it.
     */
    protected int maxWidth;

    /**
     * This constructor reads no attributes, so animDuration stays 0 and no elevation is set here.
     */
    public BottomSheet(Context context) {
        super(context);
        maxWidth = Integer.MAX_VALUE / 2;
    }

    public BottomSheet(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxWidth = Integer.MAX_VALUE / 2;
        readAttributes(context, attributeSet);
    }

    public BottomSheet(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        maxWidth = Integer.MAX_VALUE / 2;
        readAttributes(context, attributeSet);
    }

    /**
     * Reads index 0 of the BottomSheet styleable with a default of -1, so a missing or
     * non-positive value leaves the cap alone. For example, 400px gives min(MAX_VALUE / 2, 400) =
     * 400.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BottomSheet);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
        if (dimensionPixelSize > 0) {
            maxWidth = Math.min(maxWidth, dimensionPixelSize);
        }
        // The TypedArray goes back to the framework after recycle and must not be read again.
        obtainStyledAttributes.recycle();
        animDuration = context.getResources().getInteger(R.integer.bottom_sheet_animation_duration);
        ViewUtils.setElevation(this, (float) context.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_elevation));
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Only the size is replaced; the mode is kept. With maxWidth 400, a 1080px spec becomes
        // 400px in the same mode, and a 300px spec passes through unchanged.
        if (maxWidth < MeasureSpec.getSize(i)) {
            i = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(i));
        }
        super.onMeasure(i, i2);
    }

    @Override
    public void show(Runnable runnable) {
        endAction = runnable;
        // A new enter animation is loaded on every call, and its duration is set from animDuration
        // instead of the resource value.
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_sheet_enter_anim);
        inAnimation.setAnimationListener(this);
        inAnimation.setDuration((long) animDuration);
        inAnimation.setInterpolator(new SmoothInterpolator(0.7f));
        startAnimation(inAnimation);
    }

    @Override
    public void cancel() {
        // The listener is removed before cancelling, so the end callback cannot run an end action
        // for a cancelled show or hide.
        endAction = null;
        if (inAnimation != null) {
            inAnimation.setAnimationListener(null);
            inAnimation.cancel();
            inAnimation = null;
        }
        if (outAnimation != null) {
            outAnimation.setAnimationListener(null);
            outAnimation.cancel();
            outAnimation = null;
        }
        // The superclass cancel runs only after both animations and the pending action are
        // cleared.
        super.cancel();
    }

    @Override
    public void hide(Runnable runnable) {
        endAction = runnable;
        outAnimation = createHideAnimation();
        outAnimation.setAnimationListener(this);
        outAnimation.setDuration((long) animDuration);
        outAnimation.setInterpolator(new SmoothInterpolator(0.35f));
        startAnimation(outAnimation);
    }

    @Override
    protected final void updateLayout() {
        // Subclasses cannot override this; every layout update animates to getOffsetValue() over
        // animDuration.
        SheetAnimator.animateTo(this, getOffsetValue(), animDuration);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // endAction is always set by show or hide before an animation starts. Clearing it
        // before running means it runs at most once.
        Runnable action = endAction;
        endAction = null;
        action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Subclasses may return a different exit animation, but hide still sets its listener, duration
     * and interpolator.
     */
    public Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.bottom_sheet_exit_anim);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resources are released before the superclass detaches the view.
        releaseResources();
        super.onDetachedFromWindow();
    }
}
