/*
 * Receives the items a StreamCache dropped in replaceAll or removeItems.
 */
package unnamed;

import java.util.List;

public interface StreamListener {
    void onItemsChanged(List<CityItem> oldItems);
}
