/*
 * Serves one observer of NewsFeedLoader. For each non-null host config it either delivers the
 * stored categories or fetches the manifest. When the manifest arrives, it replaces the host's
 * stored cities, merges subscribed city categories, saves the categories, features and host,
 * updates the located city and delivers a GroupedSection. A null config, or a failed fetch with no
 * usable stored data, delivers null. After cancel, nothing more is delivered and the listener is
 * removed.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Receives the host config and the category manifest and delivers the resulting section. */
final class NewsFeedResultHandler implements ValueListener, Subscriber, ManifestCallback {
	
	final NewsFeedLoader owner;
	/**
	 * Set by onValue and read by canUseCache and onManifestLoaded, so onValue must run before
	 * either.
	 */
	HostConfig request;
	private final LoaderObserver<GroupedSection> resultSink;
	/**
	 * While set, onReset does not invalidate the loader.
	 */
	private boolean failed;
	private boolean cancelled;
	
	NewsFeedResultHandler(NewsFeedLoader owner, LoaderObserver<GroupedSection> resultSink) {
		this.owner = owner;
		this.resultSink = resultSink;
		// Registered here and removed in cancel.
		owner.listeners.addListener(this);
	}
	
	/** Applies locally selected city categories to the list of visible categories. */
	private List<FeedCategory> mergeLocalCategories(URL endpoint, List<FeedCategory> masterList) {
		// Adds the stored category for each subscribed city id that the host's stored city list
		// also contains, skipping ids already present. Example: subscribed [a, b], city list has
		// only a, stored categories contain a: the result is masterList plus a. Without a
		// subscribed list, masterList is returned as is.
		List<String> askedFor = NewsFeedPrefs.getSubscribedCities(endpoint);
		if (askedFor != null) {
			CityList responsive = owner.store.queryLocalNewsCities(endpoint);
			List<FeedCategory> saved = owner.store.getCategories();
			List<FeedCategory> merged = new ArrayList<FeedCategory>(masterList);
			for (String cityId : askedFor) {
				if (responsive != null && responsive.findCityById(cityId) != null) {
					for (FeedCategory category : saved) {
						if (TextUtils.equals(category.categoryId, cityId)) {
							if (!merged.contains(category)) {
								merged.add(category);
							}
							break;
						}
					}
				}
			}
			return merged;
		}
		return masterList;
	}
	
	private void deliverResult(GroupedSection result) {
		if (!cancelled) {
			// The first delivery ends the initial-load phase, after which later configs may use
			// stored categories.
			owner.initialLoadPending = false;
			resultSink.onValue(result);
		}
	}
	
	private void updateLocalCity(String currentCityIdOrNull) {
		NewsFeedPrefs store = owner.store;
		if (!TextUtils.equals(NewsFeedPrefs.getLastLocatedCity(), currentCityIdOrNull)) {
			AppContext.getPrefs(PreferenceCategory.NEWSFEED).edit()
					.putString("last_located_local_news_city", currentCityIdOrNull)
					.apply();
			// A new non-null located city resets the ever-selected flag; a change to null leaves
			// it.
			if (currentCityIdOrNull != null) {
				NewsFeedPrefs.setEverSelectedLastLocatedCategory(false);
			}
		}
		// Select the current city if it is one of the known categories.
		if (!TextUtils.isEmpty(currentCityIdOrNull)) {
			for (FeedCategory category : store.getCategories()) {
				if (category.categoryId.equals(currentCityIdOrNull)) {
					NewsFeedPrefs.addPromptedCities(Collections.singletonList(currentCityIdOrNull));
					break;
				}
			}
		}
	}
	
	/**
	 * Stored categories are usable only when some are selected and they were saved for the same
	 * features value and host as the current config.
	 */
	private boolean canUseCache() {
		return !owner.store.getSelectedCategories().isEmpty()
				&& NewsFeedPrefs.getCategoriesFeatures() == request.features
				&& NewsFeedPrefs.matchesCategoriesHost(request.endpoint.newsFeedHost);
	}
	
	private void deliverCached() {
		deliverResult(new GroupedSection(request.endpoint, request.features, request.userId,
				owner.store.getSelectedCategories(), owner.store.getCategories()));
	}
	
	@Override
	public void onReset() {
		if (!failed && !cancelled) {
			owner.invalidate();
		}
	}

	@Override
	public final void cancel() {
		cancelled = true;
		owner.listeners.removeListener(this);
	}

	@Override
	public final void onValue(Object configOrNull) {
		HostConfig config = (HostConfig) configOrNull;
		if (!cancelled) {
			if (config == null) {
				deliverResult(null);
			} else {
				request = config;
				// During the initial load the manifest is always fetched, even when stored
				// categories would pass canUseCache.
				if (owner.initialLoadPending || !canUseCache()) {
					owner.mainHandler.execute(new Runnable() {
						@Override public void run() {
							// mainHandler serves both as the executor here and as the manifest's
							// HTTP cache.
							new CategoryManifestRequest(
									new TransportDelegate(owner.component, (byte) 0),
									request,
									owner.mainHandler).fetchManifest(NewsFeedResultHandler.this);
						}
					});
				} else {
					deliverCached();
				}
			}
		}
	}

	@Override
	public void onManifestLoaded(boolean cached,
			List<FeedCategory> categories, CityList cityListOrNull, String currentCityIdOrNull) {
		if (!cancelled) {
			if (categories == null) {
				if (canUseCache()) {
					// Gracefully continue in the face of a connectivity blip.
					deliverCached();
				} else {
					// Only this path sets failed, so a reset after it does not invalidate the
					// loader.
					failed = true;
					deliverResult(null);
				}
			} else {
				failed = false;
				URL endpoint = request.endpoint.newsFeedHost;
				if (!cached) {
					// Replace the stored cities of this host.
					NewsFeedPrefs store = owner.store;
					String host = NewsFeedPrefs.toHostKey(endpoint);
					// Rows for this host are deleted first, so an empty or null city list leaves
					// the host with no stored cities.
					String selection = "host=\"" + host + "\"";
					store.context.getContentResolver().delete(CityListContract.CONTENT_URI, selection, null);
					if (cityListOrNull != null && !cityListOrNull.cities.isEmpty()) {
						List<ContentValues> rows = new ArrayList<ContentValues>();
						for (int i = 0; i < cityListOrNull.cities.size(); i++) {
							// The loop index i is passed as each city's position.
							rows.add(NewsFeedPrefs.toCityValues(host, cityListOrNull.cities.get(i), i));
						}
						ContentValues[] values = new ContentValues[rows.size()];
						store.context.getContentResolver().bulkInsert(CityListContract.CONTENT_URI, rows.toArray(values));
					}
				}
				// Features and host are saved with the categories because canUseCache compares
				// both on later configs.
				NewsFeedPrefs.setCategoriesFeatures(request.features);
				List<FeedCategory> merged = mergeLocalCategories(endpoint, categories);
				owner.store.saveCategories(merged);
				NewsFeedPrefs.saveCategoriesHost(endpoint);
				updateLocalCity(currentCityIdOrNull);
				// The section is built from the store after saving, so it reflects the merged list
				// rather than the raw manifest categories.
				deliverResult(new GroupedSection(request.endpoint, request.features, request.userId,
						owner.store.getSelectedCategories(), owner.store.getCategories()));
			}
		}
	}
	
	
}
