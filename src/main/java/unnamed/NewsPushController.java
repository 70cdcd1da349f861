package unnamed;

// Tracks the current endpoint and keeps the latest news item whose content has loaded
public final class NewsPushController {
    public UserEndpoint session;
    int sessionVersion;
    public Callback listener;
    public final RequestContext client;
    public NewsItem2 currentNews;
    public ChannelFeed callback;

    /**
     * Each endpoint change bumps sessionVersion, so news loaded under an older endpoint can be
     * told apart and ignored.
     */
    public NewsPushController(final UserLoader configCache, RequestContext client, ChannelFeed callback) {
        this.callback = callback;
        this.client = client;
        configCache.addListener(new ValueListener<UserEndpoint>() {
            @Override
            public void onValue(UserEndpoint config) {
                sessionVersion++;
                session = config;
            }

            @Override
            public void onReset() {
                // After a reset the same observer registers itself again, so later endpoint
                // changes keep arriving.
                configCache.addListener(this);
            }
        });
    }
}
