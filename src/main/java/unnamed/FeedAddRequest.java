/*
 * Builds a feedback URL once in the constructor and sends it later as one API request. Kind,
 * country and language are always included. When article details are given, each non-null id is
 * added, then the content source id and the current time. send reports the outcome to an optional
 * listener.
 */
package unnamed;

import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class FeedAddRequest {
    /**
     * Minute precision with a literal Z suffix; one instance serves every request.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);

    // Timestamps are sent in UTC.
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final NetworkClient requestClient;
    private final String url;
    /**
     * send uses this as the attempt count, with values below 1 raised to 1.
     */
    public int pageNumber = 1;

    public FeedAddRequest(NetworkClient networkClient, FeedbackKind kind, KeyValue countryLanguage,
            ArticleInfo articleInfo) {
        requestClient = networkClient;
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ApiEndpoint.SCHEME).encodedAuthority(ApiEndpoint.AUTHORITY).path("/api/1.0/feedback/add");
        builder.appendQueryParameter(FeedbackParam.Kind.key, kind.value);
        builder.appendQueryParameter(FeedbackParam.CountryCode.key, countryLanguage.country);
        builder.appendQueryParameter(FeedbackParam.LanguageCode.key, countryLanguage.language);
        // Without article details, the URL ends after the locale parameters.
        if (articleInfo == null) {
            url = builder.build().toString();
            return;
        }
        if (articleInfo.articleId != null) {
            builder.appendQueryParameter(FeedbackParam.ArticleId.key, articleInfo.articleId);
        }
        if (articleInfo.aggregatorId != null) {
            builder.appendQueryParameter(FeedbackParam.AggregatorId.key, articleInfo.aggregatorId);
        }
        if (articleInfo.categoryCode != null) {
            builder.appendQueryParameter(FeedbackParam.CategoryCode.key, articleInfo.categoryCode);
        }
        if (articleInfo.publisherId != null) {
            builder.appendQueryParameter(FeedbackParam.PublisherId.key, articleInfo.publisherId);
        }
        // The content source id is added even when every other article id is null.
        builder.appendQueryParameter(FeedbackParam.ContentSourceId.key, String.valueOf(articleInfo.contentSourceId));
        String format = dateFormat.format(Calendar.getInstance().getTime());
        builder.appendQueryParameter(FeedbackParam.DateTime.key, format);
        if (articleInfo.admarvelDistributorId != null) {
            builder.appendQueryParameter(FeedbackParam.AdmarvelDistributorId.key,
                    articleInfo.admarvelDistributorId);
        }
        url = builder.toString();
    }

    public final void send(final FeedbackListener feedbackListener) {
        ApiRequest apiRequest = new ApiRequest(url);
        // pageNumber 0 gives 1 attempt, and 3 gives 3.
        apiRequest.attempts = Math.max(1, pageNumber);
        apiRequest.timeout = 10;
        requestClient.send(apiRequest, new NetworkCallback() {
            @Override
            public final void onSuccess() {
                // With a null listener, the outcome is not reported.
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackSubmitted();
                }
            }

            @Override
            public final void onFailure(boolean z, String str) {
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackFailed();
                }
            }
        });
    }
}
