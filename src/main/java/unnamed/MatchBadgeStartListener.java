/*
 * Makes the holder's right badge visible as its scale animation starts, so the badge is shown from
 * its starting scale onward.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MatchBadgeStartListener extends AnimatorListenerAdapter {

    final MatchViewHolder owner;

    MatchBadgeStartListener(MatchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.rightBadge.setVisibility(View.VISIBLE);
    }
}
