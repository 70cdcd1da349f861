package unnamed;

import android.graphics.Bitmap;

/**
 * Keeps the city until its icon loads. The bitmap itself is unused; only its arrival matters.
 */
final class CityIconCallback extends BitmapCallback {
    final CityInfoCallback request;
    final City city;

    CityIconCallback(final CityInfoCallback request, final City city) {
        this.request = request;
        this.city = city;
    }

    // Announces the city only if it is still the current one once its icon has loaded.
    @Override
    public final void onBitmapReady(final Bitmap bitmap, final boolean fromCache) {
        if (NewsFeedComponent.isCurrentAccount(this.request.accountId)) {
            EventBus.post(new CityInfoRequest(this.city.id, this.city.name, this.city.imageUrl, true));
        }
    }
}
