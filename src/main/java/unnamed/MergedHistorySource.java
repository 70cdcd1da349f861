/*
 * Merges two paged history sources, local first. When enough local items exist they fill the page
 * alone. Otherwise remote items are appended after the local ones, skipping URLs already present,
 * up to the limit. Intermediate results sit in the pendingLocal and pendingRemote fields and are
 * cleared once a page is delivered.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class MergedHistorySource implements PagedHistorySource {

    private final static String TAG = MergedHistorySource.class.getSimpleName();
    final PagedHistorySource remoteSource;
    private final PagedHistorySource localSource;
    List<Site> pendingRemote;
    List<Site> pendingLocal;

    MergedHistorySource(PagedHistorySource remoteSource, PagedHistorySource localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
        this.pendingRemote = null;
        this.pendingLocal = null;
    }

    @Override
    public final void loadItems(final int limit, final ResultCallback<List<Site>> callback) {

        this.localSource.loadItems(limit, new ResultCallback<List<Site>>() {

            @Override
            public void onResult(List<Site> result) {
                pendingLocal = result;
                // When local results cover the limit, remote is never queried; the subList is a
                // view of the local list.
                if (pendingLocal.size() >= limit) {
                    callback.onResult(pendingLocal.subList(0, limit));
                    pendingLocal = null;
                } else {
                    // Remote is asked for the full limit, since its items that duplicate local
                    // URLs are dropped below.
                    remoteSource.loadItems(limit, new ResultCallback<List<Site>>() {
                        @Override
                        public void onResult(List<Site> result) {
                            pendingRemote = result;
                            // A null remote result leaves this check false, so callback is not
                            // invoked.
                            if (pendingLocal != null && pendingRemote != null) {
                                // Keyed by URL in insertion order: with limit 3, local [a, b] and
                                // remote [b, c, d] give [a, b, c].
                                final LinkedHashMap<String, Site> mergedItems = new LinkedHashMap<String, Site>(limit);
                                for (int i = 0; i < pendingLocal.size() && mergedItems.size() != limit; i++) {
                                    mergedItems.put(pendingLocal.get(i).url, pendingLocal.get(i));
                                }
                                for (int j = 0; j < pendingRemote.size() && mergedItems.size() != limit; j++) {
                                    if (!mergedItems.containsKey(pendingRemote.get(j).url)) {
                                        mergedItems.put(pendingRemote.get(j).url, pendingRemote.get(j));
                                    }
                                }
                                pendingRemote = null;
                                pendingLocal = null;
                                ArrayList<Site> itemList = new ArrayList(mergedItems.values());
                                callback.onResult(itemList);
                            }
                        }
                    });
                }
            }
        });
    }
}
