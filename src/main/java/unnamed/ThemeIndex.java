package unnamed;

/** The text colour lists ThemeUtils keeps, numbered from 1. */
public final class ThemeIndex {
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int ACCENT = 3;

    private ThemeIndex() {
    }

    public static int[] getAll() {
        return new int[] {PRIMARY, SECONDARY, ACCENT};
    }
}
