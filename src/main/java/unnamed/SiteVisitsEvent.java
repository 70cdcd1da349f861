package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class SiteVisitsEvent {
    public final java.util.Map<String, Integer> visits;

    public SiteVisitsEvent(java.util.Map<String, Integer> visits) {
        this.visits = visits;
    }
}
