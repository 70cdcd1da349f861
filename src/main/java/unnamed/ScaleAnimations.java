/*
 * Builds scale-and-fade animations about a corner pivot for showing or hiding a view. scaleIn
 * grows from 0.9 to full size while fading in; scaleOut shrinks to 0.9 while fading out and resets
 * the scale when done. Both read durations from resources and share createAnimator, which picks
 * the pivot, creates three animators played together and installs the pivot through
 * PivotPreDrawListener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

public final class ScaleAnimations {
    /**
     * One PointF reused by every call; createAnimator copies its coordinates into locals right
     * after setting them.
     */
    private static final PointF pivot = new PointF();

    public static Animator scaleIn(View view, int pivotPos) {
        Resources resources = view.getResources();
        // The scale duration factor is passed straight through as the scale animators' duration.
        int durationFactor = resources.getInteger(R.integer.scaleAnimationDurationFactor);
        int alphaDuration = resources.getInteger(R.integer.alphaInOutAnimationDuration);
        return createAnimator(view, pivotPos,
                0.9f, 1f, durationFactor, AnimationCurves.SCALE_INTERPOLATOR,
                1f, alphaDuration, AnimationCurves.ALPHA_INTERPOLATOR,
                false);
    }

    public static Animator scaleOut(View view, int pivotPos) {
        Resources resources = view.getResources();
        int durationFactor = resources.getInteger(R.integer.scaleAnimationDurationFactor);
        int alphaDuration = resources.getInteger(R.integer.alphaInOutAnimationDuration);
        return createAnimator(view, pivotPos,
                1f, 0.9f, durationFactor, AnimationCurves.SCALE_INTERPOLATOR,
                0f, alphaDuration, AnimationCurves.ALPHA_INTERPOLATOR,
                true);
    }

    private static Animator createAnimator(
            final View view,
            int pivotPos,
            final float startScale,
            float endScale,
            int scaleDuration,
            Interpolator scaleInterpolator,
            float endAlpha,
            int alphaDuration,
            Interpolator alphaInterpolator,
            final boolean hide) {
        // Set pivot point
        PointF pivot = ScaleAnimations.pivot;
        // Corners map to fractions of the view size, e.g. TOP_RIGHT gives (1, 0), which on a
        // 200-wide view puts the pivot at x 200, y 0.
        if (pivotPos == PivotPosition.TOP_LEFT) {
            pivot.set(0, 0);
        } else if (pivotPos == PivotPosition.TOP_RIGHT) {
            pivot.set(1, 0);
        } else if (pivotPos == PivotPosition.BOTTOM_LEFT) {
            pivot.set(0, 1);
        } else if (pivotPos == PivotPosition.BOTTOM_RIGHT) {
            pivot.set(1, 1);
        }

        final float pivotX = ScaleAnimations.pivot.x;
        final float pivotY = ScaleAnimations.pivot.y;

        // Prepare
        ViewUtils.prepare(view);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                view,
                "scaleX",
                view.isShown() ? view.getScaleX() : startScale,
                endScale);
        scaleX.setDuration(scaleDuration);
        scaleX.setInterpolator(scaleInterpolator);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                view,
                "scaleY",
                view.isShown() ? view.getScaleY() : startScale,
                endScale);
        scaleY.setDuration(scaleDuration);
        scaleY.setInterpolator(scaleInterpolator);

        // Animate alpha
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                view,
                "alpha",
                view.isShown() ? view.getAlpha() : 0,
                endAlpha);
        alpha.setDuration(alphaDuration);
        alpha.setInterpolator(alphaInterpolator);

        // Play scale and alpha together
        AnimatorSet animator = new AnimatorSet();
        // The three run together; when the scale and alpha durations differ, the set ends when the
        // longer one does.
        animator.play(scaleX).with(scaleY).with(alpha);

        // Applied now if the view has a size, otherwise on its next pre-draw.
        PivotPreDrawListener.applyPivot(view, pivotX, pivotY);

        HardwareLayerAnimations.apply(animator, view, hide);

        // After hiding, the scale returns to 1 so the view is not left at 0.9; its alpha stays at
        // 0.
        if (hide) {
            // Reset scale when the view is hidden
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            });
        }

        return animator;
    }
}
