package unnamed;

import android.animation.ValueAnimator;

/** One flip of a CoverTransition: the button folds to its edge, swaps to target and unfolds. */
final class CoverAnimation implements ValueAnimator.AnimatorUpdateListener {
    final CoverTransition transition;
    final CoverImage target;
    final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f);
    private boolean swapped;

    CoverAnimation(CoverTransition transition, CoverImage target, long duration) {
        this.transition = transition;
        this.target = target;
        animator.setDuration(duration);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (value >= 0 && !swapped) {
            swapped = true;
            target.applyTo(transition.imageView);
        }
        transition.imageView.setScaleX(Math.abs(value));
        if (animation.getAnimatedFraction() >= 1f && transition.animation == this) {
            transition.animation = null;
        }
    }

    void cancel() {
        animator.removeUpdateListener(this);
        animator.cancel();
        transition.imageView.setScaleX(1f);
    }
}
