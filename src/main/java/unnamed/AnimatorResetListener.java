/*
 * Clears the overlay's animator reference when an animation ends, which also happens on cancel, so
 * the overlay never cancels a finished animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatorResetListener extends AnimatorListenerAdapter {
    final HintOverlay owner;

    AnimatorResetListener(HintOverlay hintOverlay) {
        owner = hintOverlay;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.animator = null;
    }
}
