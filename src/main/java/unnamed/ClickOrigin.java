package unnamed;

/**
 * Where a content hub request was clicked (RequestOrigin): a match row or the hub itself.
 */
public final class ClickOrigin {
    public static final int MATCH = 0;
    public static final int HUB = 1;

    private ClickOrigin() {
    }
}
