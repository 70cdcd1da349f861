package unnamed;

/**
 * The two addresses of a page that can be read in two forms (such as a news article's transcoded
 * and original pages), each with its label. A tab keeps it with the history entry it opened.
 */
public final class NavigationRecord {
    public final String primaryLabel;
    public final String secondaryLabel;
    public final String primaryUrl;
    public final String secondaryUrl;

    public NavigationRecord(String primaryLabel, String secondaryLabel, String primaryUrl, String secondaryUrl) {
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }
}
