/*
 * Fetches up to capacity top favorites from FavoriteManager into the loader's sources, then
 * rebuilds the bar through loadItems.
 */
package unnamed;

import java.util.List;

final class ItemsLoadRunnable implements Runnable {
    private final BarContentLoader owner;

    @Override // java.lang.Runnable
    public final void run() {
        List topFavorites = FavoriteManager.getInstance().getTopItems(owner.capacity);
        owner.sources.addAll(topFavorites);
        owner.loadItems();
    }

    ItemsLoadRunnable(BarContentLoader barContentLoader) {
        owner = barContentLoader;
    }
}
