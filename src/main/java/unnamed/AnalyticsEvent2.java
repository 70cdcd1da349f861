package unnamed;

public final class AnalyticsEvent2 {
    /**
     * An `AnalyticsEventType` constant, posted through EventBus.
     */
    public final int type;

    AnalyticsEvent2(int type) {
        this.type = type;
    }
}
