package unnamed;

import java.util.List;

/** Told when a list of feed items has loaded, or failed to. */
public interface FeedItemsListener {
    void onItemsLoaded(List<CityItem> items);

    void onItemsFailed();
}
