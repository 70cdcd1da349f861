package unnamed;

/**
 * A bookmark: a title and the URL it opens.
 */
public class BookmarkLink extends BookmarkTreeNode {
    private final long id;
    private String title;
    public String url;

    BookmarkLink(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSummary() {
        return url;
    }

    @Override
    public NodeViewType getViewType() {
        return NodeViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
