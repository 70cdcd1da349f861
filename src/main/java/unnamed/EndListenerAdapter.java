/*
 * Counts start callbacks and calls the binder's end listener when an end callback brings that
 * count back to zero.
 */
package unnamed;

import android.view.animation.Animation;

final class EndListenerAdapter implements Animation.AnimationListener {
    final AnimationEndBinder.AnimationEndListener listener;
    final AnimationEndBinder owner;
    private int startCount;

    EndListenerAdapter(AnimationEndBinder owner, AnimationEndBinder.AnimationEndListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override public final void onAnimationEnd(Animation animation) {
        // With one start recorded, the first end drops the count from 1 to 0 and notifies; two
        // starts need two ends.
        if (--startCount == 0) listener.onAnimationFinished(animation);
    }

    @Override public final void onAnimationRepeat(Animation animation) { }
    @Override public final void onAnimationStart(Animation animation) { startCount++; }
}
