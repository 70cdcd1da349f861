package unnamed;

/**
 * Where a match's follow/remind switch was flipped (FlaggedCount.count), as the stats dispatcher
 * maps them: MATCH_FOLLOW/FIRST, CARD/SECOND, MATCH_DETAILS/THIRD.
 */
public final class ToggleSource {
    public static final int MATCH_FOLLOW = 0;
    public static final int CARD = 1;
    public static final int MATCH_DETAILS = 2;
    public static final int FIRST = MATCH_FOLLOW;
    public static final int SECOND = CARD;
    public static final int THIRD = MATCH_DETAILS;

    private ToggleSource() {
    }
}
