/*
 * Animation listener that sets a view's alpha to each animated value; the animator must produce
 * Float values, as ValueAnimator.ofFloat does.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class MatchAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final MatchViewHolder owner;
    final View view;

    MatchAlphaUpdater(MatchViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        view.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
    }
}
