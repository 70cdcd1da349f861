/*
 * Modes for showing download progress. Each mode carries how many milliseconds it stays active.
 */
package unnamed;

public enum EstimateMode {
    SIZE_LEFT(6000), TIME_LEFT(3000);

    public final int durationMs;

    private EstimateMode(int duration) {
        this.durationMs = duration;
    }
}
