/*
 * Callback that NewsStreamCache calls with the items removed by replaceAll or removeItems.
 */
package unnamed;

import java.util.List;

public interface ItemsChangedListener {
    void onItemsChanged(List<NewsFeedItem> list);
}
