package unnamed;

/**
 * What one ItemLoader asked its StreamLoader to load. The stream's CollectionLoader reads these
 * to pick its next request, and the stream clears them when a load ends.
 */
public final class LoadState {
    public final LoadStatus refresh = new LoadStatus();
    public final LoadStatus newer = new LoadStatus();
    public final LoadStatus older = new LoadStatus();

    /** The requested loads, cleared for the next round. */
    final java.util.EnumSet<LoadMode> take() {
        java.util.EnumSet<LoadMode> modes = java.util.EnumSet.noneOf(LoadMode.class);
        if (refresh.requested) modes.add(LoadMode.REFRESH);
        if (newer.requested) modes.add(LoadMode.NEWER);
        if (older.requested) modes.add(LoadMode.OLDER);
        refresh.requested = newer.requested = older.requested = false;
        return modes;
    }
}
