package unnamed;

/** A theme change (ThemeEvent) of the statistics session: the chosen theme. */
public final class ThemeRecord extends ValueRecord {
    public ThemeRecord() {
        super(1);
    }

    public void set(ThemeColor theme) {
        set(0, theme);
    }
}
