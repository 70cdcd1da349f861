package unnamed;

/**
 * What a tab history entry keeps of the search it came from: the search engine's URL as stored
 * (type, serialized), the page URL (value) and the query (name).
 */
public final class SavedTabData {
    public final String type;
    public final String serialized;
    public final String value;
    public final String name;

    private SavedTabData(String type, String value, String name) {
        this.type = type;
        this.serialized = type;
        this.value = value;
        this.name = name;
    }

    public static SavedTabData of(String type, String value, String name) {
        return new SavedTabData(type, value, name);
    }

    /**
     * The same search for a page reached from this one: from the results page itself (followed
     * false) or from an entry that carried the search on (followed true).
     */
    public SavedTabData forUrl(String url, boolean followed) {
        return new SavedTabData(this.type, url, this.name);
    }
}
