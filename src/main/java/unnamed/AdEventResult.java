package unnamed;

/**
 * Outcomes of a tracked ad load (AdTracker), posted as TimedCountedAdEvent's count: the stats
 * session keeps one list of load times for each of 1, 2 and 3.
 */
final class AdEventResult {
    /** The load ended with no fill. */
    static final int FINISHED = 1;
    /** The load ended with an ad. */
    static final int NOT_FINISHED = 2;
    static final int DISMISSED = 3;

    private AdEventResult() {
    }
}
