/*
 * Creates feed loaders for a user endpoint and decides whether an existing loader can be reused
 * for another endpoint. Every loader it creates shares one channel feed and one request context.
 */
package unnamed;

public final class BaseNewsRequestFactory implements RequestFactory2<Request, UserEndpoint> {
    private final ChannelFeed cacheConfig;
    private final RequestContext httpClient;

    @Override
    public final Request create(UserEndpoint config) {
        return new FeedLoader2(config, this.cacheConfig, this.httpClient);
    }

    @Override
    public final boolean matches(Request request, UserEndpoint config) {
        // Reuse needs the same user id, the same news feed URL and the same variant. The cast
        // assumes every request passed here came from create.
        UserEndpoint c = ((FeedLoader2) request).endpoint;
        return c.userId.equals(config.userId) && c.hosts.newsFeedUrl.equals(config.hosts.newsFeedUrl) && c.variant == config.variant;
    }

    public BaseNewsRequestFactory(RequestContext requestContext, ChannelFeed channelFeed) {
        this.httpClient = requestContext;
        this.cacheConfig = channelFeed;
    }
}
