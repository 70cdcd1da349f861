/*
 * When the favorites loader delivers its items, records in preferences that favorites were loaded,
 * then asks the widget to load their icons using the app context.
 */
package unnamed;

import java.util.List;

final class FavoritesLoadListener implements FavoriteItemsListener {
    final SearchAndFavoritesWidget widget;

    FavoritesLoadListener(SearchAndFavoritesWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onItemsLoaded(List<BarFavorite> items) {
        SearchAndFavoritesWidget.markFavoritesLoaded();
        this.widget.loadFavoriteIcons(AppServices.getAppContext(), items);
    }
}
