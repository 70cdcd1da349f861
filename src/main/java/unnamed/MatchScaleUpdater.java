/*
 * Animation listener that applies each animated Float value to both scale axes of one view, so the
 * view grows or shrinks evenly.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class MatchScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    final MatchViewHolder owner;
    final View view;

    MatchScaleUpdater(MatchViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float scale = (Float) animator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
