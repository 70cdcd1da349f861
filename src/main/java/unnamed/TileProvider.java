package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Provides managers with the views and controllers to display feed tiles.
 */
public interface TileProvider {

    /**
     * Create the specific FeedSource that this tile needs for display.
     */
    FeedSource createTile(FeedItemKey key, TileInfo tileInfo,
            final TileHost tileHost, int position);

    /**
     * Listeners shared by the tiles of this provider.
     */
    TileListeners getListeners();

    /**
     * Make whatever changes necessary to support this tile.
     */
    void setup(TileHost tileProvider);

    /**
     * Whether this provider handles the given item.
     */
    boolean accepts(FeedItemKey key);

    /**
     * @return The recycler to use for this host.
     */
    RecyclerView.RecycledViewPool getRecycler(TileHost host);

    /**
     * @return Optional decoration to load this tile type into a grid.
     */
    TileDecoration getDecoration();

    /**
     * How much spacing to put between the tiles.
     */
    int getSpacing();

    /**
     * Get the layout manager the host should use for the displayed tiles.
     */
    TileLayout createLayout(TileHost host);

    /**
     * Get the cache for the tiles of the given host.
     */
    ItemCache getCache(TileHost host);
}
