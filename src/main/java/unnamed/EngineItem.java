package unnamed;

/**
 * A registry slot: the engine entry, its id and the id of the next slot in the registry's chain
 * (-1 ends the chain).
 */
final class EngineItem {
    final SearchEngineEntry entry;
    final int id;
    int next = -1;

    EngineItem(SearchEngineEntry entry, int id) {
        this.entry = entry;
        this.id = id;
    }

    /**
     * Stays the same across restarts for the same engine.
     */
    String getId() {
        return entry.name + "|" + entry.url;
    }

    /**
     * A switched-off engine stays in the registry but is not offered.
     */
    boolean isHidden() {
        return !entry.isEnabled();
    }

    String rawIconPath() {
        return entry.suggestUrl;
    }

    String rawIconUrl() {
        return entry.iconUrl;
    }
}
