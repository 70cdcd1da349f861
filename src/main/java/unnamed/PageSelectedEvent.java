package unnamed;

/**
 * Posted when the start page pager selects a category page (empty id when none is there).
 */
public final class PageSelectedEvent {
    public final String categoryId;

    PageSelectedEvent(String categoryId) {
        this.categoryId = categoryId;
    }
}
