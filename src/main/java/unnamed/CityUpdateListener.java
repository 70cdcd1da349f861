package unnamed;

import java.net.URL;
import java.util.List;

/**
 * Handles the server's reply to a city-list update and reports true or false to a result callback.
 * It compares the cities that were sent with those stored now for the same URL, so a change made
 * while the request was in flight is reported as failure.
 */
final class CityUpdateListener implements NetworkCallback {
    final ResultCallback callback;
    final CityListPayloadBuilder builder;
    final List oldCities;
    final URL url;

    CityUpdateListener(CityListPayloadBuilder cityListPayloadBuilder, URL url, List list, ResultCallback resultCallback) {
        this.builder = cityListPayloadBuilder;
        this.url = url;
        this.oldCities = list;
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess() {
        NewsFeedPrefs newsFeedPrefs = this.builder.newsDeviceTracker;
        List<String> subscribedCities = NewsFeedPrefs.getSubscribedCities(this.url);
        // Success is reported when either list is null or both lists are equal. For example,
        // sending [a, b] when [a] is stored now gives false.
        if (this.oldCities == null || subscribedCities == null || this.oldCities.equals(subscribedCities)) {
            if (this.callback != null) {
                this.callback.onResult(true);
            }
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public final void onError(boolean connectionError, String errorCode) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
