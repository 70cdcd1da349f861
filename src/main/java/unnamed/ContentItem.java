/*
 * List item with a title, an index and optional art. detach hands the art back to the
 * NewsFeedManager. Equality and hashing rest on index and title only.
 */
package unnamed;

public class ContentItem extends ListItemBase {

    public static final int TYPE = IoUtils.newViewType();

    public final String title;
    public final LayoutSizes source;
    public final int index;
    protected final NewsFeedItem art;
    private final NewsFeedManager sink;

    public ContentItem(NewsFeedManager sink, NewsFeedItem art, String title, LayoutSizes source, int index) {
        // The superclass flag is true only when art is present.
        super(art != null);
        this.index = index;
        this.title = title;
        this.source = source;
        this.sink = sink;
        this.art = art;
    }

    @Override
    public final void detach() {
        if (art != null) {
            sink.releaseArt(art);
        }
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public int hashCode() {
        // Uses only index, which stays consistent with equals, since equal items share an index.
        return index;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class comparison means a LabelledContentItem never equals a plain ContentItem
        // with the same index and title.
        return o != null && o.getClass() == getClass() && ((ContentItem) o).index == index
                && ((ContentItem) o).title.equals(title);
    }
}
