package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades a group of primary and secondary views in and out.
 */
public final class ViewFadeController {

    /**
     * Views shown and hidden through the class's methods and the timer. They are shown at
     * 0.9 alpha.
     */
    final List<View> primaryViews = new ArrayList<>();

    /**
     * Views that are hidden while active and shown again when no longer active.
     */
    final List<View> secondaryViews = new ArrayList<>();

    /**
     * While enabled, the primary views are faded back in three seconds after
     * {@link #hidePrimaryViews} was called.
     */
    public boolean autoHide;

    /**
     * Set by {@link #setActive}.
     */
    boolean active;

    /**
     * The views being animated towards shown, or {@code null} if not animating.
     */
    Object shownTarget;

    /**
     * Same as {@link #shownTarget} but for hiding.
     */
    Object hiddenTarget;

    /**
     * This is the running alpha animation, or null. Every start cancels the previous one, so at
     * most one runs at a time.
     */
    ValueAnimator animator;

    /**
     * This is bound to the looper of the constructing thread, so construction needs a thread with
     * a Looper.
     */
    private final Handler handler = new Handler();

    // Fades the primary views back in while auto-hide is enabled.
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoHide && !primaryViews.isEmpty()) {
                showViews(2000, primaryViews);
            }
        }
    };

    ViewFadeController() {}

    /**
     * Setting the same value does nothing, so enabling again does not restart the timer.
     */
    public final void setAutoHide(boolean autoHide) {
        if (this.autoHide != autoHide) {
            this.autoHide = autoHide;
            if (autoHide) {
                scheduleAutoHide();
            } else {
                cancelAutoHide();
            }
        }
    }

    /**
     * Activating fades the secondary views out over 700 ms. Deactivating hides the primary views
     * at once, turns auto-hide off and fades the secondary views back in.
     */
    final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            if (active) {
                if (!secondaryViews.isEmpty()) {
                    hideViews(700, secondaryViews);
                }
            } else {
                hidePrimaryViews(0);
                setAutoHide(false);
                if (!secondaryViews.isEmpty()) {
                    showViews(700, secondaryViews);
                }
            }
        }
    }

    final void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    private void scheduleAutoHide() {
        // Removing first keeps at most one run pending. Each call restarts the 3000 ms delay.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Hides the primary views over the given duration and, while auto-hide is enabled,
     * schedules showing them again.
     */
    public final void hidePrimaryViews(int duration) {
        if (!primaryViews.isEmpty()) {
            hideViews(duration, primaryViews);
        }
        if (autoHide) {
            scheduleAutoHide();
        }
    }

    static void setViewsAlpha(float alpha, List<View> views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    static void setViewsVisibility(int visibility, List<View> views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    final void showViews(int duration, List<View> views) {
        // This is skipped only while a fade towards shown on the same list is already running. A
        // duration of 0 or less applies the result immediately.
        if (duration <= 0 || animator == null || views != shownTarget) {
            cancelAnimation();
            setViewsVisibility(View.VISIBLE, views);
            if (duration > 0) {
                if (animateAlpha(0.9f, duration, views)) {
                    shownTarget = views;
                }
            } else {
                setViewsAlpha(0.9f, views);
            }
        }
    }

    private void hideViews(int duration, List<View> views) {
        // The views become GONE only once they reach alpha 0, either here or when the animation
        // ends.
        if (duration <= 0 || animator == null || views != hiddenTarget) {
            cancelAnimation();
            if (duration > 0) {
                if (animateAlpha(0, duration, views)) {
                    hiddenTarget = views;
                }
            } else {
                setViewsAlpha(0, views);
                setViewsVisibility(View.GONE, views);
            }
        }
    }

    /**
     * The list must not be empty. The start alpha comes from the first view, and every view gets
     * the same value on each frame. It returns false without animating if the first view is
     * already at the target, so no target is recorded.
     */
    private boolean animateAlpha(final float alpha, int duration, final List<View> views) {
        cancelAnimation();
        if (alpha == views.get(0).getAlpha()) {
            return false;
        }
        setViewsVisibility(View.VISIBLE, views);
        animator = ValueAnimator.ofFloat(views.get(0).getAlpha(), alpha)
                .setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                for (View view : views) {
                    view.setAlpha(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setViewsAlpha(alpha, views);
                if (alpha == 0) {
                    setViewsVisibility(View.GONE, views);
                }
                shownTarget = null;
                hiddenTarget = null;
                animator = null;
            }
        });
        animator.start();
        return true;
    }

    final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The targets are cleared even when nothing is running, so the next show or hide is never
        // skipped.
        shownTarget = null;
        hiddenTarget = null;
    }

}
