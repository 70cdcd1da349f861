package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer to a posted comment ({"result": {...}, "data": {"id", "cache_key"}}) for a
 * PostCallback: onPostSuccess with the poster's user, or onFailure.
 */
final class CommentPostListener extends RequestListener {
    private final PostCallback callback;
    private final AccountEvent event;

    CommentPostListener(PostCallback callback, AccountEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        BaseResult<CommentData> result;
        try {
            result = CommentResult.postFromJson(new JSONObject(body));
        } catch (JSONException e) {
            callback.onFailure();
            return;
        }
        callback.onPostSuccess(result, event.info);
    }

    @Override
    public final void onHttpFailed(boolean retry, String message) {
        callback.onFailure();
    }
}
