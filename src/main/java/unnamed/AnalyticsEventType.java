package unnamed;

/**
 * The types of AnalyticsEvent2 (non-negative; KeyboardEvent's are negative): a page was viewed,
 * and the feed ads' load, block, error and impression logging.
 */
public final class AnalyticsEventType {
    public static final int PAGE_VIEW = 0;
    public static final int ON_ADS_LOADED = 1;
    public static final int ON_AD_LOADED = 2;
    public static final int ON_AD_ERROR = 3;
    public static final int AD_BLOCKED = 4;
    public static final int LOGGING_IMPRESSION = 5;

    private AnalyticsEventType() {
    }
}
