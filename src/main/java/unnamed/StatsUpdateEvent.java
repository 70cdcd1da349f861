package unnamed;

/**
 * Posted after an Avro stats counter has been incremented.
 */

public final class StatsUpdateEvent {
    /**
     * Carries no data, so subscribers only learn that some counter changed.
     */
    private StatsUpdateEvent() {
    }

    StatsUpdateEvent(byte b) {
        this();
    }
}
