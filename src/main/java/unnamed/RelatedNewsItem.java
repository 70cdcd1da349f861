/*
 * A list item holding a heading and a RelatedArticleGroup, which RelatedNewsViewHolder shows as a
 * nested list of articles.
 */
package unnamed;

public final class RelatedNewsItem extends ListItem {
    public static final int viewType = IoUtils.nextViewType();

    public String title;
    public RelatedArticleGroup items;

    RelatedNewsItem(String title, RelatedArticleGroup adapter) {
        this.title = title;
        this.items = adapter;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
