package unnamed;

/**
 * Load states of a feed section, as ImpressionAdapter.getItemCount() returns them and position
 * listeners hear them. The names of both list versions share the values that mean the same.
 */
public final class BannerSlot {
    /** Nothing loaded yet; a load may start. */
    public static final int NOT_LOADED = 0;
    public static final int IDLE = NOT_LOADED;
    public static final int LOADING = 1;
    /** Items are shown. */
    public static final int READY = 2;
    public static final int LOADED = READY;
    public static final int DEFAULT = READY;
    /** Nothing (more) to show. */
    public static final int EMPTY = 3;
    public static final int DONE = EMPTY;
    /** The load failed. */
    public static final int UNAVAILABLE = 4;
    public static final int ERROR = UNAVAILABLE;

    private BannerSlot() {
    }
}
