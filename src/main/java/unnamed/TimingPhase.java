package unnamed;

/**
 * The points of a page load that PageTimingEvent reports: the first response, the content shown,
 * and the load finished.
 */
public enum TimingPhase {
    REQUEST, CONTENT, FINISHED
}
