package unnamed;

/**
 * A feed ad item that has no ad yet: FeedAdManager queues it, and its slot fills it when an ad
 * loads (AdSlot.loadAdInto).
 */
final class SpacerItem extends AbstractAdLoader {
    static final int VIEW_TYPE = IoUtils.nextViewType();

    SpacerItem(AdPlacement placement, ItemEventTracker tracker, AdEvents events) {
        super(null, placement, tracker, events);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
