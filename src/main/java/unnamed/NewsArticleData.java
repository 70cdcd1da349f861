package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Dto class for news article.
 */
public abstract class NewsArticleData {

    /**
     * @return the backend used for this article.
     */
    public abstract NewsSource getBackend();
    /**
     * @return the id of this article.
     */
    public abstract String getArticleId();
    /**
     * @return the request id for the backend request containing this article.
     */
    public abstract String getRequestId();
    /**
     * @return the back destination for this article.
     */
    public abstract String getBackDestination();
    /**
     * @return the initial url of this article.
     */
    public abstract String getFinalUrl();
    /**
     * @return the url of this article for reader mode.
     */
    public abstract String getReaderModeUrl();
    /**
     * @return the title text of this article.
     */
    public abstract String getTitle();
    /**
     * @return the recommendation type of this article.
     */
    public abstract String getRecommendType();
    /**
     * @return the icon uri of this article.
     */
    public abstract android.net.Uri getIconUri();
    /**
     * @return the open type for this article.
     */
    public abstract OpenType getOpenType();

    /**
     * Constructs a bundle from this article.
     *
     * @return the bundle data.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Only these fields go into the bundle. Title, recommend type and icon URI are left out.
        bundle.putString("show_news_backend", BaseNewsRequest.backendToString(getBackend()));
        bundle.putString("show_news_request_id", getRequestId());
        bundle.putString("show_article_article_id", getArticleId());
        bundle.putString("show_article_final_url", getFinalUrl());
        bundle.putString("show_article_reader_mode_url", getReaderModeUrl());

        String dest = getBackDestination();
        // A null back destination falls back to "top_news".
        bundle.putString("show_article_back_dest", dest != null ? dest : "top_news");

        // getOpenType must not return null, or this throws NullPointerException.
        bundle.putString("show_article_open_type", getOpenType().value);
        return bundle;
    }

    /**
     * @param context the app context.
     * @return the constructed notification.
     */
    public ShowArticleRequest createNotification(Context context) {
        ShowArticleRequest notification;
        try {
            // An IllegalArgumentException from the constructor turns into a null result, so
            // callers must handle null.
            notification = new ShowArticleRequest(context, toBundle());
        } catch (IllegalArgumentException e) {
            notification = null;
        }

        return notification;
    }

}
