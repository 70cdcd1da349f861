package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Requests the articles related to an opened article (version B), linked through refer_reqid to
 * the request that produced it; the article gets them through setChildren (null on failure).
 */
public final class RelatedArticlesRequest extends BaseListRequest {
    private final FeedArticle article;

    public RelatedArticlesRequest(NewsRequestQueue requestQueue, HostConfig hostConfig, FeedArticle article) {
        super(requestQueue, article.source, hostConfig, null, false, false);
        this.article = article;
    }

    /** Sends the request; the article hears the related articles, or null when it failed. */
    public void start() {
        setListener(new ListRequestCallback() {
            @Override
            public void onResult(BaseListRequest request, List<CityItem> items) {
                article.setChildren(items);
            }

            @Override
            public void onError(BaseListRequest request) {
                article.setChildren(null);
            }
        });
    }

    @Override
    protected void configureUri(Uri.Builder builder) {
        super.configureUri(builder);
        // The news id is appended as already encoded, so it must be URL-safe.
        builder.appendEncodedPath("v1/related").appendEncodedPath(article.newsId);
        if (!TextUtils.isEmpty(article.type)) {
            builder.appendQueryParameter("type", article.type);
        }
        if (article.cardEntry != null && article.cardEntry.requestId != null) {
            builder.appendQueryParameter("refer_reqid", article.cardEntry.requestId);
        }
    }

    @Override
    protected List<CityItem> parseResponse(HttpResponse response, String body) throws JSONException {
        return parser.parse(response, null);
    }
}
