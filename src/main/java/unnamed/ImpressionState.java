package unnamed;

/**
 * Values of VisibilityTracker.getImpressionState(): the item is not tracked, shows, or lies
 * before or after the first visible position of its list.
 */
final class ImpressionState {
    static final int NOT_TRACKED = 0;
    static final int VISIBLE = 1;
    static final int BEFORE = 2;
    static final int AFTER = 3;

    private ImpressionState() {
    }
}
