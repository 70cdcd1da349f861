/*
 * Turns an endlessly repeating ValueAnimator into whole-number scroll steps while a drag sits at
 * an edge. scrollEdge starts the animator and sets the direction. Each frame converts elapsed play
 * time at 3 units per millisecond, scaled by the eased value during the first cycle only, and
 * hands the integer part to the ScrollStepListener. stopScroll cancels, which clears the
 * accumulator and time baseline through the listener callbacks. It then replaces the animator, so
 * the next edge hit waits and ramps up again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

public final class EdgeScrollAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, EdgeScrollListener {
    private final ScrollStepListener scrollListener;
    /**
     * Play time already turned into scroll; each update measures its elapsed time from here.
     */
    private long lastPlayTime = 0;
    private ValueAnimator animator;
    private boolean reversed;
    private boolean running;
    /**
     * Fractional remainder carried between frames, so short frames still add up to whole steps.
     */
    private float accumulatedScroll;

    public EdgeScrollAnimator(ScrollStepListener scrollListener) {
        this.scrollListener = scrollListener;
        createAnimator(150, 1000);
    }

    private void createAnimator(long j, long j2) {
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setStartDelay(j);
        this.animator.setDuration(j2);
        this.animator.setInterpolator(new AccelerateInterpolator());
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
        this.running = true;
    }

    @Override
    public final void stopScroll() {
        if (this.animator.isStarted()) {
            this.animator.cancel();
            // Rebuilt with the same 150 ms delay and 1000 ms duration; the new animator also sets
            // running back to true.
            createAnimator(this.animator.getStartDelay(), this.animator.getDuration());
        }
    }

    @Override
    public final void scrollEdge(boolean reversed) {
        if (!this.animator.isStarted()) {
            this.animator.start();
        }
        this.reversed = reversed;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.accumulatedScroll = 0.0f;
        this.lastPlayTime = 0;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // From the second cycle on, steps are no longer scaled by the eased value; the baseline
        // drops by one duration.
        this.running = false;
        this.lastPlayTime -= this.animator.getDuration();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.running = true;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        long currentPlayTime = valueAnimator.getCurrentPlayTime();
        long j = currentPlayTime - this.lastPlayTime;
        // 3000 units per second, eased in by the animated value during the first cycle.
        float f = (((float) j) * 3000.0f) / 1000.0f;
        if (this.running) {
            f *= ((Float) valueAnimator.getAnimatedValue()).floatValue();
        }
        this.accumulatedScroll = f + this.accumulatedScroll;
        // Example: 16 ms at eased value 0.25 gives 48 × 0.25 = 12, so scrollBy(12), or -12 when
        // reversed; totals under 2 wait for later frames.
        if (this.accumulatedScroll >= 2.0f) {
            int i = (int) this.accumulatedScroll;
            this.accumulatedScroll -= (float) i;
            if (this.reversed) {
                i = 0 - i;
            }
            this.scrollListener.scrollBy(i);
        }
        this.lastPlayTime = j + this.lastPlayTime;
    }
}
