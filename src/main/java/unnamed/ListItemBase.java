package unnamed;

/**
 * A feed list row. It tells its FeedItemListener when it changes or asks to leave the list, keeps
 * whether it is on screen, and reports an impression each time it is shown when it tracks them.
 * Header rows also keep the feed, cluster, title, adapter and partition they head.
 */
public abstract class ListItemBase extends ListItem {
    public static final int DEFAULT_VIEW_TYPE = IoUtils.nextViewType();

    final boolean tracksImpressions;
    protected boolean visible;
    private FeedItemListener itemListener;
    final NewsFeedComponent feed;
    final FeedCluster cluster;
    final String header;
    final ListWrapperAdapter adapter;
    final int partition;

    protected ListItemBase(boolean tracksImpressions) {
        this(tracksImpressions, null, null, null, null, 0);
    }

    protected ListItemBase() {
        this(false);
    }

    protected ListItemBase(NewsFeedComponent feed, FeedCluster cluster, String header, ListWrapperAdapter adapter, int partition) {
        this(false, feed, cluster, header, adapter, partition);
    }

    private ListItemBase(boolean tracksImpressions, NewsFeedComponent feed, FeedCluster cluster, String header, ListWrapperAdapter adapter, int partition) {
        this.tracksImpressions = tracksImpressions;
        this.feed = feed;
        this.cluster = cluster;
        this.header = header;
        this.adapter = adapter;
        this.partition = partition;
    }

    @Override
    public int getViewType() {
        return DEFAULT_VIEW_TYPE;
    }

    public final void setItemListener(FeedItemListener listener) {
        this.itemListener = listener;
    }

    /** Asks the list to rebind this item. */
    public final void notifyChanged() {
        if (itemListener != null) itemListener.onItemChanged(this);
    }

    /** Asks the list to take this item out. */
    public final void removeSelf() {
        if (itemListener != null) itemListener.onItemRemoved(this);
    }

    public void onShown() {
        visible = true;
        if (tracksImpressions) reportImpression();
    }

    public void onHidden() {
        visible = false;
    }

    /** Items that track impressions report them here; a plain item has none to report. */
    public void reportImpression() {
    }

    /** Called when the item leaves its list; an item that holds nothing has nothing to give back. */
    public void detach() {
    }
}
