/*
 * Content item that carries a label string alongside its cluster data. It reports a view type
 * allocated once, when the class loads.
 */
package unnamed;

public final class LabeledItem extends ContentItem {
    private NewsFeedManager feed;
    public static final int typeId = IoUtils.generateViewType();
    public String label;

    public LabeledItem(NewsFeedManager newsFeedManager, NewsCluster newsCluster, String id, LayoutSizes layoutSizes, String label, int position) {
        super(newsFeedManager, newsCluster, id, layoutSizes, position);
        this.label = label;
        this.feed = newsFeedManager;
    }

    @Override
    public final int getViewType() {
        return typeId;
    }
}
