/*
 * Narrows a city-list result down to one city. It looks up the configured city name in the list it
 * receives and forwards that city, or null, to the next callback.
 */
package unnamed;

public final class LocalNewsCallback implements ResultCallback {
    final String cityName;
    final LocalNewsManager manager;
    final ResultCallback next;

    public LocalNewsCallback(LocalNewsManager localNewsManager, ResultCallback resultCallback, String cityName) {
        this.manager = localNewsManager;
        this.next = resultCallback;
        this.cityName = cityName;
    }

    @Override
    public final void onComplete(Object obj) {
        CityList cityList = (CityList) obj;
        // A null list forwards null instead of failing.
        this.next.onComplete(cityList != null ? cityList.findCity(this.cityName) : null);
    }
}
