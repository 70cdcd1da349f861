/*
 * Completes a fade-out. When the animation ends, cancellation included, it hides the view and
 * detaches the overlay window, which posts the cancel or removal event and the dismissal event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter {
    final HintOverlay owner;
    final View view;

    FadeOutListener(HintOverlay hintOverlay, View view) {
        owner = hintOverlay;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.INVISIBLE);
        owner.detachViews();
    }
}
