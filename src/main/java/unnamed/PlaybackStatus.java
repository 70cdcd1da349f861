package unnamed;

/**
 * What a VideoPlayerView tells about its playback.
 */
public interface PlaybackStatus {
    boolean isPlaying();

    boolean supportsPlayback();

    boolean isReleased();

    long getBufferedPosition();

    float getVolume();

    int getCurrentPosition();
}
