package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads comment responses: {"result": {...}, "data": {...}}.
 */
final class CommentResult {
    private CommentResult() {
    }

    /** The answer to a posted comment; "result" and "data" are required. */
    static BaseResult<CommentData> postFromJson(JSONObject json) throws JSONException {
        return new BaseResult<>(ResultStatus.fromJson(json.getJSONObject("result")),
                CommentData.fromJson(json.getJSONObject("data")));
    }
}
