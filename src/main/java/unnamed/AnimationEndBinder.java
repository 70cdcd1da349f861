package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class AnimationEndBinder {
    /**
     * Told once the set's animations have ended (the binder's own listener; the package's
     * AnimationEndListener is the item animator's).
     */
    public interface AnimationEndListener {
        void onAnimationFinished(Animation animation);
    }

    private final AnimationSet animationSet;
    public AnimationEndBinder(AnimationSet animationSet) {
        this.animationSet = animationSet;
    }
    /**
     * Replaces any listener already set on the animation set.
     */
    public final void setEndListener(AnimationEndListener listener) {
        this.animationSet.setAnimationListener(new EndListenerAdapter(this, listener));
    }
}
