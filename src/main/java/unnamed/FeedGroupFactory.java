package unnamed;

/**
 * Builds a header or footer group: the source's factory first, then an ad view holder factory.
 */
final class FeedGroupFactory extends LazyValue<ItemGroup> {

    final FeedAdapter adapter;
    private final boolean footer;
    private final ItemGroupTracker tracker;

    @Override
    protected ItemGroup create() {
        ItemGroup group = new ItemGroup();
        if (footer) {
            group.add(adapter.source.getFooterModel());
            group.add(new DefaultAdViewHolderFactory());
        } else {
            group.add(adapter.source.getHeaderModel());
            group.add(adapter.createFactory(tracker));
        }
        return group;
    }

    FeedGroupFactory(FeedAdapter adapter, boolean footer) {
        this.adapter = adapter;
        this.footer = footer;
        // The tracker is always null here, so the header's ad factory gets a null tracker.
        this.tracker = null;
    }
}
