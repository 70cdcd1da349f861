/*
 * Fetches news for local push notifications and a personalised push payload from the news backend.
 * create builds a manager only when stored hosts and a user id both exist, and gives it a request
 * client with its own cookie store. loadNotifications turns each article in the client_local_push
 * response into a notification Bundle. loadPushPayload posts to the nativepush personality path
 * and passes on the fields of the response's data object as strings. Both post their requests
 * through MainThread and report request failures to the callback as null.
 */
package unnamed;

import android.os.Bundle;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NewsPushManager extends PushNotificationLoader {
    private static final String TAG = NewsPushManager.class.getSimpleName();
    final RequestContext requestClient;
    UserEndpoint requestConfig;

    /**
     * Returns null when either hosts or the user id is missing, so callers must check the result.
     */
    static NewsPushManager create() {
        NewsPushManager result = null;
        final NewsFeedPrefs prefs = new NewsFeedPrefs(AppServices.getAppContext());
        NewsHosts hosts = prefs.loadHosts();
        String userId = NewsFeedPrefs.getUserId();
        if ((hosts != null) && (userId != null)) {
            // Requests made by this manager keep their cookies in a store of their own.
            PersistentCookieStore cookieStore = new PersistentCookieStore(
                    "PushManagerCookies", AppServices.getAppContext(), 0L);
            CookieManager cookieManager = new CookieManager(cookieStore, null);
            CookieRequestQueue adapter = new CookieRequestQueue(cookieManager, new TimingHandlerFactory());
            RequestContext client = new RequestContext(adapter);
            UserEndpoint config = new UserEndpoint(hosts, NewsFeedPrefs.getCategoriesFeatures(), userId);
            result = new NewsPushManager(config, client);
        }
        return result;
    }

    private NewsPushManager(UserEndpoint requestConfig, RequestContext requestClient) {
        this.requestClient = requestClient;
        this.requestConfig = requestConfig;
    }

    @Override
    public final void loadNotifications(final ResultCallback<List<PushNotificationBase>> callback) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                NewsPathRequest request = new NewsPathRequest(requestClient.networkClient, requestConfig,
                        new MainFeed(null), "v1/news/client_local_push");
                request.execute(new FeedRequestListener() {
                    @Override
                    public final void onSuccess(RequestError request, List<NewsFeedItem> items) {
                        // Items that are not NewsfeedArticle are skipped, so the result can be shorter
                        // than the response, or empty.
                        List<PushNotificationBase> result = new ArrayList<>(items.size());
                        for (NewsFeedItem item : items) {
                            if (item instanceof NewsfeedArticle) {
                                NewsfeedArticle newsItem = (NewsfeedArticle) item;
                                String articleId = newsItem.entry.articleId;
                                String category = newsItem.category;
                                Bundle pushBundle = new Bundle();
                                pushBundle.putInt("notification_type", PushNotificationType.NEWS_ARTICLE.code);
                                // The notification id comes from the article id's hash. The same
                                // article always gets the same id, but two different articles can
                                // share one.
                                pushBundle.putInt("id", articleId.hashCode());
                                pushBundle.putString("title", newsItem.title);
                                pushBundle.putString("text", newsItem.summary);
                                pushBundle.putString("tracking_id", articleId);
                                // Sound, vibration and heads-up display are always on, and the
                                // notification may show in any state.
                                pushBundle.putBoolean("enable_sound", true);
                                pushBundle.putBoolean("enable_vibration", true);
                                pushBundle.putInt("show_state", ShowState.ANY.value);
                                pushBundle.putBoolean("force_heads_up", true);
                                pushBundle.putInt("news_backend", NewsSource.NewsFeed.value);
                                pushBundle.putString("news_article_id", articleId);
                                // A missing thumbnail, reader URL or open type is left out; an
                                // item without an original URL is rejected by createNotification.
                                pushBundle.putString("news_icon_url", newsItem.thumbnail == null ? null : newsItem.thumbnail.toString());
                                pushBundle.putInt("origin", PushOrigin.NEWSFEED.code);
                                pushBundle.putInt("notification_action_type", PushActionType.SHOW_NEWSFEED_ARTICLE.code);
                                // The request, news and article ids let the tap action open this
                                // exact article.
                                pushBundle.putString("show_news_request_id", newsItem.entry.requestId);
                                pushBundle.putString("show_article_news_id", newsItem.newsId);
                                pushBundle.putString("show_article_article_id", articleId);
                                pushBundle.putString("show_article_final_url", newsItem.originalUrl == null ? null : newsItem.originalUrl.toString());
                                pushBundle.putString("show_article_reader_mode_url", newsItem.newsUri == null ? null : newsItem.newsUri.toString());
                                pushBundle.putString("show_article_open_type", newsItem.openType == null ? null : newsItem.openType.value);
                                pushBundle.putString("show_news_backend", "newsfeed");

                                pushBundle.putString("newsfeed_type", "normal");
                                pushBundle.putString("newsfeed_category", category);
                                try {
                                    // If createNotification throws IllegalArgumentException, only
                                    // this item is dropped. For example, one rejected item out of
                                    // three leaves two notifications.
                                    PushNotificationBase notification = pushService.createNotification(AppServices.getAppContext(),
                                            pushBundle, true);
                                    result.add(notification);
                                } catch (IllegalArgumentException ignored) {
                                }
                            }
                        }
                        // A successful response with no usable articles gives an empty list. Null
                        // is kept for request errors.
                        callback.onResult(result);
                    }

                    @Override
                    public final void onError(RequestError request) {
                        callback.onResult(null);
                    }
                });
            }
        });
    }

    @Override
    public final void loadPushPayload(final ResultCallback<PushPayload> callback) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // Clearing useGet makes PersonalityRequest send a POST instead of a GET.
                PersonalityRequest request = new PersonalityRequest(new RequestOptions(requestClient, (byte) 0), requestConfig);
                request.useGet = false;
                request.send("v1/news/nativepush/personality", new JsonResponseListener() {
                    @Override
                    public final void onSuccess(HttpResponse response, JSONObject responseBody) {
                        Bundle payload = null;
                        // With no usable data object the callback still gets a PushPayload,
                        // wrapping null, and no origin is added.
                        Bundle bundle = extractData(responseBody);
                        if (bundle != null) {
                            payload = IoUtils.copyBundle(bundle);
                            payload.putInt("origin", PushOrigin.NEWSFEED.code);
                        }
                        callback.onResult(new PushPayload(payload));
                    }

                    @Override
                    public final void onFailure(final boolean withContact, String code) {
                        // A failed request gives null itself, unlike missing data, which gives a
                        // PushPayload wrapping null.
                        callback.onResult(null);
                    }
                });
            }
        });
    }

    /**
     * Any JSONException, including a missing "data" key, gives null.
     */
    private static Bundle extractData(JSONObject root) {
        Bundle result;
        try {
            result = jsonToBundle(root.getJSONObject("data"));
        } catch (JSONException ignored) {
            result = null;
        }
        return result;
    }

    /**
     * Each key becomes a string entry, read with getString, which on Android coerces numbers and
     * booleans to text. An exception on any key gives null rather than a partial bundle.
     */
    private static Bundle jsonToBundle(JSONObject json) {
        Bundle result;
        try {
            result = new Bundle();
            for (Iterator<String> it = json.keys(); it.hasNext();) {
                String key = it.next();
                String value = json.getString(key);
                result.putString(key, value);
            }
        } catch (JSONException ignored) {
            result = null;
        }
        return result;
    }
}
