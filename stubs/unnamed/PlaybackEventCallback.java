// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hears the embedded player's playback events; onProgress gives the position in milliseconds. */
public interface PlaybackEventCallback {
    void onVideoEnded();

    void onVideoStopped();

    void onBuffering();

    void onProgress(int progress);
}
