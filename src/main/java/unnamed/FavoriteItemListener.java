package unnamed;

/**
 * Told of changes to one favorite; the type is a FavoriteEventType.
 */
public interface FavoriteItemListener {
    void onItemChanged(FavoriteItem item, int type);
}
