/*
 * On each frame of the ValueAnimator it listens to, this reports the scrollbar controller's thumb
 * column to the host. That column is the thumbWidth strip at the track's right edge, spanning the
 * full track height, the same rectangle publishBounds sends.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScrollbarController controller;

    BoundsUpdateListener(ScrollbarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        controller.listener
            .updateBounds(controller.trackRect.right - controller.thumbWidth,
                          controller.trackRect.top, controller.trackRect.right,
                          controller.trackRect.bottom);
    }

}
