/*
 * When the header colour animation ends, clears the fragment's colorAnimator and currentColor, so
 * updateHeader sees no running animation and starts a fresh one on the next colour change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HeaderColorAnimationEndListener extends AnimatorListenerAdapter {
    final MatchDetailsFragment fragment;

    HeaderColorAnimationEndListener(MatchDetailsFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.colorAnimator = null;
        fragment.currentColor = null;
    }
}
