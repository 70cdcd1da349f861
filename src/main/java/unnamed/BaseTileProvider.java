/*
 * Supplies the pieces a feed tile host shares across tiles: a cache created on first use, the view
 * pool taken from the host's grid view, and a grid layout whose span lookup reads two column
 * counts from integer resources. It also provides spacing from a dimension resource, no
 * decoration, and one listener set kept for the provider's lifetime. Subclasses call buildTile to
 * assemble a tile group from an id source and a decorated source, which wraps the feed source for
 * placement and tracking only when asked.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

/**
 * Basic feed tile provider.
 */
abstract class BaseTileProvider implements TileProvider {

    private final TileListeners callbacks = new TileListeners();

    private TileCache tileCache;

    @Override
    public ItemCache getCache(TileHost host) {
        // The cache is built once, from the item registry of the first host passed in; later calls
        // return that same cache even for a different host.
        if (tileCache == null)
            tileCache = new TileCache(host.gridView.itemRegistry);
        return tileCache;
    }

    @Override
    public TileLayout createLayout(TileHost host) {
        Resources res = host.context.getResources();
        int tileColumnCount = res.getInteger(R.integer.feed_tile_column_count);
        int viewPagerColumnCount = res.getInteger(R.integer.feed_view_pager_column_count);
        // Tile spans and pager spans come from resources, so the counts can vary by configuration
        // without code changes.
        return new TileGridLayout(new TileSpanLookup(tileColumnCount, viewPagerColumnCount), 1);
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycler(TileHost host) {
        return host.gridView.itemRegistry;
    }

    @Override
    public int getSpacing() {
        return (int) AppServices.getResources().getDimension(R.dimen.feed_grid_spacing);
    }

    @Override
    public TileDecoration getDecoration() {
        return null;
    }

    @Override
    public void setup(TileHost tileProvider) {
        tileProvider.gridView.setClipToPadding(false);
    }

    @Override
    public TileListeners getListeners() {
        return callbacks;
    }

    protected final TileGroup buildTile(final TileInfo tileInfo,
            final FeedSource feedSource, int uniqueId) {

        // Each get() builds a new chain: feedSource wrapped with the default options for the
        // tile's placement, then a TrackedSource keyed by the tile's tracking key whose click
        // handler is bound to this tile and source.
        DecoratedSource decoratedView = DecoratedSource.create(tileInfo, new SourceProvider() {
            @Override
            public final FeedSource get() {
                FeedSource adsView = AppServices.getSourceWrapper().wrap(feedSource,
                        AppServices.getSourceWrapper().getDefaultOptions(), tileInfo.config.placement);
                TrackedSource analyticsView = new TrackedSource(adsView, tileInfo.config.trackingKey);
                analyticsView.setClickHandler(new TileInfo.AnalyticsClick(tileInfo, feedSource));
                return analyticsView;
            }
        }, new SourceHolder(feedSource));

        TileGroup result = new TileGroup();
        // decoratedView appears twice: after the id source in the source list, and as the separate
        // second argument.
        result.setSources(Arrays.asList(
                new IdSource(uniqueId),
                decoratedView),
                decoratedView);
        return result;
    }
}
