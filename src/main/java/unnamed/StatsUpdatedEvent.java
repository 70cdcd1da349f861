package unnamed;

/**
 * Posted after the savings history has been updated.
 */
public class StatsUpdatedEvent {
    /**
     * Built inside the package, as updateHistory does after each update.
     */
    StatsUpdatedEvent() { }
}
