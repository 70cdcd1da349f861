/*
 * Serves the cached sites of one category from the history cache reached through the thumbnail
 * loader. The list is trimmed to maxCount and delivered synchronously.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SiteListLoader implements PagedHistorySource {
    final ThumbnailLoader thumbnailLoader;
    private final SearchCategory category;

    public SiteListLoader(ThumbnailLoader thumbnailLoader, SearchCategory category) {
        this.thumbnailLoader = thumbnailLoader;
        this.category = category;
    }

    @Override
    public final void loadItems(int maxCount, ResultCallback<List<Site>> callback) {
        List<Site> sites;
        List<Site> listCopy;
        CoolDialHistoryCache coolDialHistoryCache = this.thumbnailLoader.imageLoader;
        SearchCategory searchCategory = this.category;
        // A category with no cached list gives an empty list.
        if (coolDialHistoryCache.historyByType.containsKey(searchCategory)) {
            sites = coolDialHistoryCache.historyByType.get(searchCategory);
        } else {
            sites = Collections.emptyList();
        }
        // When more sites are cached than requested, a subList view of the first maxCount is
        // passed: 8 cached and maxCount 5 give items 0 to 4. The view shares the cached list and
        // is not a copy.
        if (maxCount >= sites.size()) {
            listCopy = sites;
        } else {
            listCopy = sites.subList(0, maxCount);
        }
        callback.onResult(listCopy);
    }
}
