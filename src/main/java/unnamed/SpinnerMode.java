package unnamed;

/**
 * Possible modes pull to refresh spinner can operate in.
 */
public enum SpinnerMode {

    /**
     * Both angle and sweep animation are enabled.
     */
    BOTH(true, true),

    /**
     * Only sweep animation is enabled.
     */
    SWEEP(false, true),

    /**
     * Only angle animation is enabled.
     */
    ANGLE(true, false);

    /**
     * Whether sweep animation is enabled.
     */
    public final boolean sweepEnabled;

    /**
     * Whether angle animation is enabled.
     */
    public final boolean angleEnabled;

    /**
     * A constructor for enum values.
     * @param angleEnabled whether angle animation is enabled
     * @param sweepEnabled whether sweep animation is enabled
     */
    SpinnerMode(boolean angleEnabled, boolean sweepEnabled) {
        // The argument order is angle then sweep, so SWEEP(false, true) enables only the sweep
        // animation.
        this.angleEnabled = angleEnabled;
        this.sweepEnabled = sweepEnabled;
    }
}
