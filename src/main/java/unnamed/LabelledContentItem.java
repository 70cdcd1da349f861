/*
 * ContentItem without art that carries a label and has its own view type, so it can be bound
 * separately from plain content items.
 */
package unnamed;

public final class LabelledContentItem extends ContentItem {

    public static final int SUBTYPE = IoUtils.newViewType();

    public final String label;

    public LabelledContentItem(NewsFeedManager sink, String title, LayoutSizes source, int index, String label) {
        // Null art means detach releases nothing.
        super(sink, null, title, source, index);
        this.label = label;
    }

    @Override
    public final int getViewType() {
        return SUBTYPE;
    }

}
