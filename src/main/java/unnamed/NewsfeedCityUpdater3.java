package unnamed;

public final class NewsfeedCityUpdater3 implements Runnable
{
    final NewsfeedCityUpdater owner;
    final CityUpdateRequest request;
    final Runnable runnable;

    public NewsfeedCityUpdater3(
            NewsfeedCityUpdater owner, CityUpdateRequest request,
            Runnable runnable)
    {
        this.owner = owner;
        this.request = request;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        // Retries only while this request is still current and a retry scheduler exists; after a
        // reset or replacement it does nothing.
        if (owner.updater == null || owner.updater != request ||
                owner.pendingLocation == null)
            return;

        owner.sendCityUpdate(owner.updater, runnable, owner.pendingLocation);
    }
}
