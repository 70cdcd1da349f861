package unnamed;

import java.util.List;

/** Where a FeedAdapter's ads go: the slot selector of its ad slots (null: no ads), and who hears it change. */
public interface ResourceHolder {
    SlotSelector<List<NativeAd2>> getPaginator();

    void addListener(PaginatorCallback listener);
}
