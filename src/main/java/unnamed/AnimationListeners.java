package unnamed;

import android.view.View;
import android.view.animation.Animation;

/** Animation listeners that leave a view shown after it faded in, or hidden after it faded out. */
final class AnimationListeners {
    private AnimationListeners() {
    }

    static Animation.AnimationListener forFadeIn(View view) {
        return endVisibility(view, View.VISIBLE);
    }

    static Animation.AnimationListener forFadeOut(View view) {
        return endVisibility(view, View.INVISIBLE);
    }

    private static Animation.AnimationListener endVisibility(final View view, final int visibility) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }
}
