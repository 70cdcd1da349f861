package unnamed;

/**
 * Asks the start page to open a news category of the given feed (PageEventHandler); reselect also
 * scrolls an already open category back to its top.
 */
public final class OpenCategoryEvent {
    public final NewsSource feedType;
    public final String category;
    public final boolean reselect;

    public OpenCategoryEvent(NewsSource feedType, String category, boolean reselect) {
        this.feedType = feedType;
        this.category = category;
        this.reselect = reselect;
    }
}
