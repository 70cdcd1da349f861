package unnamed;

import java.util.List;

/**
 * Called once per fetch. When categories are null, the city list and city id are null too.
 */
interface ManifestCallback {
	/** Supplies a category manifest or null if the fetch failed. */
	void onManifestLoaded(boolean cached,
			List<FeedCategory> categoriesOrNull,
			CityList cityListOrNull,
			String currentCityIdOrNull);
}
