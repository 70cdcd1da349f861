/*
 * Asynchronous source of history sites, requested with a page limit and delivered through
 * callback.
 */
package unnamed;

import java.util.List;

public abstract interface PagedHistorySource {
    public abstract void loadItems(int limit, ResultCallback<List<Site>> callback);
}
