/*
 * Clears the controller's hideAnimator reference when the hide animation is cancelled or ends.
 * Only an end with the reference still set also resets direction and marks the scrollbar HIDDEN.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {

    final ScrollbarController controller;

    HideAnimatorListener(ScrollbarController controller) {
        this.controller = controller;
    }

	@Override
	public final void onAnimationCancel(Animator animation) {
		controller.hideAnimator = null;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Android calls onAnimationEnd after onAnimationCancel as well; the reference nulled on
		// cancel makes this check skip the HIDDEN reset in that case.
		if (controller.hideAnimator != null) {
			controller.hideAnimator = null;
			controller.direction = -1;
			controller.state = ScrollbarState.HIDDEN;
		}
	}


}
