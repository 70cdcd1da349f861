package unnamed;

/**
 * engineId stays 0 until the manager registers the entry and copies in the engine's id.
 */
final class SearchEngineEntry {
    public String name;
    public String url;
    public String suggestUrl;
    public String iconUrl;
    public String keyword;
    public int engineId;
}
