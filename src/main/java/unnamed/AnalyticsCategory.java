package unnamed;

/** What an analytics event of AnalyticsEventWrapper is about. */
public enum AnalyticsCategory {
    SILENT_PUSH
}
