package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the hint view visible when the fade-in ends, including when it is
 * cancelled.
 */
final class FadeInListener extends AnimatorListenerAdapter {
    final HintOverlay owner;
    final View view;

    FadeInListener(HintOverlay hintOverlay, View view) {
        owner = hintOverlay;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.VISIBLE);
    }
}
