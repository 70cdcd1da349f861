/*
 * Base for the omnibar container's two-phase fades. start runs a 0-to-1 ValueAnimator using the
 * container's duration. Each frame invalidates the container, and once past the halfway point the
 * container's listener receives getTargetWidth. When the animation ends, the container is
 * notified. Subclasses supply the drawing and the target width.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.opera.android.bar.OmnibarRightContainer;

public abstract class OmnibarFadeAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, OmnibarAnimation {

    final OmnibarRightContainer container;

    /**
     * Shared clock; subclasses read its animated fraction to work out their alphas.
     */
    final ValueAnimator animator;

    /**
     * Makes sure the midpoint width is reported only once per instance. It is never reset, so a
     * later start of the same instance reports nothing.
     */
    private boolean midpointReached;

    private OmnibarFadeAnimator(OmnibarRightContainer omnibarRightContainer) {
        this.container = omnibarRightContainer;
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    }

    OmnibarFadeAnimator(OmnibarRightContainer omnibarRightContainer, byte b) {
        this(omnibarRightContainer);
    }

    @Override
    public final void start() {
        this.animator.setInterpolator(AnimationCurves.FAST_OUT_SLOW_IN);
        this.animator.setDuration(OmnibarRightContainer.getAnimationDuration(this.container));
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.start();
    }

    @Override
    public final void cancel() {
        // Uses end() rather than cancel(). end() jumps to the final value and fires
        // onAnimationEnd, so the container is still notified.
        this.animator.end();
    }

    protected abstract int getTargetWidth();

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        OmnibarRightContainer.onAnimationFinished(this.container);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Report the new width once, when the animation passes its midpoint.
        if (!this.midpointReached && valueAnimator.getAnimatedFraction() >= 0.5f && OmnibarRightContainer.getListener(this.container) != null) {
            // Set only when a listener exists, so a listener attached after the midpoint still
            // receives the width on its first frame.
            this.midpointReached = true;
            OmnibarRightContainer.getListener(this.container).onAnimationMidpoint(getTargetWidth());
        }
        // Every frame, including those before the midpoint, requests a redraw of the container.
        this.container.invalidate();
    }
}
