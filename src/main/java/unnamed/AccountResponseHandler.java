/*
 * Turns an account server's JSON reply into an AccountResult and passes it to an AccountCallback.
 * onSuccess reads a status, a message and an optional data object that holds the main user and any
 * linked social users. onFailure turns a transport failure into a plain Exception that carries the
 * status text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountResponseHandler extends JsonResponseListener {
    final AccountCallback callback;
    final AccountApi owner;

    AccountResponseHandler(AccountApi accountApi, AccountCallback accountCallback) {
        this.owner = accountApi;
        this.callback = accountCallback;
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse, JSONObject response) throws JSONException {
        // getInt throws JSONException if status is missing or not numeric, so parsing stops before
        // either callback method is called.
        int status = response.getInt("status");
        String message = response.optString("message", "");
        JSONObject data = response.optJSONObject("data");
        NewsAccountData newsAccountData = null;
        // A missing or empty data object leaves newsAccountData null. The result is still built
        // and sent on by its status.
        if (data != null && data.length() > 0) {
            NewsAccountUser user = NewsAccountUser.fromJson(data.getJSONObject("user"));
            // The main user must have both fid and token. Otherwise the whole reply is rejected as
            // malformed.
            if (TextUtils.isEmpty(user.fid) || TextUtils.isEmpty(user.token)) {
                throw new JSONException("fid and token should not be empty for news feed account");
            }
            List<NewsAccountUser> snsUserList = null;
            JSONArray snsUserJsonList = data.optJSONArray("sns_user_list");
            // An absent or empty sns_user_list leaves the list null rather than empty.
            if (snsUserJsonList != null && snsUserJsonList.length() > 0) {
                snsUserList = new ArrayList<>(snsUserJsonList.length());
                for (int i = 0; i < snsUserJsonList.length(); i++) {
                    snsUserList.add(NewsAccountUser.fromJson(snsUserJsonList.getJSONObject(i)));
                }
            }
            newsAccountData = new NewsAccountData(user, snsUserList);
        }
        AccountResult result = new AccountResult(status, message, newsAccountData);
        // Status 1 delivers the result and status 2 reports a login-required error. Any other
        // value, for example 0, calls onError with null, so callbacks must accept a null
        // exception.
        switch (result.status) {
            case 1:
                this.callback.onResult(result);
                return;
            case 2:
                this.callback.onError(new AccountLoginRequiredException());
                return;
            default:
                this.callback.onError((Exception) null);
                return;
        }
    }

    @Override
    public final void onFailure(boolean statusError, String status) {
        this.callback.onError(new Exception(status));
    }
}
