package unnamed;

/**
 * Told when the most used favorites (FavoriteManager.loadAll) change.
 */
public interface FavoritesReadyListener {
    void onReady();
}
