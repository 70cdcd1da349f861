/*
 * Tag that FavoriteAdapter stores on each tile to map the view back to its item.
 */
package unnamed;

final class FavoriteViewTag {
    final FavoriteAdapter adapter;
    public final FavoriteItem item;

    public FavoriteViewTag(FavoriteAdapter adapter, FavoriteItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
