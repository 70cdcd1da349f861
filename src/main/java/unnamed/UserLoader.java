package unnamed;

/**
 * Resolves a user id for each FeedLoadParams that userProvider publishes. Each subscriber delivers
 * a UserEndpoint or null.
 */
public final class UserLoader extends SettingsController<UserEndpoint> {

    private final NewsFeedPrefs prefs;
    final RequestContext hostProvider;
    final FeedLoader userProvider;

    @Override
    protected final Subscriber createSubscriber(ResultCallback callback) {
        return new UserSubscriber(this, callback);
    }

    public UserLoader(NewsFeedPrefs prefs, PlatformHost platformHost,
             RequestContext hostProvider, FeedLoader userProvider) {
        super(platformHost);
        this.prefs = prefs;
        this.hostProvider = hostProvider;
        this.userProvider = userProvider;
    }

}
