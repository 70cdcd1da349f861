/*
 * Clears the holder's currentAnimator when the badge animation set ends, including when onDetach
 * ends it early, so a finished set is not ended again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MatchAnimationEndListener extends AnimatorListenerAdapter {

    final MatchViewHolder owner;

    MatchAnimationEndListener(MatchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.currentAnimator = null;
    }
}
