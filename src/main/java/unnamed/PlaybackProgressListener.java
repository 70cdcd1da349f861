/*
 * Reports playback progress as current and total values, plus a finished flag.
 */
package unnamed;

public interface PlaybackProgressListener {
    void onProgress(long current, long total, boolean finished);
}
