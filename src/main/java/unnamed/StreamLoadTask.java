/*
 * Loads a NewsStreamCache's stored items through loadItems. onPostExecute installs them, appends
 * and clears pendingItems, releases the deferred executor, and saves when anything was queued.
 * saveToDb writes the owner's current list through saveItems.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class StreamLoadTask extends BackgroundTask {
    final NewsStreamCache owner;

    private StreamLoadTask(NewsStreamCache owner) {
        this.owner = owner;
    }

    StreamLoadTask(NewsStreamCache owner, byte ignored) {
        this(owner);
    }

    @Override
    protected final Object doInBackground() throws IOException {
        return NewsStreamCache.loadItems(owner.context, owner.stream, owner.streamIdArgs);
    }

    @Override
    protected final void onPostExecute(Object data) {
        List<NewsFeedItem> loadedItems = (List<NewsFeedItem>) data;
        owner.items = loadedItems;
        // A null result still leaves items non-null, so the cache counts as loaded.
        if (owner.items == null) {
            owner.items = new ArrayList<>();
        }
        boolean hadPending = !owner.pendingItems.isEmpty();
        owner.items.addAll(owner.pendingItems);
        owner.pendingItems.clear();
        owner.executor.start();
        if (hadPending) {
            owner.save();
        }
    }

    @Override
    protected final void saveToDb(Object data) throws IOException {
        List<NewsFeedItem> items = (List<NewsFeedItem>) data;
        if (items != null) {
            // Writes owner.getItems() at call time; data is only checked for null.
            NewsStreamCache.saveItems(owner.context, owner.stream, owner.streamIdArgs, owner.getItems());
        }
    }
}
