/*
 * Abstract description of one news article to open from a push. Subclasses supply the backend,
 * ids, title, URLs, back destination, source name and icon. toBundle packs a subset of these into
 * the keys that ShowArticleRequest reads, and createFragment builds that request from the bundle.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public abstract class NewsPushData {
    public abstract NewsSource getBackend();

    public abstract String getRequestId();

    public abstract String getArticleId();

    public abstract String getTitle();

    public abstract String getFinalUrl();

    public abstract String getReaderModeUrl();

    public abstract String getBackDest();

    public abstract String getSourceName();

    public abstract Uri getIconUri();

    public ShowArticleRequest createFragment(Context context) {
        // A bundle that ShowArticleRequest rejects with IllegalArgumentException yields null, so
        // callers must handle a null result.
        try {
            return new ShowArticleRequest(context, toBundle());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public Bundle toBundle() {
        // The title, source name and icon are not included. A null getter result is stored as a
        // null value under its key.
        Bundle bundle = new Bundle();
        bundle.putString("show_news_backend", NewsRequest.backendName(getBackend()));
        bundle.putString("show_news_request_id", getRequestId());
        bundle.putString("show_article_article_id", getArticleId());
        bundle.putString("show_article_final_url", getFinalUrl());
        bundle.putString("show_article_reader_mode_url", getReaderModeUrl());
        bundle.putString("show_article_back_dest", getBackDest());
        return bundle;
    }
}
