package unnamed;

/**
 * The news reader mode setting ("news_reader_mode"): whether news articles open in their reader
 * (transcoded) copy. FIRST, the default, opens the reader copy when the article asks for it;
 * SECOND (ENABLED, the settings switch on) always; UNSET (DISABLED, the switch off) never.
 */
public final class NewsMode {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int UNSET = 2;
    public static final int ENABLED = SECOND;
    public static final int DISABLED = UNSET;

    private NewsMode() {
    }
}
