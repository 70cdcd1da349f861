/*
 * Switches between SIZE_LEFT and TIME_LEFT modes as speed updates arrive. Each mode lasts for its
 * EstimateMode.durationMs. Time is counted from the updates themselves, not from a clock.
 * Subclasses override onPhaseChanged to react each time the mode flips, and getMode reports the
 * current mode.
 */
package unnamed;

class DownloadProgressEstimator implements DownloadSpeedCallback {
    private final boolean finished;
    protected EstimateMode mode = EstimateMode.SIZE_LEFT;
    private int lastUpdate;
    private int elapsedMs;
    private int phaseStart;

    public DownloadProgressEstimator() {
        this.finished = false;
    }

    @Override
    public final void onIdle() {
        this.elapsedMs = 0;
    }

    @Override
    public final void onSpeedUpdate(long downloadedBytes, long totalBytes, boolean longUpdate) {
        // Each update adds a fixed step to the clock: 250 ms when longUpdate is true, otherwise
        // 1000 ms.
        int msDelta = longUpdate ? 250 : 1000;
        this.elapsedMs += msDelta;
        // Zero means no phase has started yet, so the first update starts one. With 1000 ms steps,
        // phaseStart becomes 1000.
        if (this.phaseStart == 0) {
            this.phaseStart = this.elapsedMs;
        }
        int elapsedInPhaseMs = this.elapsedMs - this.phaseStart;
        boolean modeJustChanged = false;
        // Example: in SIZE_LEFT with phaseStart 1000 and 1000 ms steps, elapsedMs reaches 7000
        // after six more updates. 7000 - 1000 = 6000 meets the threshold, so the mode flips to
        // TIME_LEFT. It flips back after another 3000 ms.
        if (elapsedInPhaseMs >= this.mode.durationMs) {
            switch (this.mode) {
                case SIZE_LEFT:
                    this.mode = EstimateMode.TIME_LEFT;
                    break;
                case TIME_LEFT:
                    this.mode = EstimateMode.SIZE_LEFT;
                    break;
                default:
                    break;
            }
            modeJustChanged = true;
            this.onPhaseChanged();
            this.phaseStart = this.elapsedMs;
        }
        int msFromLastUpdate = this.elapsedMs - this.lastUpdate;
        // lastUpdate moves on a mode change, or once more than 1000 ms have passed since it last
        // moved.
        if (modeJustChanged || msFromLastUpdate > 1000) {
                this.lastUpdate = this.elapsedMs;
        }
    }

    @Override
    public final boolean wantsUpdates() {
        return this.finished;
    }

    protected void onPhaseChanged() {
    }

    public final EstimateMode getMode() {
        return this.mode;
    }
}
