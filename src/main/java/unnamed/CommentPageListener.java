package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a page of comments or replies ({"data": {"comments": [...], "paging": {...}}}) for a
 * CommentCallback; a failed request or an unreadable page is reported as onNotLoggedIn.
 */
final class CommentPageListener extends RequestListener {
    private final CommentCallback callback;

    CommentPageListener(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        FeedResponse page;
        try {
            page = FeedResponse.fromJson(new JSONObject(body).getJSONObject("data"));
        } catch (JSONException e) {
            callback.onNotLoggedIn();
            return;
        }
        callback.onSuccess(page);
    }

    @Override
    public final void onHttpFailed(boolean retry, String message) {
        callback.onNotLoggedIn();
    }
}
