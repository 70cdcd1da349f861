/*
 * Loader of UserEndpoint values. Each subscription gets a UserSubscriber, which listens to
 * userProvider and sends its device-id request through hostProvider.
 */
package unnamed;

public final class UserLoader extends Loader<UserEndpoint> {

    private final NewsFeedPrefs prefs;
    final RequestContext hostProvider;
    final Loader<FeedLoadParams> userProvider;

    @Override
    protected final Subscriber<UserEndpoint> createSubscriber(LoaderObserver<UserEndpoint> callback) {
        return new UserSubscriber(this, callback);
    }

    public UserLoader(NewsFeedPrefs prefs, Scheduler platformHost,
             RequestContext hostProvider, Loader<FeedLoadParams> userProvider) {
        super(platformHost);
        this.prefs = prefs;
        this.hostProvider = hostProvider;
        this.userProvider = userProvider;
    }

}
