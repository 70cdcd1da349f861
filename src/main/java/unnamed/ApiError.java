/*
 * Holds an API error read from a JSON object: the required integer code and the optional message,
 * both fixed once parsed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiError {
    public final int code;

    public final String message;

    private ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * getInt throws JSONException when "code" is absent or not numeric, while a missing "message"
     * falls back to optString's default instead of failing.
     */
    public static ApiError fromJson(JSONObject json) throws JSONException {
        return new ApiError(json.getInt("code"), json.optString("message"));
    }
}
