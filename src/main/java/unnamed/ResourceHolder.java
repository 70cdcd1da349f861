package unnamed;

import java.util.List;

/** Where a FeedAdapter's ads go: the slot selector of its ad slots (null: no ads), and who hears it change. */
public interface ResourceHolder {
    SlotSelector<List<PlacedAd>> getPaginator();

    void addListener(PaginatorCallback listener);
}
