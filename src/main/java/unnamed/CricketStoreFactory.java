/*
 * Lazily builds and caches one CricketStoreImpl, keeping the Context that store's handler needs.
 */
package unnamed;

import android.content.Context;

public final class CricketStoreFactory implements MatchDataProvider {
    final Context context;
    private CricketStoreImpl store;

    public CricketStoreFactory(Context context) {
        this.context = context;
    }

    @Override
    public final CricketStore create(ServiceFactory serviceFactory) {
        // Later calls ignore their serviceFactory argument and return the first store.
        if (store == null) {
            store = new CricketStoreImpl(this, serviceFactory);
        }

        return store;
    }
}
