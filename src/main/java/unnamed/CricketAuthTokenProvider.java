package unnamed;

import com.opera.android.hub.internal.cricket.authapi.auth.Auth;

import java.util.ArrayList;
import java.util.List;

/**
 * The cricket API's access token: fetched once from the auth endpoint and kept until a refused call
 * makes the API forget it. Callers asking while it is fetched wait for the same answer.
 */
final class CricketAuthTokenProvider implements AuthTokenProvider {
    static final String AUTH_URL = "https://api.sports.example/api/contenthub/1.0/auth/";
    private final ApiStore store;
    private final List<AuthCallback<Auth>> waiting = new ArrayList<>();
    private ResponseBody<Auth> token;

    CricketAuthTokenProvider(ApiStore store) {
        this.store = store;
    }

    @Override
    public void getToken(AuthCallback<Auth> callback) {
        if (token != null) {
            callback.onSuccess(token);
            return;
        }
        waiting.add(callback);
        if (waiting.size() == 1) {
            store.fetch(AUTH_URL, new AuthCallback<Auth>() {
                @Override
                public void onFailure(String failureReason, int responseCode) {
                    for (AuthCallback<Auth> each : drain()) {
                        each.onFailure(failureReason, responseCode);
                    }
                }

                @Override
                public void onSuccess(ResponseBody<Auth> response) {
                    token = response;
                    for (AuthCallback<Auth> each : drain()) {
                        each.onSuccess(response);
                    }
                }
            }, Auth.class);
        }
    }

    private List<AuthCallback<Auth>> drain() {
        List<AuthCallback<Auth>> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        return callbacks;
    }

    @Override
    public void forgetToken() {
        token = null;
    }
}
