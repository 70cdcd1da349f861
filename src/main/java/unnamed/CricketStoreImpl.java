/*
 * Forwards every CricketStore call to a HubSyncHandler that it creates on first use and drops once
 * told the handler has drained. The handler is built from the factory's Context and the settings
 * given at construction, with this object as its drain listener, so any call after onDrained
 * builds a fresh one.
 */
package unnamed;

import java.util.Collection;

final class CricketStoreImpl implements CricketStore, DrainListener {
    final CricketStoreFactory factory;
    private HubSyncHandler delegate;
    private final ServiceFactory settings;

    CricketStoreImpl(CricketStoreFactory factory, ServiceFactory settings) {
        this.factory = factory;
        this.settings = settings;
    }

    private HubSyncHandler getDelegate() {
        if (this.delegate == null) {
            this.delegate = new HubSyncHandler(this.settings, this.factory.context, this);
        }

        return this.delegate;
    }

    @Override
    public final void loadLeagues() {
        // Unlike the other calls, loading leagues passes only the code 103 to the handler.
        this.getDelegate().sendType(103);
    }

    @Override
    public final void loadWithCallback(LoadResultCallback callback) {
        this.getDelegate().loadWithCallback(callback);
    }

    @Override
    public final void saveRecord(HubState info) {
        this.getDelegate().saveRecord(info);
    }

    @Override
    public final void saveSetting(MatchInfo setting) {
        this.getDelegate().saveSetting(setting);
    }

    @Override
    public final void saveItem(MatchList item) {
        this.getDelegate().saveItem(item);
    }

    @Override
    public final void loadKeyed(String key, LoadResultCallback callback) {
        this.getDelegate().loadKeyed(key, callback);
    }

    @Override
    public final void saveAll(Collection<? extends TeamData> teams) {
        this.getDelegate().saveAll(teams);
    }

    @Override
    public final void onDrained() {
        // Dropping the reference makes the next call through getDelegate create a new handler.
        this.delegate = null;
    }
}
