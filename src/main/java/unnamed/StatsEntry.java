package unnamed;

/** One news topic's count in a StatsBatch: the topic key and its deepest impression. */
public final class StatsEntry {
    public final String key;
    public final int value;

    public StatsEntry(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
