package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loader for the grouped news feed section. Each subscriber is a NewsFeedResultHandler, and the
 * constructor starts the one-time preference migration.
 */
public final class NewsFeedLoader extends Loader<GroupedSection> {
	
	private final CategoryPrefsMigrator categoryMigrator = new CategoryPrefsMigrator(this);
	/**
	 * Holds the most recent reloadCategories operation. An older queued operation sees a mismatch
	 * and does nothing.
	 */
	Object pendingLoad;
	/**
	 * Stays true until the first result is delivered. While it is true, the manifest is always
	 * fetched instead of reusing the stored categories.
	 */
	boolean initialLoadPending = true;
	final NewsFeedPrefs store;
	final NewsFeedComponent2 component;
	final SessionSource listeners;
	final HttpCache mainHandler;
	
	public NewsFeedLoader(NewsFeedPrefs store,
			Scheduler scheduler,
			NewsFeedComponent2 component,
			SessionSource listeners,
			HttpCache mainHandler) {
		super(scheduler);
		this.store = store;
		this.component = component;
		this.listeners = listeners;
		this.mainHandler = mainHandler;
		// Migrate the old category preferences only while they are still stored.
		if (!TextUtils.isEmpty(AppContext.getPrefs(PreferenceCategory.NEWSFEED).getString("news_feed_cat_all", null))) {
			categoryMigrator.owner.submit(categoryMigrator);
		}
	}

	@Override
	protected Subscriber createSubscriber(Observer2<GroupedSection> observer) {
		return new NewsFeedResultHandler(this, observer);
	}
	
	/** Queues an operation that stores the given category order and selection once the loaded
	 *  data differs from them. */
	public void reloadCategories(List<FeedCategory> categories, Set<FeedCategory> selected) {
		final ArrayList<FeedCategory> indexes = new ArrayList<FeedCategory>(categories);
		final HashSet<FeedCategory> liveValue = new HashSet<FeedCategory>(selected);
		submit(pendingLoad = new LoaderOperation(this) {

			@Override
			protected void onLoaded(Object raw) {
				GroupedSection result = (GroupedSection) raw;
				// Only the latest queued reload writes anything. One replaced by a later call
				// returns here.
				if (pendingLoad != this) return;
				pendingLoad = null;
				
				// No write happens when the loaded order equals the requested order and the
				// selection matches as a set.
				if (!result.items.equals(indexes) || result.itemsView.size() != liveValue.size()
						|| !result.itemsView.containsAll(liveValue)) {
					// Rewrite the stored category table with the new order and selection.
					DeviceInfo store = NewsFeedLoader.this.store;
					Collection<FeedCategory> stored = store.loadCategories(false, false);
					HashSet<FeedCategory> storedSelection = new HashSet<FeedCategory>(store.getSelectedCategories());
					List<ContentValues> rows = new ArrayList<ContentValues>(stored.size());
					for (FeedCategory category : stored) {
						// Each stored category keeps its old selection flag next to the new one. A
						// category missing from the requested order gets index -1.
						rows.add(DeviceInfo.toContentValues(category, storedSelection.contains(category),
								liveValue.contains(category), indexes.indexOf(category)));
					}
					// The table is cleared first. With no stored categories it stays empty and
					// bulkInsert is skipped.
					store.context.getContentResolver().delete(CategoriesContract.CONTENT_URI, null, null);
					if (!rows.isEmpty()) {
						ContentValues[] values = new ContentValues[rows.size()];
						store.context.getContentResolver().bulkInsert(CategoriesContract.CONTENT_URI, rows.toArray(values));
					}
					// The caches are cleared so the next reads see the new rows, then the loader
					// reloads.
					store.categoryCache = null;
					store.selectionCache = null;
					NewsFeedLoader.this.invalidate();
					
					// Collect the selected city categories.
					List<String> cityIds = new ArrayList<String>();
					for (FeedCategory category : indexes) {
						if (category.isCityCategory() && liveValue.contains(category)) {
							cityIds.add(category.categoryId);
						}
					}
					if (!TextUtils.isEmpty(DeviceInfo.getLastLocatedCity())) {
						URL endpoint = result.endpoint.url;
						List<String> priorValue = DeviceInfo.readCategoryIds(endpoint);
						if (!cityIds.equals(priorValue)) {
							DeviceInfo.writeCategoryIds(endpoint, cityIds);
							// A null prior value means no ids were stored for this endpoint yet,
							// so the first write starts no upload.
							if (priorValue != null) {
								CityUpdater updater = AppContext.getServices().getHolder().cityUpdater;
								// Start a city upload unless one is already running.
								if (updater.hostConfig != null && updater.pendingRequest == null) {
									NewsFeedComponent2 updaterComponent = updater.component;
									HostConfig config = updater.hostConfig;
									DeviceInfo updaterStore = updater.store;
									// Set before the upload starts, so the check above sees this
									// request as running.
									updater.pendingRequest = new CityUploadRequest(
											new TransportDelegate(updaterComponent, (byte) 0), config, updaterStore);
									CityUploadRequest request = updater.pendingRequest;
									CityUploadCallback callback = new CityUploadCallback(updater, request);
									updater.retryTask = new DelayedTask(updater.handler,
											new CityUploadRetry(updater, request, callback));
									updater.startUpload(updater.pendingRequest, callback, updater.retryTask);
								}
							}
						}
					}
					// Saved whether or not a located city is known.
					DeviceInfo.saveSelectedCityIds(cityIds);
					
					AppContext.getServices().getHolder().reload();
				}
			}
		});
	}
}
