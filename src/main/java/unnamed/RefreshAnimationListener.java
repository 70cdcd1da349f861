/*
 * Translates each animation fraction linearly into a content-view translation and a refresh-view
 * progress, and applies both to its controller's views.
 */
package unnamed;

import android.animation.ValueAnimator;

final class RefreshAnimationListener
        implements ValueAnimator.AnimatorUpdateListener {
    final PullRefreshController controller;
    private final float fromTranslation;
    private final float toTranslation;
    private final float fromProgress;
    private final float toProgress;

    RefreshAnimationListener(PullRefreshController controller, float fromTranslation,
                             float toTranslation, float fromProgress, float toProgress) {
        this.controller = controller;
        this.fromTranslation = fromTranslation;
        this.toTranslation = toTranslation;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A worked example at fraction 0.5: translation 0 to 200 gives 100, and progress 1 to 2
        // gives 1.5. A fraction outside 0 to 1 from an overshooting interpolator goes past the
        // range the same way.
        float progress = (float) animation.getAnimatedValue();
        float translation = fromTranslation + (toTranslation - fromTranslation) * progress;
        float alpha = fromProgress + (toProgress - fromProgress) * progress;
        controller.contentView.setTranslationY(translation);
        controller.refreshView.setProgress(alpha);
    }
}
