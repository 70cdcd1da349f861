/*
 * Animator for the omnibar's left button. It posts STARTED and FINISHED OmniBarEvents for
 * OmniBarLeft after the base handlers run, and keeps the left button unclickable while the
 * animation is playing. On each update it sets the view's alpha from the progress passed through
 * the shared interpolator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.opera.android.OmniBar;

public final class OmniBarLeftAnimator extends ExpandingViewAnimator
{
    final OmniBar omniBar;

    private OmniBarLeftAnimator(OmniBar paramOmniBar)
    {
        omniBar = paramOmniBar;
    }

    public OmniBarLeftAnimator(OmniBar paramOmniBar, byte unused)
    {
        this(paramOmniBar);
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        EventBus.post(new OmniBarEvent(AnimationPhase.FINISHED, ToolbarItem.OmniBarLeft));
        // Clicks come back only at the end, so taps during the animation are ignored.
        omniBar.leftButton.setClickable(true);
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        EventBus.post(new OmniBarEvent(AnimationPhase.STARTED, ToolbarItem.OmniBarLeft));
        omniBar.leftButton.setClickable(false);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        super.onAnimationUpdate(valueAnimator);
        float f = getProgress();
        // The interpolated progress is scaled by 255 and rounded; for example, an interpolated 0.5
        // gives round(127.5) = 128.
        int i = Math.round(255F * AnimationCurves.interpolator.getInterpolation(f));
        view.setAlpha(i);
    }
}
