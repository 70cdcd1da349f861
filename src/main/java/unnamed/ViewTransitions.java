/*
 * Slide and fade animations on a view's ViewPropertyAnimator, sharing one easing interpolator.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

final public class ViewTransitions {

    public static final Interpolator interpolator = AppUtils.createInterpolator(0.65f, 0.35f);

    public static ViewPropertyAnimator slideHorizontally(View drawerContent, View overlay, boolean show, int duration, int startDelay) {
        // Showing slides the overlay from the drawer content's width to 0, and hiding slides it
        // from 0 to minus that width. A width of 300 gives 300 to 0 when showing, or 0 to -300
        // when hiding.
        int startX = show ? drawerContent.getWidth() : 0;
        int stopX = show ? 0 : -drawerContent.getWidth();
        overlay.setTranslationX(startX);
        return overlay.animate()
                .setListener(null)
                .setDuration(duration)
                .setInterpolator(ViewTransitions.interpolator)
                .setStartDelay(startDelay)
                .translationX(stopX)
                .withLayer();
    }

    public static ViewPropertyAnimator fadeView(View view, boolean show, int duration, int startDelay) {
        float startA = show ? 0f : 1f;
        float targetA = show ? 1f : 0f;
        // The view is made visible first so a fade-in can be seen. A fade-out leaves it visible at
        // alpha 0, so callers must hide it themselves, as MessagePanel does.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(startA);
        // setListener(null) clears any listener left from an earlier animation on the same view.
        return view.animate()
                .setListener(null)
                .setDuration(duration)
                .setInterpolator(ViewTransitions.interpolator)
                .setStartDelay(startDelay)
                .alpha(targetA)
                .withLayer();
    }

}
