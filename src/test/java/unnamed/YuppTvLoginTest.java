package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.hub.internal.yupp_tv.YuppTVAuthResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuppTvLoginTest {
    /** The login server: records each request; the test answers it. */
    static final class LoginServer implements RequestLoader {
        final List<RequestLoadCallback<YuppTVAuthResponse>> requests = new ArrayList<>();
        final List<String> bodies = new ArrayList<>();
        HashMap<String, String> headers;

        @Override
        @SuppressWarnings("unchecked")
        public <T> void load(String url, RequestLoadCallback<T> request, HashMap<String, String> headers, Class<T> cls,
                String contentType, String body) {
            this.headers = headers;
            bodies.add(body);
            requests.add((RequestLoadCallback<YuppTVAuthResponse>) request);
        }
    }

    static final class Received implements RequestLoadCallback<YuppTVAuthResponse> {
        final List<String> urls = new ArrayList<>();
        int error;

        @Override
        public void onResult(Supplier<YuppTVAuthResponse> result) {
            YuppTVAuthResponse r = result.get();
            urls.add(r.partnerId + "/" + r.userId + "/" + r.token);
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
        }
    }

    private static YuppTVAuthResponse login(long expiry) {
        final YuppTVAuthResponse response = new YuppTVAuthResponse();
        response.partnerId = "p7";
        response.userId = "u9";
        response.token = "tok";
        response.expiry = Long.toString(expiry);
        return response;
    }

    private static Supplier<YuppTVAuthResponse> answer(final YuppTVAuthResponse response) {
        return new Supplier<YuppTVAuthResponse>() {
            @Override
            public YuppTVAuthResponse get() {
                return response;
            }
        };
    }

    @Test
    public void oneLoginServesWaitingCallersAndIsKeptEncryptedUntilItExpires() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yupp", Context.MODE_PRIVATE);
        LoginServer server = new LoginServer();
        YuppTvTokenCache cache = new YuppTvTokenCache(server, prefs, "https://login.yupptv.example/auth");
        Received first = new Received();
        Received second = new Received();

        cache.fetchToken(first);
        cache.fetchToken(second);
        assertEquals(1, server.requests.size());
        assertTrue(server.headers.get("authorization").startsWith("Basic "));
        assertTrue(server.bodies.get(0).contains(prefs.getString("yupptv_android_id", null)));

        server.requests.get(0).onResult(answer(login(System.currentTimeMillis() / 1000 + 3600)));
        assertEquals("[p7/u9/tok]", first.urls.toString());
        assertEquals("[p7/u9/tok]", second.urls.toString());
        assertNotEquals("tok", prefs.getString("yupptv_token", null));

        // A new screen reads the stored login without asking the server.
        Received later = new Received();
        new YuppTvTokenCache(server, prefs, "https://login.yupptv.example/auth").fetchToken(later);
        assertEquals("[p7/u9/tok]", later.urls.toString());
        assertEquals(1, server.requests.size());

        // Once expired, the server is asked again with the same device id.
        cache.saveToken(login(System.currentTimeMillis() / 1000 - 1));
        new YuppTvTokenCache(server, prefs, "https://login.yupptv.example/auth").fetchToken(new Received());
        assertEquals(2, server.requests.size());
        assertEquals(server.bodies.get(0), server.bodies.get(1));
    }

    @Test
    public void failedLoginReachesEveryWaitingCallerAndAllowsARetry() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yupp2", Context.MODE_PRIVATE);
        LoginServer server = new LoginServer();
        YuppTvTokenCache cache = new YuppTvTokenCache(server, prefs, "https://login.yupptv.example/auth");
        Received first = new Received();
        Received second = new Received();
        cache.fetchToken(first);
        cache.fetchToken(second);

        server.requests.get(0).onError(500);
        assertEquals(500, first.error);
        assertEquals(500, second.error);

        cache.fetchToken(new Received());
        assertEquals(2, server.requests.size());
    }
}
