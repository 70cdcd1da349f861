/*
 * Load listener attached to an ArtSource whose art is still loading. On success it updates the
 * presenter's hasContent and starts image preloads for up to two following items. It does so only
 * if that source is still the current item. In both outcomes it then removes itself from the
 * source.
 */
package unnamed;

import java.util.List;

final class ArtLoadCallback implements ListCallback {

    final ArtItemPresenter owner;
    final ArtSource item;

    ArtLoadCallback(ArtItemPresenter owner, ArtSource item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onLoaded(List result) {
        // Identity check: results for a source that has since been replaced or cleared are
        // ignored.
        if (owner.currentItem == item) {
            // An empty result leaves hasContent false, so onStart will not scroll to this item.
            owner.hasContent = !result.isEmpty();

            if (owner.itemListener != null) {
                List artList = owner.itemListener.expand(item.getItem());

                if (artList != null) {
                    // Preload images of at most the first two following items
                    int count = Math.min(artList.size(), 2);

                    for (int i = 0; i < count; i++) {
                        if (owner.isSelectable((ListItem) artList.get(i))) {
                            String url = ((ArtSource) artList.get(i)).formatTitle(LayoutSizes.getWidth(), LayoutSizes.getHeight());

                            if (url != null) {
                                ImageQueue.load(AppServices.getAppContext(), url, LayoutSizes.getWidth(), LayoutSizes.getHeight(), 512, 0, new ArtBitmapCallback(owner));
                            }
                        }
                    }
                }
            }
        }

        // Done after either branch so the source stops calling this listener once it has delivered
        // a result.
        item.removeListener(this);
    }

    @Override
    public final void onFailed() {
        if (owner.currentItem == item) {
            owner.hasContent = false;
        }

        item.removeListener(this);
    }

}
