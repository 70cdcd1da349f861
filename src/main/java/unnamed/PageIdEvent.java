package unnamed;

/** The proxy's id (pageId) of the page that a navigation (id) loaded. */
public final class PageIdEvent {
    public final int id;
    public final String pageId;

    public PageIdEvent(int id, String pageId) {
        this.id = id;
        this.pageId = pageId;
    }
}
