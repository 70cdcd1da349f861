package unnamed;

/**
 * The usage-statistics choice. The "ga_usage_statistics" setting stores the constant minus one.
 */
public final class StatisticsConsent {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;

    private StatisticsConsent() {
    }
}
