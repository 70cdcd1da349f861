package unnamed;

/**
 * The three actions of a hub promotion card (series card, cricket bar card), as the stats
 * dispatcher maps them: PRIMARY/FIRST, SECONDARY/SECOND, TERTIARY/THIRD.
 */
public final class SeriesAction {
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;
    public static final int TERTIARY = 2;
    public static final int FIRST = PRIMARY;
    public static final int SECOND = SECONDARY;
    public static final int THIRD = TERTIARY;

    private SeriesAction() {
    }
}
