/*
 * Hands out push articles one at a time from a static queue shared by all instances. When the
 * queue is empty, loadArticle posts a push_refresh request to the main thread and blocks its own
 * thread for up to 20 seconds until a callback opens a condition variable. It then takes the head
 * of the refilled queue. create builds a cookie-backed transport and user endpoint from stored
 * prefs, and wrapPush adapts each NewsfeedArticle to NewsArticleData for display and notification.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushRefreshManager implements NewsPushProvider {

    /**
     * A synchronized wrapper; the LinkedList makes removing the head cheap.
     */
    static final List<NewsfeedArticle> pendingPushes = Collections.synchronizedList(
            new LinkedList<NewsfeedArticle>());

    final RequestContext transport;
    UserEndpoint params;

    /**
     * 20 seconds, i.e. 20000 ms.
     */
    private static final long refreshTimeoutMillis = TimeUnit.SECONDS.toMillis(20);

    public static PushRefreshManager create(Context context) {
        NewsFeedPrefs feedPrefs = new NewsFeedPrefs(context);
        NewsHosts hosts = feedPrefs.loadHosts();
        String userId = NewsFeedPrefs.getUserId();
        // Returns null when no hosts are saved or there is no user id.
        if (hosts == null || userId == null) {
            return null;
        }
        PersistentCookieStore store = new PersistentCookieStore("PushManagerCookies", context, 0L);
        CookieRequestQueue service = new CookieRequestQueue(new CookieManager(store, null), new TimingHandlerFactory());
        RequestContext transport = new RequestContext(service);
        UserEndpoint params = new UserEndpoint(hosts, NewsFeedPrefs.getCategoriesFeatures(), userId);
        return new PushRefreshManager(params, transport);
    }

    private PushRefreshManager(UserEndpoint params, RequestContext transport) {
        this.transport = transport;
        this.params = params;
    }

    private static NewsfeedArticle pollPendingPush() {
        // Collections.synchronizedList locks on the list itself, so holding that lock makes the
        // empty check and the removal a single step for other threads.
        synchronized (pendingPushes) {
            return pendingPushes.isEmpty() ? null : pendingPushes.remove(0);
        }
    }

    @Override
    public final void reset() {
        // Clears the queue for every instance, since the queue is static.
        pendingPushes.clear();
    }

    @Override
    public final NewsArticleData loadArticle() throws IOException {
        MainThread.release();

        NewsfeedArticle push = pollPendingPush();
        final AtomicBoolean failed = new AtomicBoolean(false);

        // The network is used only when nothing is queued.
        if (push == null) {
            final ConditionVariable done = new ConditionVariable(false);
            final AtomicBoolean pending = new AtomicBoolean(true);
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    new NewsPathRequest(transport.httpService, params, RequestContext.BASE_URL, "v1/news/push_refresh").execute(new FeedRequestListener() {
                        @Override
                        public void onSuccess(RequestError request, List<NewsFeedItem> feedItems) {
                            List<NewsfeedArticle> news = new ArrayList<>();
                            for (NewsFeedItem feedItem : feedItems) {
                                if (feedItem instanceof NewsfeedArticle) {
                                    news.add((NewsfeedArticle)feedItem);
                                }
                            }

                            // Only NewsfeedArticle entries are queued; other feed item kinds are
                            // dropped.
                            pendingPushes.addAll(news);
                            // pending is cleared before open, so the woken thread never reads the
                            // request as still in flight.
                            pending.set(false);
                            done.open();
                        }

                        @Override
                        public void onError(RequestError request) {
                            failed.set(true);
                            pending.set(false);
                            done.open();
                        }
                    });
                }
            });

            // block returns on open or after 20000 ms; if no callback came by then, pending is
            // still true and a timeout IOException is thrown. A late success still adds its
            // articles to the queue for the next call.
            done.block(refreshTimeoutMillis);

            if (pending.get()) {
                throw new IOException("push refresh download timeout");
            }

            if (failed.get()) {
                throw new IOException("push refresh error");
            }

            // Null when the response held no articles or another thread already took them.
            push = pollPendingPush();

            return push != null ? wrapPush(push) : null;
        }

        return wrapPush(push);
    }

    private NewsArticleData wrapPush(final NewsfeedArticle item) {
        return new NewsArticleData() {
            @Override
            protected NewsSource getBackend() {
                return NewsSource.NewsFeed;
            }

            @Override
            protected String getArticleId() {
                return item.entry.articleId;
            }

            @Override
            protected String getRequestId() {
                return item.entry.requestId;
            }

            @Override
            protected String getBackDestination() {
                return item.category;
            }

            @Override
            public String getTitle() {
                return item.title;
            }

            @Override
            public String getRecommendType() {
                // A null summary becomes an empty string.
                return IoUtils.nullToEmpty(item.summary);
            }

            @Override
            public Uri getIconUri() {
                return Uri.parse(item.thumbnail.toString());
            }

            @Override
            protected String getFinalUrl() {
                return item.originalUrl.toString();
            }

            @Override
            protected String getReaderModeUrl() {
                return item.newsUri.toString();
            }

            @Override
            public ArticleOpenType getOpenType() {
                return item.openType;
            }

            @Override
            protected Bundle toBundle() {
                // Adds the entry's recommend type, hot topic and category, plus the item type, to
                // the base bundle under newsfeed_ keys.
                Bundle bundle = super.toBundle();
                bundle.putString("newsfeed_recommend_type", item.entry.recommendType);
                bundle.putString("newsfeed_hot_topic", item.entry.hotTopicId);
                bundle.putString("newsfeed_category", item.entry.category);
                bundle.putString("newsfeed_type", item.type);
                return bundle;
            }

            @Override
            protected ShowArticleRequest createNotification(Context context) {
                try {
                    // An IllegalArgumentException while building the action yields no
                    // notification.
                    return new ShowNewsfeedArticleAction(context, toBundle());
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        };
    }
}
