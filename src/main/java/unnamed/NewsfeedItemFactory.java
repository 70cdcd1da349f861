/*
 * Builds FeedSyncLoaders from HostConfig inputs and compares a loader's config with a new input.
 */
package unnamed;

public final class NewsfeedItemFactory implements LoaderFactory
{
    private final NewsFeedClient session;
    private final RequestCallback settings;

    public NewsfeedItemFactory(
            NewsFeedClient session, RequestCallback settings)
    {
        this.session = session;
        this.settings = settings;
    }

    @Override
    public final CollectionLoader createLoader(Object value)
    {
        // The input must be a HostConfig, or the cast throws ClassCastException.
        HostConfig user = (HostConfig) value;
        return new FeedSyncLoader(user, settings, session);
    }

    @Override
    public final boolean isSameInput(
            CollectionLoader loader, Object newInput)
    {
        HostConfig oldUser =
                ((FeedSyncLoader) loader).config;

        HostConfig newUser = (HostConfig) newInput;

        return oldUser.userId.equals(newUser.userId) &&
                oldUser.endpoint.newsFeedHost.equals(newUser.endpoint.newsFeedHost) &&
                oldUser.endpoint.hostType == newUser.endpoint.hostType;
    }
}
