/*
 * Applies the end state of a remind toggle as the left badge animation begins. It shows the left
 * badge, sets the completed label's visibility and tints the status icon, using values fixed when
 * updateView builds the listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MatchStartListener extends AnimatorListenerAdapter {

    final MatchViewHolder owner;
    final int startVisibility;
    final int startColor;

    MatchStartListener(MatchViewHolder owner, int startVisibility, int startColor) {
        this.owner = owner;
        this.startVisibility = startVisibility;
        this.startColor = startColor;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.leftBadge.setVisibility(View.VISIBLE);
        owner.completedView.setVisibility(startVisibility);
        owner.statusIcon.setColorFilter(startColor);
    }
}
