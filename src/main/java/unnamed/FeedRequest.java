package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the news feed's main page or its category's page (source.category), refreshing it
 * (a negative loadMoreCount) or loading more; the CityItem twin of NewsFeedPageRequest.
 */
final class FeedRequest extends BaseListRequest {
    private final RequestCallback source;
    private final int loadMoreCount;
    private final NewsFeedLogger logger;

    FeedRequest(NewsRequestQueue requestQueue, RequestCallback source, int loadMoreCount, HostConfig hostConfig,
                NewsFeedLogger logger, boolean cachePage) {
        super(requestQueue, source, hostConfig, logger, loadMoreCount < 0, cachePage);
        this.source = source;
        this.loadMoreCount = loadMoreCount;
        this.logger = logger;
    }

    @Override
    protected void configureUri(Uri.Builder builder) {
        super.configureUri(builder);
        if (source.category == null) {
            builder.appendEncodedPath("v1/news/main");
            String location = NewsFeedPrefs.getLastLocatedCity();
            // ip_city goes only with a located city that is also a selected category.
            if (!TextUtils.isEmpty(location) && source.owner.hasCategory(location)) {
                builder.appendQueryParameter("ip_city", location);
            }
        } else {
            builder.appendEncodedPath("v1/news/category").appendEncodedPath(source.category.categoryId);
        }
        if (loadMoreCount < 0) {
            builder.appendQueryParameter("action", "refresh");
        } else {
            builder.appendQueryParameter("action", "load_more");
            builder.appendQueryParameter("load_more_count", Integer.toString(loadMoreCount));
        }
    }

    @Override
    protected List<CityItem> parseResponse(HttpResponse response, String body) throws JSONException {
        List<CityItem> items = parser.parse(response, null);
        if (logger != null) {
            String requestId = new JSONObject(body).optString("request_id");
            Uri.Builder url = new Uri.Builder();
            configureUri(url);
            logger.queueEvent(loadMoreCount < 0 ? new RefreshEvent(requestId, url.build().toString())
                    : new LoadMoreEvent(requestId, url.build().toString()));
        }
        return items;
    }
}
