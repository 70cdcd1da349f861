/*
 * After a city lookup, loads the city's image only if the account is still current;
 * CityIconCallback checks again once the bitmap arrives, then posts the city.
 */
package unnamed;

final class CityInfoCallback implements ResultCallback<City> {
    final NewsFeedComponent component;
    final String accountId;

    CityInfoCallback(final NewsFeedComponent component, final String accountId) {
        this.component = component;
        this.accountId = accountId;
    }

    @Override
    public final void onResult(final City city) {
        if (city != null && NewsFeedComponent.isCurrentAccount(this.accountId)) {
            ImageQueue.load(this.component.context, city.imageUrl, 32, 32, 0, new CityIconCallback(this, city));
        }
    }
}
