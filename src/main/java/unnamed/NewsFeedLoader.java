/*
 * Loads the grouped category section of the news feed, with one NewsFeedResultHandler per
 * observer. The constructor queues a migration of old category preferences while they are still
 * stored. reloadCategories queues an operation that compares the loaded section with the requested
 * order and selection. When they differ, it rewrites the stored category table, invalidates the
 * loader, saves the subscribed city categories, may start a city upload and reloads the current
 * city.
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

public final class NewsFeedLoader extends Loader<GroupedSection> {
	
	private final CategoryPrefsMigrator categoryMigrator = new CategoryPrefsMigrator(this);
	/**
	 * Holds only the most recently queued reload; older operations find a different value here and
	 * do nothing.
	 */
	LoaderOperation pendingLoad;
	/**
	 * The result handler clears this on its first delivery; while it is true, the handler always
	 * fetches the manifest instead of using stored categories.
	 */
	boolean initialLoadPending = true;
	final NewsFeedPrefs store;
	final NewsFeedClient component;
	final SessionSource listeners;
	final HttpCache mainHandler;
	
	public NewsFeedLoader(NewsFeedPrefs store,
			Scheduler scheduler,
			NewsFeedClient component,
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
	protected Subscriber createSubscriber(LoaderObserver<GroupedSection> observer) {
		return new NewsFeedResultHandler(this, observer);
	}
	
	/** Queues an operation that stores the given category order and selection once the loaded
	 *  data differs from them. */
	public void reloadCategories(List<FeedCategory> categories, Set<FeedCategory> selected) {
		// Copies are made so later changes to the caller's collections do not reach the queued
		// operation.
		final ArrayList<FeedCategory> indexes = new ArrayList<FeedCategory>(categories);
		final HashSet<FeedCategory> liveValue = new HashSet<FeedCategory>(selected);
		submit(pendingLoad = new LoaderOperation(this) {

			@Override
			protected void onLoaded(Object raw) {
				GroupedSection result = (GroupedSection) raw;
				// A newer reloadCategories call has replaced pendingLoad, so this operation is
				// stale and returns.
				if (pendingLoad != this) return;
				pendingLoad = null;
				
				// Nothing is written when the loaded order already equals indexes and the loaded
				// selection has the same size as liveValue and contains all of it.
				if (!result.items.equals(indexes) || result.itemsView.size() != liveValue.size()
						|| !result.itemsView.containsAll(liveValue)) {
					// Rewrite the stored category table with the new order and selection.
					NewsFeedPrefs store = NewsFeedLoader.this.store;
					Collection<FeedCategory> stored = store.queryCategories(false, false);
					HashSet<FeedCategory> storedSelection = new HashSet<FeedCategory>(store.getSelectedCategories());
					List<ContentValues> rows = new ArrayList<ContentValues>(stored.size());
					for (FeedCategory category : stored) {
						// Each row is built from the category, whether it was selected before,
						// whether it is selected now, and its position in the new order (-1 when
						// indexOf does not find it).
						rows.add(NewsFeedPrefs.toCategoryValues(category, storedSelection.contains(category),
								liveValue.contains(category), indexes.indexOf(category)));
					}
					// The whole table is deleted and then refilled, so categories absent from
					// stored are dropped.
					store.context.getContentResolver().delete(CategoriesContract.CONTENT_URI, null, null);
					if (!rows.isEmpty()) {
						ContentValues[] values = new ContentValues[rows.size()];
						store.context.getContentResolver().bulkInsert(CategoriesContract.CONTENT_URI, rows.toArray(values));
					}
					// The store's cached lists are nulled only after the table is rewritten, and
					// only then is the loader invalidated.
					store.categories = null;
					store.selectedCategories = null;
					NewsFeedLoader.this.invalidate();
					
					// Collect the selected city categories.
					List<String> cityIds = new ArrayList<String>();
					for (FeedCategory category : indexes) {
						if (category.isCityCategory() && liveValue.contains(category)) {
							cityIds.add(category.categoryId);
						}
					}
					// City subscriptions change only once a located city has been recorded.
					if (!TextUtils.isEmpty(NewsFeedPrefs.getLastLocatedCity())) {
						URL endpoint = result.endpoint.newsFeedHost;
						List<String> priorValue = NewsFeedPrefs.getSubscribedCities(endpoint);
						if (!cityIds.equals(priorValue)) {
							NewsFeedPrefs.setSubscribedCities(endpoint, cityIds);
							// A null prior list means nothing was stored for this host yet: the
							// new list is saved but no upload starts.
							if (priorValue != null) {
								NewsfeedCityUpdater updater = AppServices.getStreamManager().getNewsFeed().statsTracker;
								// Start a city upload unless one is already running.
								if (updater.user != null && updater.updater == null) {
									NewsFeedClient updaterComponent = updater.dataStore;
									HostConfig config = updater.user;
									NewsFeedPrefs updaterStore = updater.hosts;
									// The request and the retry scheduler are kept on the updater,
									// so a non-null updater.updater marks an upload as running for
									// the check above.
									updater.updater = new CityUpdateRequest(
											new TransportDelegate(updaterComponent, (byte) 0), config, updaterStore);
									CityUpdateRequest request = updater.updater;
									Runnable callback = new NewsfeedCityUpdater.ClearRequestTask(updater, request);
									updater.pendingLocation = new RetryScheduler(
											new NewsfeedCityUpdater.ResendTask(updater, request, callback));
									updater.sendCityUpdate(updater.updater, callback, updater.pendingLocation);
								}
							}
						}
					}
					// Prompted cities are added even when the subscription list did not change.
					NewsFeedPrefs.addPromptedCities(cityIds);
					
					AppServices.getStreamManager().getNewsFeed().loadCurrentCity();
				}
			}
		});
	}

	/**
	 * Adapts FeedRequestListener to ListCallback. The list is passed through as-is, and errors arrive
	 * without details.
	 */
	public static final class ListCallbackAdapter implements FeedRequestListener {
		final NewsFeedLoader loader;
		final ListCallback callback;

		public ListCallbackAdapter(NewsFeedLoader loader, ListCallback callback) {
			this.loader = loader;
			this.callback = callback;
		}

		@Override
		public final void onSuccess(RequestError request, List<NewsFeedItem> result) {
			callback.onLoaded(result);
		}

		@Override
		public final void onError(RequestError request) {
			callback.onFailed();
		}
	}
}
