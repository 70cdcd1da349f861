package unnamed;

/**
 * Gives a FeedPresenter its current content section, and later sections through setSection on the
 * view it is handed.
 */
public interface ContentSource {
    ImpressionAdapter getContent();

    void setView(FeedPresenter view);
}
