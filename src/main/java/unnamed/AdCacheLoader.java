package unnamed;

/**
 * AdManager's adLoader over its AdLoadRegistry: clear() forgets every loaded ad's parent and rank
 * (a consent change or a critical memory priority), reload() keeps the records whose parent
 * provider is still alive, so the next loads rank against live siblings only.
 */
public final class AdCacheLoader {
    private final AdLoadRegistry registry;

    public AdCacheLoader(AdLoadRegistry registry) {
        this.registry = registry;
    }

    public final void clear() {
        registry.clear();
    }

    public final void reload() {
        registry.purgeCleared();
    }
}
