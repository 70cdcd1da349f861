package unnamed;

import java.util.List;

/** Told the items of the favorites bar (or widget) once BarContentLoader has built them. */
public interface FavoriteItemsListener {
    void onItemsLoaded(List<BarFavorite> items);
}
