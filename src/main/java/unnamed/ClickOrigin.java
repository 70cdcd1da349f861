package unnamed;

/**
 * Where a content hub request was clicked (RequestOrigin): a match row or the hub itself.
 */
public final class ClickOrigin {
    public static final int MATCH = 0;
    public static final int HUB = 1;
    // The names ForegroundTracker's dispatcher gives the codes.
    public static final int FIRST = MATCH;
    public static final int SECOND = HUB;

    private ClickOrigin() {
    }
}
