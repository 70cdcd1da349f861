package unnamed;

import java.util.List;

// Tracks the current endpoint and keeps the latest news item whose content has loaded
public final class NewsPushController {
    public UserEndpoint session;
    int sessionVersion;
    public Callback listener;
    public final RequestContext client;
    public NewsfeedArticle currentNews;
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

    public static final class LatestNewsListener implements FeedRequestListener {
        final NewsPushController controller;

        public LatestNewsListener(NewsPushController controller) {
            this.controller = controller;
        }

        @Override
        public final void onSuccess(RequestError request, List<NewsFeedItem> items) {
            // Only the first item is used. If the list is empty or the first item is not a NewsfeedArticle,
            // currentNews is left unchanged.
            if (!items.isEmpty()) {
                NewsFeedItem item = items.get(0);
                if (!(item instanceof NewsfeedArticle)) {
                    return;
                }
                final NewsfeedArticle newsItem = (NewsfeedArticle) item;
                newsItem.fromCache = true;
                final NewsPushController pushController = this.controller;
                // The version is captured when the response arrives. onLoaded drops the item if the
                // endpoint changed since then, or if the item loaded no children.
                final int version = pushController.sessionVersion;
                newsItem.addLoadCallback(new ChildrenLoadCallback() {
                    @Override
                    public final void onLoaded() {
                        if ((pushController.sessionVersion != version)
                                || (newsItem.getChildren() == null) || newsItem.getChildren().isEmpty()) {
                            return;
                        }
                        pushController.currentNews = newsItem;
                        if (pushController.listener != null) {
                            pushController.listener.onComplete();
                        }
                    }

                    @Override
                    public final void onFailed() {
                    }
                });
            }
        }

        @Override
        public final void onError(RequestError request) {
        }
    }
}
