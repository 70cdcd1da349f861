package unnamed;

/**
 * The states VideoPlayerController reports to its PlayerStateListener.
 */
public final class VideoPlaybackState {
    public static final int INITIAL = 0;
    public static final int LOADING = 1;
    public static final int BUFFERING = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int STOPPED = 5;
    public static final int VIDEO_ENDED = 6;
    public static final int ERROR = 7;
    public static final int DETACHED = 8;

    private VideoPlaybackState() {
    }
}
