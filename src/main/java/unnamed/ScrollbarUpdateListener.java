package unnamed;

import android.animation.ValueAnimator;

/**
 * Republishes the scrollbar bounds on each frame of the hide slide, so the host redraws the thumb.
 */
final class ScrollbarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ScrollbarController owner;

    ScrollbarUpdateListener(ScrollbarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.publishBounds();
    }
}
