/*
 * Receives the remote ad items, appends them to the loader's remote list, then rebuilds the bar
 * through loadItems.
 */
package unnamed;

import java.util.List;

final class DynamicItemsListener implements ItemsCallback {
    private final BarContentLoader owner;

    @Override // unnamed.ItemsCallback
    public final void onItemsLoaded(List list) {
        owner.remoteItems.addAll(list);
        owner.loadItems();
    }

    DynamicItemsListener(BarContentLoader barContentLoader) {
        owner = barContentLoader;
    }
}
