package unnamed;

/**
 * What a consumer of an item stream asked to load: a refresh, newer items or older items (each a
 * LoadStatus). Posted on the bus, the statistics count it.
 */
public final class LoadEvent {
    public final LoadStatus refresh = new LoadStatus();
    public final LoadStatus newer = new LoadStatus();
    public final LoadStatus older = new LoadStatus();
}
