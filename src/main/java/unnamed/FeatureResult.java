package unnamed;

/**
 * Result codes of a migration step, and of a cached feature asked to act.
 */
public final class FeatureResult {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    /** The cached feature acted on the request. */
    public static final int APPLIED = 2;
    /** The cached feature took the request over. */
    public static final int HANDLED = 3;

    private FeatureResult() {
    }
}
