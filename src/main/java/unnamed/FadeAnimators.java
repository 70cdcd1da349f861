package unnamed;

import android.view.animation.Animation;

/**
 * Holds the fade-in and fade-out animations of one cross-fade so that a later cross-fade can
 * cancel them.
 */
final class FadeAnimators {
    public final Animation fadeIn;
    public final Animation fadeOut;

    /* synthetic */ FadeAnimators(Animation x0, Animation x1, byte b) {
        this(x0, x1);
    }

    private FadeAnimators(Animation animation, Animation animation2) {
        fadeIn = animation;
        fadeOut = animation2;
    }
}
