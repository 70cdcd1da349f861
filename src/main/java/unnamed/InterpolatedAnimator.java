/*
 * Animates a float from its current value toward an end value. A TimedAnimation supplies the
 * progress and an optional Interpolator shapes it. Callers set the timer's target and duration,
 * call animateTo, then call update on each frame and read getValue. Every method synchronizes on
 * the instance.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatedAnimator {
    private final TimedAnimation timer = new TimedAnimation();
    private float startValue;
    private float endValue;
    private float value;

    private Interpolator interpolator;

    private synchronized void stop() {
        this.timer.running = false;
    }

    public final synchronized void setValueImmediately(float value) {
        this.value = value;
        stop();
    }

    public final synchronized void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final synchronized boolean isFinished() {
        return this.timer.isFinished();
    }

    public final synchronized float getValue() {
        return this.value;
    }

    // Restarts only when the new end value differs from the running target or from the current value.
    public final synchronized void animateTo(float value) {
        // A zero timer target means the animation has no length, so the value jumps straight to
        // the requested end.
        if (this.timer.target == 0.0f) {
            setValueImmediately(value);
        } else if (!isFinished() && Math.abs(endValue - value) < 1.0E-5f) {
            return;
        } else if (!isFinished() || !(Math.abs(value - this.value) < 1.0E-5f)) {
            this.timer.reset();
            this.startValue = this.value;
            this.endValue = value;
        }
    }

    public final synchronized void update() {
        if (!timer.isFinished()) {
            this.timer.update();
            float progress = this.timer.getProgress();
            // With no interpolator, linear progress is used as is.
            float interpolation = this.interpolator != null ? this.interpolator.getInterpolation(progress) : progress;
            // Linear blend of start and end, e.g. start 0, end 10 and interpolated progress 0.25
            // give 2.5.
            this.value = this.startValue + (this.endValue - this.startValue) * interpolation;
        }
    }

    public final synchronized void setTarget(float f) {
        this.timer.target = f;
    }

    public final synchronized void setDuration(final float n) {
        this.timer.duration = n;
    }
}
