/*
 * Callbacks from AudioPlaybackController for track end, state changes and playback errors.
 */
package unnamed;

public interface AudioPlaybackListener {

    void onTrackCompleted();

    void onStateChanged();

    void onPlaybackError();
}
