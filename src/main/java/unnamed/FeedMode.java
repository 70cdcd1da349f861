package unnamed;

/**
 * Load and visibility state of a feed source, handed to its state listeners. A source that has
 * loaded items shows (LOADED, VISIBLE, ACTIVE, IDLE); one with nothing to show hides (EMPTY,
 * HIDDEN, INACTIVE).
 */
public final class FeedMode {
    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int VISIBLE = LOADED;
    public static final int ACTIVE = LOADED;
    public static final int IDLE = LOADED;
    public static final int EMPTY = 2;
    public static final int HIDDEN = EMPTY;
    public static final int INACTIVE = EMPTY;

    private FeedMode() {
    }
}
