/*
 * Smooths the byte count shown while a download runs. The ValueAnimator's value is unused; its
 * frames serve only as a clock, each one pulling progress a tenth of the way toward receivedBytes
 * and, at most every 50 ms, refreshing the holder's subtitle and bar. syncWithItem starts or stops
 * that clock to match the item. It runs again through ThrottledUpdate after each refresh and when
 * the 10-second run ends, so an item that is still running gets another run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AnimationUtils;

final class ProgressAnimationController implements ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    final DownloadViewHolder holder;

    private final ValueAnimator animator;
    private final ThrottledUpdate throttle;

    private final long intervalMs;
    private long lastFrameMs;

    /**
     * Smoothed byte count; 0 marks the not-yet-started state, so the next frame jumps straight to
     * receivedBytes.
     */
    double progress;

    public ProgressAnimationController(DownloadViewHolder holder) {
        this.holder = holder;
        this.throttle = new ThrottledUpdate(this);
        this.progress = 0.0d;
        this.lastFrameMs = 0;
        this.intervalMs = 50l;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(10000);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();
        final long delta = currentTime - lastFrameMs;
        // Stored 2000 with progress 1000 moves progress to 1100 on this frame.
        final long storedProgress = holder.item.receivedBytes;

        // Has the animator started?
        if (progress == 0.0d || !holder.item.isRunning()) {
            progress = storedProgress;
        } else {
            // Move the displayed progress a tenth of the way towards the stored value.
            progress += (storedProgress - progress) / 10.0;
        }

        // Skip Animation Frame
        if (delta < intervalMs) {
            return;
        }

        lastFrameMs = currentTime;

        holder.updateSubtitle();
        holder.updateProgress(holder.item.isRunning());

        throttle.schedule();
    }

    final void syncWithItem() {
        if (holder.item == null || !holder.item.isRunning()) {
            // Stopping resets progress so that a later run starts from the real value.
            if (animator.isStarted()) { animator.cancel(); }
            progress = 0.0d;
        } else if (!animator.isStarted() && holder.item != null && holder.item.isRunning()) {
            animator.start();
        }
    }

    final void cancel() {
        animator.cancel();
    }

    @Override
    public final void onAnimationStart(final Animator anim) {}

    @Override
    public final void onAnimationEnd(final Animator anim) {
        throttle.schedule();
    }

    @Override
    public final void onAnimationCancel(final Animator anim) {}

    @Override
    public final void onAnimationRepeat(final Animator anim) {}
}
