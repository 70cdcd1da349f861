package unnamed;

/**
 * How a playback engine (PlaybackEngine) reports to its player: state changes as PlayerEventType
 * values, and loading progress.
 */
public interface PlayerCallback {
    void onPlayerEvent(int event);

    /**
     * @param bufferedPosition how far the video is loaded, in milliseconds
     * @param currentPosition  the playback position, in milliseconds
     */
    void onBufferUpdate(int bufferedPosition, int currentPosition);
}
