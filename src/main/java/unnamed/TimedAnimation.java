/*
 * Tracks frame time for one animation against a target length. reset arms it, update advances it
 * once per frame from AnimationClock, and it stops itself once the clamped value equals the
 * target.
 */
package unnamed;

public final class TimedAnimation {
    private long startTime;
    private float elapsed;
    float duration;
    public float target;
    public boolean running;

    public final void reset() {
        // Long.MIN_VALUE marks the start time as not yet taken; the first update outside a batch
        // records it.
        startTime = Long.MIN_VALUE;
        elapsed = 0;
        running = true;
    }

    public final boolean isFinished() {
        return !running;
    }

    public final float getValue() {
        return AppUtils.clamp(elapsed, target);
    }

    public final float getProgress() {
        // A zero target counts as full progress and avoids dividing by zero.
        return (target == 0) ? 1 : (getValue() / target);
    }

    public final void update() {
        if (!running)
            return;
        long time = AnimationClock.getFrameTime();
        if (startTime == Long.MIN_VALUE) {
            // The start waits while an animation batch is open, so that time is not counted.
            if (AnimationClock.isBatching())
                return;
            startTime = time;
        }
        elapsed = time - startTime - duration;
        // Stops as soon as the clamped value equals the target exactly.
        if (getValue() == target) {
            running = false;
        }
    }
}
