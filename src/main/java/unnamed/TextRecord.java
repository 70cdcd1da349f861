package unnamed;

/**
 * The launch record of a statistics session (OspStatsProvider.getTextRecord): 0 the start delay, 1 the
 * launch text, 2 what launched the app, 3 what it showed first, 4 when the record was made.
 */
public final class TextRecord extends ValueRecord {
    public TextRecord() {
        super(5);
    }

    public void set(String text) {
        set(1, text);
    }

    public String getText() {
        return getField(1);
    }
}
