package unnamed;

import java.util.List;

/** Where a FeedAdapter's ads go: the paginator of ad slots (null: no ads), and who hears it change. */
public interface ResourceHolder {
    Paginator<List<NativeAd2>> getPaginator();

    void addListener(PaginatorCallback listener);
}
