package unnamed;

/**
 * Layout types an ItemDecorationHost reports.
 */
public final class LayoutTypes {
    public static final int DEFAULT = 0;

    private LayoutTypes() {
    }
}
