package unnamed;

import java.util.List;

/**
 * Holds the local favorites captured in loadItems and publishes them together with the
 * icon-filtered remote list.
 */
final class MergeCallback implements ResultCallback7<List<RemoteFavorite>> {
    private final BarContentLoader owner;
    private final List items;

    @Override // unnamed.ResultCallback7
    public final void onResult(List<RemoteFavorite> result) {
        owner.publish(items, result, owner.capacity);
    }

    MergeCallback(BarContentLoader barContentLoader, List list) {
        owner = barContentLoader;
        items = list;
    }
}
