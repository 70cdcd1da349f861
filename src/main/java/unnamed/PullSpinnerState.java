/*
 * Mutable spinner state, namely sweep flag, angle index, position and mode, plus static threshold
 * helpers.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * All sorts of variables related to state of the pull to refresh control.
 */
public final class PullSpinnerState {
    public final PullSpinner spinner;
    public boolean sweeping;
    public int angleIndex;
    public float x;
    public float y;
    public SpinnerMode mode;

    private PullSpinnerState(PullSpinner pullSpinner) {
        this.spinner = pullSpinner;
        this.mode = SpinnerMode.BOTH;
    }

    /**
     * marker is ignored.
     */
    public PullSpinnerState(PullSpinner pullSpinner, byte marker) {
        this(pullSpinner);
    }

    public static boolean isCrossing(float oldV, float newV, float pivot) {
        // True when the value moves onto or past pivot from either side: 0.4 to 0.6 with pivot 0.5
        // is true, but 0.5 to 0.6 is false.
        return oldV < pivot && newV >= pivot || (oldV > pivot && newV <= pivot);
    }

    public static boolean isWithin(float first, float second, float threshold) {
        // Strict, so a difference equal to threshold is false.
        return Math.abs(first - second) < threshold;
    }

    /**
     * Resets all state back to default.
     */
    public final void reset() {
        this.sweeping = false;
        this.mode = SpinnerMode.BOTH;
        this.angleIndex = 0;
        setPosition(0.0f, 0.0f);
    }

    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
