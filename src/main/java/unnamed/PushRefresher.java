/*
 * Supplies news push data from a static queue of FeedArticles shared by every instance. When load
 * finds the queue empty, it posts a push_refresh request through MainThread.post. It then blocks
 * the calling thread on a ConditionVariable until a callback opens it or 20 seconds pass, and
 * pulls from the refilled queue. Articles without a category are skipped until one yields push
 * data or the queue runs dry. create builds the instance with its own cookie-persisting HTTP
 * client, or returns null when no host config or user id is stored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushRefresher implements NewsPushProvider {

    /**
     * Synchronized list; pollPending still locks it explicitly because its empty check and its
     * removal must act as one step.
     */
    static final List<FeedArticle> pendingPushes = Collections.synchronizedList(new LinkedList<FeedArticle>());
    /**
     * 20 seconds, i.e. 20000 ms: the longest load waits for a refresh.
     */
    private static final long refreshTimeoutMillis = TimeUnit.SECONDS.toMillis(20L);
    final NewsFeedClient client;
    HostConfig config;

    private PushRefresher(HostConfig hostConfig, NewsFeedClient repository) {
        client = repository;
        config = hostConfig;
    }

    /**
     * Returns null when the preferences hold no page config or no user id. Cookies persist in a
     * store named PushManagerCookies.
     */
    public static PushRefresher create(Context appContext) {
        PushRefresher refresher = null;
        HostConfigResult hostConfigResult = new NewsFeedPrefs(appContext).getPage();
        String deviceId = NewsFeedPrefs.getUserId();
        if (hostConfigResult != null && deviceId != null) {
            PersistentCookieStore cookieStore = new PersistentCookieStore("PushManagerCookies", appContext, 0L);
            CookieManager cookieManager = new CookieManager(cookieStore, null);
            CookieRequestQueue httpClient = new CookieRequestQueue(cookieManager, new TimingHandlerFactory());
            NewsFeedClient component = new NewsFeedClient(httpClient);
            HostConfig hostConfig = new HostConfig(hostConfigResult, NewsFeedPrefs.getCategoriesFeatures(), deviceId);
            refresher = new PushRefresher(hostConfig, component);
        }
        return refresher;
    }

    /**
     * Takes the head of the queue, or null when it is empty. Locking the list object uses the same
     * lock the synchronized wrapper uses for its own calls.
     */
    private static FeedArticle pollPending() {
        synchronized (pendingPushes) {
            return pendingPushes.isEmpty() ? null : pendingPushes.remove(0);
        }
    }

    @Override
    public final void clear() {
        pendingPushes.clear();
    }

    /**
     * Returns the next queued push, refreshing the queue when it is empty. Returns null if no usable push is left.
     */
    @Override
    public final NewsPushData load() throws IOException {
        MainThread.release();
        FeedArticle news = pollPending();
        // Atomic flags carry the outcome from the callback thread back to the waiting thread.
        final AtomicBoolean failed = new AtomicBoolean(false);
        NewsPushData pushData;

        if (news == null) {
            final ConditionVariable done = new ConditionVariable(false);
            // Stays true only if neither callback ran before the wait ended, which is how a
            // timeout is told apart from an error.
            final AtomicBoolean waiting = new AtomicBoolean(true);

            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    new LocalPushRequest(client.sessionState, config, NewsFeedClient.DEFAULT_LISTENER, "/v1/news/push_refresh").setListener(new ListRequestCallback() {
                        @Override
                        public final void onError(BaseListRequest request) {
                            failed.set(true);
                            waiting.set(false);
                            done.open();
                        }

                        @Override
                        public final void onResult(BaseListRequest request, List<CityItem> items) {
                            List<FeedArticle> articles = new ArrayList<FeedArticle>();

                            for (CityItem item : items) {
                                // Only FeedArticle items can become pushes; other item kinds are
                                // dropped.
                                if (item instanceof FeedArticle)
                                    articles.add((FeedArticle) item);
                            }
                            // Queued before the flags change and the condition opens, so the
                            // waiter finds the articles when it polls.
                            pendingPushes.addAll(articles);
                            waiting.set(false);
                            done.open();
                        }
                    });
                }
            });

            // Returns as soon as a callback opens the condition, or after refreshTimeoutMillis
            // otherwise.
            done.block(refreshTimeoutMillis);

            // Both callbacks clear waiting, so this fires only when neither answered in time.
            if (waiting.get())
                throw new IOException("push refresh download timeout");
            if (failed.get()) {
                throw new IOException("push refresh error");
            }
            news = pollPending();

            pushData = null;
            // Drains articles until one yields push data. An empty refresh leaves pushData null.
            while (news != null) {
                pushData = buildDownload(news);
                if (pushData != null) break;
                news = pollPending();
            }
        } else {
            pushData = buildDownload(news);
            // The same skipping applies to an already queued article: polling continues while
            // buildDownload returns null.
            while (pushData == null && (news = pollPending()) != null) {
                pushData = buildDownload(news);
            }
        }

        return pushData;
    }

    private NewsPushData buildDownload(final FeedArticle article) {
        // A null or empty back destination (the article's category) yields no push data.
        if (TextUtils.isEmpty(article.categoryId))
            return null;

        // The getters read the article on each call rather than holding copies of its fields.
        return new NewsPushData() {
            @Override
            public final NewsSource getBackend() {
                return NewsSource.NewsFeed;
            }

            @Override
            public final String getArticleId() {
                return article.cardEntry.id;
            }

            @Override
            public final String getRequestId() {
                return article.cardEntry.requestId;
            }

            @Override
            public final String getBackDest() {
                return article.categoryId;
            }

            @Override
            public final String getFinalUrl() {
                return article.pageUrl.toString();
            }

            @Override
            public final String getReaderModeUrl() {
                return article.instaUrl.toString();
            }

            @Override
            public final String getSourceName() {
                return article.sourceName;
            }

            @Override
            public final String getTitle() {
                return AppUtils.safeString(article.title);
            }

            @Override
            public final Uri getIconUri() {
                return article.originalImageUrl;
            }

            @Override
            public final Bundle toBundle() {
                // Adds the card's recommend type, hot topic and category, plus the article type,
                // to the base bundle.
                Bundle args = super.toBundle();
                args.putString("newsfeed_recommend_type", article.cardEntry.recommendType);
                args.putString("newsfeed_hot_topic", article.cardEntry.hotTopic);
                args.putString("newsfeed_category", article.cardEntry.category);
                args.putString("newsfeed_type", article.type);
                return args;
            }
        };
    }
}
