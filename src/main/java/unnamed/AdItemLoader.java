package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up to capacity ads for the favorites bar (BarContentLoader): the first comes from the ad
 * instance's showAd (callback), the rest are picked from it, ranked by sorter and by the ads
 * already taken (ItemListAdapter). notifyItems hands the listener the ads as AdBarItems.
 */
final class AdItemLoader {
    final int capacity;
    final ItemsCallback listener;
    final List<AdEvent> items = new ArrayList<>();
    /** Only GB ads carry a click url and open type, so only they can sit on the bar. */
    final AdRanker sorter = new AdRanker() {
        @Override
        public int rank(AdEvent ad) {
            return ad instanceof GenericNativeAd ? ad.priority : -1;
        }
    };
    ItemLoaderCallback callback;
    AdInstance adLoader;

    AdItemLoader(int capacity, ItemsCallback listener) {
        this.capacity = capacity;
        this.listener = listener;
    }

    /** A null pick adds nothing. */
    final void addItem(AdEvent ad) {
        if (ad != null) {
            items.add(ad);
        }
    }

    final void notifyItems() {
        List<AdBarItem> barItems = new ArrayList<>(items.size());
        for (AdEvent ad : items) {
            if (ad instanceof GenericNativeAd) {
                barItems.add(new AdBarItem(((GenericNativeAd) ad).config));
            }
        }
        listener.onItemsLoaded(barItems);
    }
}
