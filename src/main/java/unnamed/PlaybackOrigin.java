package unnamed;

/**
 * Where a playback comes from: PlaybackEvent's type and the source a played item reports its time
 * under.
 */
public final class PlaybackOrigin {
    public static final int VIEW = 1;
    public static final int PLAYER = 2;
    public static final int PAGE = 3;
    public static final int LOCAL_FILE = 4;
    public static final int REMOTE = 5;
    public static final int MEDIA_DOWNLOADS = 6;

    private PlaybackOrigin() {
    }
}
