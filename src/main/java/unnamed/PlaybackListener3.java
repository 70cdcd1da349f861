package unnamed;

/**
 * Playback events from AudioPlaybackController; each call is skipped when no listener is set.
 */
public interface PlaybackListener3 {

    void onTrackCompleted();

    void onStateChanged();

    void onPlaybackError();
}
