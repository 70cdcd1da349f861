package unnamed;

/**
 * The states of a gallery video (VideoItem.state); 0, IDLE, is also its reset value.
 */
public final class VideoState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int PREPARING = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;

    private VideoState() {
    }
}
