/*
 * Receives city info and, while the city name still counts as a city feed, queues a 32x32 image
 * load whose callback carries this loader and the info.
 */
package unnamed;

final class CityFeedLoader implements Callback<CityInfo> {
    final String cityName;
    final NewsFeedManager owner;

    CityFeedLoader(NewsFeedManager owner, String cityName) {
        this.owner = owner;
        this.cityName = cityName;
    }

    @Override public final void onValueChanged(CityInfo cityInfo) {
        if (cityInfo != null && NewsFeedManager.isCityFeed(cityName)) {
            CityImageCallback task = new CityImageCallback(this, cityInfo);
            ImageQueue.load(owner.context, cityInfo.imageUrl, 32, 32, 0, task);
        }
    }
}
