package unnamed;

/** What happened, in an analytics event of AnalyticsEventWrapper. */
public enum AnalyticsAction {
    RECEIVED
}
