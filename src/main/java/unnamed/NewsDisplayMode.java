package unnamed;

/** Where a news card's feed shows: only inside the top news, or only as a card of its own. */
public enum NewsDisplayMode {
    ONLY_TOP_NEWS(0),
    ONLY_STANDALONE(1);

    public final int value;

    NewsDisplayMode(int value) {
        this.value = value;
    }

    /** Null for an unknown value. */
    public static NewsDisplayMode fromValue(int value) {
        for (NewsDisplayMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return null;
    }
}
