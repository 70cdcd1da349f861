package unnamed;

public final class NewsfeedCityUpdater2 implements Runnable
{
    final NewsfeedCityUpdater owner;
    final CityUpdateRequest request;

    public NewsfeedCityUpdater2(
            NewsfeedCityUpdater owner, CityUpdateRequest request)
    {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run()
    {
        // Clears the field only if it still holds this request, so a newer request is kept.
        if (owner.updater == request)
            owner.updater = null;
    }
}
