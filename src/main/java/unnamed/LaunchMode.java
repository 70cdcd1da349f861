package unnamed;

/**
 * How PlayerLauncher starts its player (PlayerLauncher.mode): a finished download (LOCAL), a
 * download still running or a URL (REMOTE), a page's stream (STREAM), or as the player sets it up
 * itself (DEFAULT).
 */
public final class LaunchMode {
    public static final int DEFAULT = 0;
    public static final int LOCAL = 1;
    public static final int REMOTE = 2;
    public static final int STREAM = 3;

    private LaunchMode() {
    }
}
