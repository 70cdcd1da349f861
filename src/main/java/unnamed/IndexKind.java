package unnamed;

/**
 * The match screen's tabs that an IndexedEntry names: overview, scorecard and videos.
 */
public final class IndexKind {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    private IndexKind() {
    }
}
