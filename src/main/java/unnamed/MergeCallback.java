/*
 * Holds the local favorites until the background icon check finishes, then publishes them with the
 * remaining remote ones, capped at the loader's capacity.
 */
package unnamed;

import java.util.List;

final class MergeCallback implements ResultCallback<List<RemoteFavorite>> {
    private final BarContentLoader owner;
    private final List items;

    @Override // unnamed.ResultCallback
    public final void onResult(List<RemoteFavorite> result) {
        owner.publish(items, result, owner.capacity);
    }

    MergeCallback(BarContentLoader barContentLoader, List list) {
        owner = barContentLoader;
        items = list;
    }
}
