package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The "result" object of a news backend response: {"code": 0, "msg": "..."}; code 0 is success.
 */
public final class ResultStatus implements Serializable {
    public final int code;
    public final String message;

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultStatus fromJson(JSONObject json) {
        return new ResultStatus(json.optInt("code"), json.optString("msg"));
    }
}
