/*
 * Plain record for one added search engine. The five text fields are what gets persisted, and
 * engineId links the entry to the SearchEngine built from it.
 */
package unnamed;

final class SearchEngineEntry {
    public String name;
    public String url;
    public String suggestUrl;
    public String iconUrl;
    public String keyword;
    public int engineId;
    /**
     * The registry slot of this engine; SearchRegistry.addEntry sets it.
     */
    public int id;
    public boolean defaultOption;
    public boolean secure;
    boolean enabled = true;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
