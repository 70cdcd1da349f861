package unnamed;

/** Find the given text in the current tab's page. */
public final class FindRequestEvent {
    public final String query;

    public FindRequestEvent(String query) {
        this.query = query;
    }
}
