// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hears the embedded player's state changes. */
public interface PlayerEventCallback {
    void onLoading();

    void onPlaying();

    void onPaused();

    void onStopped();

    void onError(PlayerError error);
}
