/*
 * Receives the list of ad bar items once they are loaded.
 */
package unnamed;

import java.util.List;

public interface ItemsCallback
{

    void onItemsLoaded(List<AdBarItem> list);
}
