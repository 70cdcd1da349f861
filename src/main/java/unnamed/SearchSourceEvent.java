package unnamed;

/**
 * Posted when the search bar's engine group (web, images, video...) changes: source is the group's
 * key, fromUI whether the user picked it.
 */
public final class SearchSourceEvent {
    public final String source;
    public final boolean fromUI;

    SearchSourceEvent(String source, boolean fromUI, byte unused) {
        this.source = source;
        this.fromUI = fromUI;
    }
}
