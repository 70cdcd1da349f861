package unnamed;

/**
 * Makes the analytics event (category and action) that is posted on the bus, for example a
 * silent push received.
 */
public final class AnalyticsEventWrapper {
    public final Event event;

    public AnalyticsEventWrapper(AnalyticsCategory category, AnalyticsAction action) {
        this.event = new Event(category, action);
    }

    public static final class Event {
        public final AnalyticsCategory category;
        public final AnalyticsAction action;

        Event(AnalyticsCategory category, AnalyticsAction action) {
            this.category = category;
            this.action = action;
        }
    }
}
