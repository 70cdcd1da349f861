/*
 * When the city image bitmap is ready, from cache or not, posts a city info request with the
 * city's id, name and image URL if the loader's city is still a city feed.
 */
package unnamed;

import android.graphics.Bitmap;

final class CityImageCallback extends BitmapCallback {
    final CityFeedLoader parent;
    final CityInfo cityInfo;

    CityImageCallback(CityFeedLoader parent, CityInfo cityInfo) {
        this.parent = parent;
        this.cityInfo = cityInfo;
    }

    @Override public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
        if (NewsFeedManager.isCityFeed(parent.cityName)) {
            CityInfoRequest event = new CityInfoRequest(cityInfo.id, cityInfo.name, cityInfo.imageUrl, true);
            EventBus.post(event);
        }
    }
}
