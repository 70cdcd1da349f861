/*
 * Trims off-screen ad items from the feed once more than two ads are in it. Each ad stop posts
 * this runnable on the main thread and cancels any earlier post, so one trim runs per burst. The
 * trim collects ads that are not shown, not SpacerItems and not ready, removes all but the last
 * two in list order, and tells the ad manager and the notifier.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ScrollAdTrimmer implements AdEvents, Runnable {

    final FeedAdapter adapter;

    ScrollAdTrimmer(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(AbstractAdLoader instance) {}

    @Override
    public void onStop(AbstractAdLoader instance) {
        if (adapter.adCount > 2) {
            MainThread.cancelCallbacks(this);
            MainThread.post(this);
        }
    }

    @Override
    public void onShow(AbstractAdLoader instance) {}

    @Override
    public void onPrepared(AbstractAdLoader instance) {}

    @Override
    public void onResume(AbstractAdLoader instance) {}

    @Override
    public void onError(AbstractAdLoader instance) {}

    @Override
    public void onClose(AbstractAdLoader instance) {}

    @Override
    public void run() {
        if (adapter.adCount > 2) {
            List<AbstractAdLoader> ads = new ArrayList<>(4);
            for (ListItem item : adapter.items) {
                if (!item.visibilityTracker.isItemShown() && !(item instanceof SpacerItem)
                        && item instanceof AbstractAdLoader) {
                    AbstractAdLoader ad = (AbstractAdLoader) item;
                    if (!ad.isReady()) {
                        ads.add(ad);
                    }
                }
            }
            // Keep the last two off-screen ads, drop the rest.
            for (AbstractAdLoader ad : ads.subList(0, Math.max(0, ads.size() - 2))) {
                int position = adapter.items.indexOf(ad);
                adapter.items.remove(position);
                adapter.adCount--;
                adapter.changed = true;
                adapter.adManager.removeAds(Collections.singletonList(ad));
                adapter.notifier.notifyRemoved(position, 1);
            }
        }
    }
}
