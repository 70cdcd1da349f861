/*
 * Delivers one category snapshot to a result callback, using the categories already stored when
 * they fit the endpoint and fetching the manifest over the network otherwise. The constructor
 * subscribes it to the user loader, and each endpoint it receives either delivers the cached
 * categories or runs a ManifestLoader on the response cache's executor, with this object as the
 * callback. onCategories writes the city list and the categories to storage and then delivers a
 * fresh snapshot. deliver passes on at most one result, and later calls make the owner reload.
 * Once cancel is called, nothing more is delivered.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CategoryListSubscriber implements Observer, Subscriber, CategoryListCallback {
    UserEndpoint endpoint;
    private boolean cancelled;
    private final ResultCallback<CategorySnapshot> consumer;
    private boolean failed;
    private boolean delivered;
    final CategoryListLoader owner;

    @Override
    public final void onChanged(Object o) {
        UserEndpoint categoryState = (UserEndpoint) o;
        if (!this.cancelled) {
            // A null endpoint is delivered as a null result.
            if (categoryState == null) {
                deliver(null);
                return;
            }
            this.endpoint = categoryState;
            boolean z = this.owner.firstLoad;
            // On later loads the cached categories are the final answer. On the first load the
            // manifest is fetched anyway, and its result reaches deliver after the cached one.
            if (canUseCache()) {
                deliverCached();
                // On the first load the manifest is still fetched after delivering cached categories
                if (!z) {
                    return;
                }
            }
            // The fetch runs through the response cache's execute method, with the endpoint stored
            // just above.
            this.owner.responseCache.execute(new Runnable() {
                @Override
                public final void run() {
                    RequestContext requestContext = owner.apiClient;
                    UserEndpoint currentEndpoint = endpoint;
                    HttpCache httpCache = owner.responseCache;
                    ManifestLoader manifestLoader = new ManifestLoader(new RequestOptions(requestContext, (byte) 0), currentEndpoint, httpCache);
                    manifestLoader.fetchManifest(CategoryListSubscriber.this);
                }
            });
        }
    }

    CategoryListSubscriber(CategoryListLoader categoryListLoader, ResultCallback resultSubscriber) {
        this.owner = categoryListLoader;
        this.consumer = resultSubscriber;
        categoryListLoader.manifestLoader.subscribe(this);
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * The first call clears firstLoad and hands the result to the consumer. Any later call asks
     * the owner to reload instead of delivering a second time.
     */
    private void deliver(CategorySnapshot manifestState) {
        if (!this.cancelled) {
            if (this.delivered) {
                this.owner.reload();
                return;
            }
            this.owner.firstLoad = false;
            this.delivered = true;
            this.consumer.onResult(manifestState);
        }
    }

    @Override
    public final void onReset() {
        // A reset does not reload while the last fetch is marked failed. The flag is cleared when
        // a fetch returns channels.
        if (!this.failed) {
            this.owner.reload();
        }
    }

    @Override
    public final void onCategories(boolean isCachedData, List<Channel> channels, CityList cityList, String currentCity) {
        boolean z = false;
        if (!this.cancelled) {
            // Null channels mean that fetching or parsing failed. Cached categories are delivered
            // if they are usable and nothing has been delivered yet; otherwise the fetch is marked
            // failed and null is delivered.
            if (channels == null) {
                if (canUseCache()) {
                    if (!this.delivered) {
                        deliverCached();
                    }
                } else {
                    this.failed = true;
                    deliver(null);
                }
                z = true;
            }

            if (!z) {
                this.failed = false;
                URL url = this.endpoint.hosts.url;
                // Network data rewrites the city rows for this host: all rows with the host key
                // are deleted, then each city is inserted with its list index as the position.
                // Cached data leaves the rows untouched.
                if (!isCachedData) {
                    NewsFeedPrefs newsFeedPrefs = this.owner.newsStorage;
                    String s = NewsFeedPrefs.toHostKey(url);
                    String deleteSelection = "host=\"" + s + "\"";
                    newsFeedPrefs.context.getContentResolver().delete(CityListContract.CONTENT_URI, deleteSelection, null);
                    if (!(cityList == null || cityList.cities.isEmpty())) {
                        List contentValuesArray = new ArrayList();
                        for (int i = 0; i < cityList.cities.size(); i++) {
                            contentValuesArray.add(NewsFeedPrefs.toCityValues(s, cityList.cities.get(i), i));
                        }
                        newsFeedPrefs.context.getContentResolver().bulkInsert(CityListContract.CONTENT_URI, (ContentValues[]) contentValuesArray.toArray(new ContentValues[contentValuesArray.size()]));
                    }
                }
                // The features flags, the categories and the host are stored before delivery, so
                // canUseCache matches this endpoint on the next load.
                NewsFeedPrefs.setCategoriesFeatures(this.endpoint.flags);
                List<Channel> categories = mergeLocalCategories(url, channels);
                this.owner.newsStorage.saveCategories(categories);
                NewsFeedPrefs.saveCategoriesHost(url);
                applyCity(currentCity);
                deliver(new CategorySnapshot(this.endpoint.hosts, this.endpoint.flags, this.endpoint.userId, this.owner.newsStorage.getCategories(), this.owner.newsStorage.getSelectedCategories()));
            }
        }
    }

    /**
     * Appends each subscribed city that is still in the stored local city list and is among the
     * selected categories, unless it is already present. For example, manifest [a, b], subscribed
     * [city_x], and city_x both listed and selected gives [a, b, city_x]. With no subscribed list
     * the input is returned unchanged.
     */
    private List<Channel> mergeLocalCategories(URL url, List<Channel> list) {
        List<String> subscribedCities = NewsFeedPrefs.getSubscribedCities(url);
        if (subscribedCities != null) {
            CityList queryLocalNewsCities = this.owner.newsStorage.queryLocalNewsCities(url);
            List<Channel> selectedList = this.owner.newsStorage.getSelectedCategories();
            List<Channel> merged = new ArrayList<>(list);
            for (String cityId : subscribedCities) {
                if (queryLocalNewsCities != null && queryLocalNewsCities.findCity(cityId) != null) {
                    for (Channel channel : selectedList) {
                        if (TextUtils.equals(channel.id, cityId)) {
                            if (!merged.contains(channel)) {
                                merged.add(channel);
                            }
                            break;
                        }
                    }
                }
            }
            list = merged;
        }
        return list;
    }

    /**
     * Stores a changed city name. A non-null new name also resets the ever-selected flag. If the
     * city is one of the selected categories, it is added to the prompted cities.
     */
    private void applyCity(String cityName) {
        if (!TextUtils.equals(NewsFeedPrefs.getLastLocatedCity(), cityName)) {
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().putString("last_located_local_news_city", cityName).apply();
            boolean hasCity = cityName != null;
            if (hasCity) {
                NewsFeedPrefs.setEverSelectedLastLocatedCategory(false);
            }
        }
        if (!TextUtils.isEmpty(cityName)) {
            List<Channel> selectedList = this.owner.newsStorage.getSelectedCategories();
            for (Channel channel : selectedList) {
                if (channel.id.equals(cityName)) {
                    NewsFeedPrefs.addPromptedCities(Collections.singletonList(cityName));
                    return;
                }
            }
        }
    }

    /**
     * Cache is usable only when stored categories exist and both the stored features flags and the
     * stored host match the current endpoint.
     */
    private boolean canUseCache() {
        return !this.owner.newsStorage.getCategories().isEmpty() && NewsFeedPrefs.getCategoriesFeatures() == this.endpoint.flags && NewsFeedPrefs.matchesCategoriesHost(this.endpoint.hosts.url);
    }

    private void deliverCached() {
        deliver(new CategorySnapshot(this.endpoint.hosts, this.endpoint.flags, this.endpoint.userId, this.owner.newsStorage.getCategories(), this.owner.newsStorage.getSelectedCategories()));
    }
}
