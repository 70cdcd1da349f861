/*
 * Animates an integer value between a collapsed and an expanded amount for a view, making the view
 * visible at the start and hiding it after a collapse. The ValueAnimator only runs a 0-to-1
 * fraction; getCurrentValue interpolates from startValue, captured when a change begins, to the
 * current target, and every frame requests a new layout of the view. init must run before the
 * other calls, since they use the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class ExpandingViewAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    protected View view;
    protected int collapsedValue;
    protected int expandedValue;
    protected int startValue;
    protected int duration;
    protected boolean expanded;
    protected ValueAnimator animator;

    private void startAnimation() {
        view.requestLayout();

        // The old animator is cancelled before the field is replaced, because its cancel callback
        // sets the field to null.
        if (animator != null) animator.cancel();

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(AnimationCurves.EXPAND_INTERPOLATOR);
        animator.setDuration(duration);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.start();
    }

    public final void cancel() {
        // end() jumps to the final value and fires onAnimationEnd, so a collapsing view becomes
        // GONE.
        if (animator != null) animator.end();
    }

    public final void setExpandedValue(int expandedValue) {
        if (this.expandedValue != expandedValue) {
            // While expanded, the animation restarts from the current value toward the new target;
            // while collapsed, only the stored target changes.
            if (expanded) this.startValue = getCurrentValue();
            this.expandedValue = expandedValue;
            if (expanded) startAnimation();
        }
    }

    public final void init(View view, int duration, int collapsedValue, int expandedValue) {
        this.view = view;
        this.collapsedValue = collapsedValue;
        this.expandedValue = expandedValue;
        this.duration = duration;
    }

    public final void setExpanded(boolean expanded) {
        if (expanded != this.expanded) {
            // Starting from the current value lets a reversal mid-animation continue from where
            // the value is.
            this.startValue = getCurrentValue();
            this.expanded = expanded;
            startAnimation();
        }
    }

    public final boolean isAnimating() {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    public final int getCurrentValue() {
        int value = expanded ? expandedValue : collapsedValue;
        if (isAnimating()) {
            float f = animator.getAnimatedFraction();
            int targetValue = expanded ? expandedValue : collapsedValue;
            // E.g. start 0, target 100 and fraction 0.25 give 25.
            value = Math.round(startValue + f * (targetValue - startValue));
        }
        return value;
    }

    public final int getExpandedValue() {
        return expandedValue;
    }

    public final float getProgress() {
        // E.g. collapsed 0, expanded 200 and current 50 give 0.25.
        return (float) (getCurrentValue() - collapsedValue) / (expandedValue - collapsedValue);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a collapse hides the view; onAnimationStart made it visible.
        if (!expanded) {
            view.setVisibility(View.GONE);
        }
        animator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.requestLayout();
    }
}
