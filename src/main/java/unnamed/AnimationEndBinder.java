package unnamed;

import android.view.animation.AnimationSet;

public final class AnimationEndBinder {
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
