package unnamed;

/**
 * States of a media player wrapper (AudioPlayer): created, given a data source, preparing,
 * prepared, and the playing states of the players that report them; ERROR and RELEASED end it.
 */
public final class PlayerState {
    public static final int IDLE = 0;
    public static final int INITIALIZED = 1;
    public static final int PREPARING = 2;
    public static final int PREPARED = 3;
    public static final int STARTED = 4;
    public static final int PLAYING = 5;
    public static final int BUFFERING = 6;
    public static final int PAUSED = 7;
    public static final int ERROR = 8;
    public static final int RELEASED = 9;

    private PlayerState() {
    }
}
