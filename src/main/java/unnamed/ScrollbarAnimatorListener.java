package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the hide slide: the thumb is hidden. A cancelled hide ends here too, so a new scroll fades
 * the thumb in again from HIDDEN.
 */
final class ScrollbarAnimatorListener extends AnimatorListenerAdapter {
    private final ScrollbarController owner;

    ScrollbarAnimatorListener(ScrollbarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.state = ScrollbarState.HIDDEN;
        owner.hideAnimator = null;
        owner.publishBounds();
    }
}
