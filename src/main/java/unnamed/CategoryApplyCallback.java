/*
 * Applies a user's new category order and selection once the current category snapshot has loaded.
 * It acts only while it is still the loader's pending apply, and only when the order or the
 * selection differs from the snapshot. It then rewrites the categories table through the content
 * resolver and clears the in-memory lists of the prefs object. Next it reloads the loader and
 * recomputes the selected city ids. Finally it posts a news refresh and a save task to the main
 * thread.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CategoryApplyCallback extends PrefsCallback {
    final CategoryListLoader loader;
    final List orderedChannels;
    final Set selectedChannels;

    CategoryApplyCallback(CategoryListLoader loader, SettingsController controller, List orderedChannels, Set selectedChannels) {
        super(controller);
        this.loader = loader;
        this.orderedChannels = orderedChannels;
        this.selectedChannels = selectedChannels;
    }

    @Override
    protected final void onPrefsLoaded(Object obj) {
        List<String> savedCategories;
        CategorySnapshot snapshot = (CategorySnapshot) obj;
        // A later loadCategories call replaces pendingApply, so an older callback that finishes
        // late does nothing. Clearing the field here makes this callback run at most once.
        if (this.loader.pendingApply == this) {
            this.loader.pendingApply = null;
            // The order is compared as a list, so the same channels in a new order still count as
            // a change. The selection is compared by size plus containsAll, so its order does not
            // matter.
            if (!snapshot.categories.equals(this.orderedChannels) || snapshot.selected.size() != this.selectedChannels.size() || !snapshot.selected.containsAll(this.selectedChannels)) {
                NewsFeedPrefs newsFeedPrefs = this.loader.newsStorage;
                List orderedChannels = this.orderedChannels;
                Set selectedChannels = this.selectedChannels;
                // One row is built for each category that the prefs query returns. Each row
                // carries the old selected flag, the new selected flag and the new position;
                // indexOf gives -1 for a channel missing from the new order.
                Collection queryCategories = newsFeedPrefs.queryCategories(false, false);
                HashSet selected = new HashSet<>(newsFeedPrefs.getCategories());
                List contentValuesArray = new ArrayList<>(queryCategories.size());
                for (Channel channel : (Collection<Channel>) queryCategories) {
                    contentValuesArray.add(NewsFeedPrefs.toCategoryValues(channel, selected.contains(channel), selectedChannels.contains(channel), orderedChannels.indexOf(channel)));
                }
                // Every row is deleted before the insert. When there are no categories the insert
                // is skipped and the table stays empty.
                newsFeedPrefs.context.getContentResolver().delete(CategoriesContract.CONTENT_URI, null, null);
                if (!contentValuesArray.isEmpty()) {
                    ContentValues[] values = new ContentValues[contentValuesArray.size()];
                    newsFeedPrefs.context.getContentResolver().bulkInsert(CategoriesContract.CONTENT_URI, (ContentValues[]) contentValuesArray.toArray(values));
                }
                // The cached lists are cleared after the table is rewritten and before reload, so
                // they cannot hold the state from before the rewrite.
                newsFeedPrefs.categories = null;
                newsFeedPrefs.selectedCategories = null;
                this.loader.reload();
                savedCategories = new ArrayList<>();
                // Collects the ids of the selected city channels, in the new order.
                for (Channel channel : (List<Channel>) this.orderedChannels) {
                    if (channel.isCity() && this.selectedChannels.contains(channel)) {
                        savedCategories.add(channel.id);
                    }
                }
                // City subscriptions are updated only when a last located city is recorded. The
                // refresh is posted only when a stored list already existed, so a first save (null
                // before) does not trigger one.
                if (!TextUtils.isEmpty(NewsFeedPrefs.getLastLocatedCity())) {
                    URL url = snapshot.hosts.url;
                    List<String> storedCities = NewsFeedPrefs.getSubscribedCities(url);
                    if (!savedCategories.equals(storedCities)) {
                        NewsFeedPrefs.setSubscribedCities(url, savedCategories);
                        if (storedCities != null) {
                            MainThread.post(NewsRefreshTask.INSTANCE);
                        }
                    }
                }
                MainThread.post(new SaveCategoriesTask(this, savedCategories));
            }
        }
    }
}
