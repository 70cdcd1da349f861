package unnamed;

/**
 * Gives a FeedPresenter (or FeedContentSource's CachedItemHolder) its current content section,
 * and later sections through onResult on the view it is handed.
 */
public interface ContentSource {
    ImpressionAdapter getContent();

    void setView(AdapterCallback view);
}
