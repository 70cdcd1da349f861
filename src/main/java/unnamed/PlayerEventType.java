package unnamed;

/**
 * States of a playback engine (PlaybackEngine), which it reports to its PlayerCallback and returns
 * from getState. STARTED: asked to start before the video is prepared; it plays once prepared.
 */
public final class PlayerEventType {
    public static final int IDLE = 0;
    public static final int PREPARING = 1;
    public static final int PREPARED = 2;
    public static final int BUFFERING = 3;
    public static final int STALLED = 4;
    public static final int PLAYING = 5;
    public static final int PAUSED = 6;
    public static final int ENDED = 7;
    public static final int ERROR = 8;
    public static final int STARTED = 9;

    private PlayerEventType() {
    }
}
