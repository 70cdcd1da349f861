/*
 * Declares a contract to pause and report a long timestamp and integer progress.
 */
package unnamed;

public interface PlaybackTracker2 {
    void pause();

    long getTimestamp();

    int getProgress();
}
