/*
 * Base callback whose hooks for an animation step and an animation's end both do nothing.
 */
package unnamed;

import android.animation.Animator;

public abstract class AnimationCallback {
    public void onAnimationStep(Animator animation, int step) {
    }

    public void onAnimationEnd() {
    }
}
