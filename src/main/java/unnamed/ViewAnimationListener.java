package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps a view's visibility in step with an animation of it: the view shows when the animation
 * starts, and a hiding animation leaves it INVISIBLE (keeping its space) when it ends.
 */
class ViewAnimationListener implements Animation.AnimationListener {
    final View view;
    final boolean hides;

    ViewAnimationListener(View view, boolean hides) {
        this.view = view;
        this.hides = hides;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hides) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
