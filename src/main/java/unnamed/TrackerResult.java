package unnamed;

/**
 * The result that ActivityTracker's listener is handed: it names the request it answers. (This
 * tree's Result is another type, so the tracker's result stands under this name.)
 */
public final class TrackerResult {
    public final Request request;

    public TrackerResult(Request request) {
        this.request = request;
    }
}
