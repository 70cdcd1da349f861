package unnamed;

/** One news category in a StatsBatch: its id and the depth (first visible item) it was scrolled to. */
public final class StatsEntry {
    public final String key;
    public final int value;

    public StatsEntry(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
