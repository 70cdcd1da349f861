package unnamed;

/**
 * The news bar's article source for the Discover backend. Discover pushes carry their article and
 * cannot be refreshed (ArticlePushNotification refuses a refresh state on Discover), so there is
 * never a next article to hand out.
 */
final class DiscoverPushProvider implements NewsPushProvider {
    @Override
    public void clear() {
    }

    @Override
    public NewsPushData load() {
        return null;
    }
}
