/*
 * Receives the parsed manifest: channels, the city list and the current city id, or null channels
 * when loading failed.
 */
package unnamed;

import java.util.List;

interface CategoryListCallback {
    void onCategories(boolean fromCache, List<Channel> list, CityList cityList, String str);
}
