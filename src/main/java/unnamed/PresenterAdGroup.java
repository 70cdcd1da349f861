package unnamed;

/**
 * The page-ad version of FeedPlacementSource: the ad group of a default feed Presenter, which
 * hears the feed's visibility. Until the feed has shown twice the slots follow feedFrn, then
 * feedOthers.
 */
public final class PresenterAdGroup extends AdLoaderBase implements FeedVisibilityListener {
    private int visibleCount;

    private PresenterAdGroup() {
    }

    public PresenterAdGroup(byte b) {
        this();
    }

    @Override
    final PlacementConfig getConfig() {
        FeedConfig config = AppContext.adManager().hub.pageHost.current();
        return visibleCount > 1 ? config.feedOthers : config.feedFrn;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Only the second visibility changes the config, so only it rebuilds the slots.
            boolean frn = visibleCount == 1;
            visibleCount++;
            if (frn) {
                notifyListeners();
            }
        }
    }
}
