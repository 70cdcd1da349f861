package unnamed;

public final class TimedAnimation {
    private long startTime;
    private float elapsed;
    float duration;
    public float target;
    public boolean running;

    public final void reset() {
        // Long.MIN_VALUE means not started; update records the real start on its first call while
        // the clock is not paused.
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
        // A zero target counts as fully complete.
        return (target == 0) ? 1 : (getValue() / target);
    }

    public final void update() {
        if (!running)
            return;
        long time = Clock.now();
        if (startTime == Long.MIN_VALUE) {
            // The start waits while the clock is paused, so paused time is not counted.
            if (Clock.isPaused())
                return;
            startTime = time;
        }
        elapsed = time - startTime - duration;
        if (getValue() == target) {
            running = false;
        }
    }
}
