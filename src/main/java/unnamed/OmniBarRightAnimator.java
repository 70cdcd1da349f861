/*
 * Animator for the omnibar's right item that adds event posting to ExpandingViewAnimator: it sends
 * an OmniBarEvent with STARTED or FINISHED for OmniBarRight after each superclass handler runs.
 * Unlike the left animator, it changes neither clickability nor alpha.
 */
package unnamed;

import android.animation.Animator;

import com.opera.android.OmniBar;

public final class OmniBarRightAnimator extends ExpandingViewAnimator {
  final OmniBar omniBar;

  private OmniBarRightAnimator(OmniBar omniBar) {
    this.omniBar = omniBar;
  }

  public OmniBarRightAnimator(OmniBar omniBar, byte unused) {
    this(omniBar);
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);

    EventBus.post(new OmniBarEvent(AnimationPhase.STARTED, ToolbarItem.OmniBarRight));
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);

    EventBus.post(new OmniBarEvent(AnimationPhase.FINISHED, ToolbarItem.OmniBarRight));
  }
}
