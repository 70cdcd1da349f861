/*
 * Supplies feed placement rules: feedFrn until the feed has become visible twice, feedOthers from
 * then on. The source reloads once, at the second visibility, so that the new rules take effect.
 */
package unnamed;

public final class FeedPlacementSource extends PlacementRulesSource implements FeedVisibilityListener {
    private FeedPlacementSource() {
    }

    public FeedPlacementSource(byte b) {
        this();
    }

    @Override
    protected final PlacementRules getRules() {
        AdConfig config = AppServices.getAdManager()
                .getAdConfig();
        return visibleCount > 1 ? config.feedOthers : config.feedFrn;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // First visible: count 0, no reload, count becomes 1. Second: frn is true, count
            // becomes 2, and reload now sees feedOthers.
            boolean frn = visibleCount == 1;
            visibleCount++;
            if (frn) {
                reload();
            }
        }
    }

    private int visibleCount;
}
