package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.CookieManager;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news push requests run through TimingHandler clients that keep the push server's cookies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushCookieClientTest {

    private static final class RecordedRequest extends HttpRequest {
        String failure;

        RecordedRequest(String url, RetryPolicy policy) {
            super(url, policy, HttpTrafficType.DEFAULT);
        }

        @Override
        protected void onFailure(boolean timeout, String message) {
            failure = message;
        }
    }

    private static BaseHttpClient client(HttpRequest request, CookieManager cookies) {
        return new TimingHandlerFactory().createClient(new HttpClientConfig(request), cookies);
    }

    @Test
    public void cookiesOfAnAnswerGoOutWithTheNextRequest() throws Exception {
        CookieManager cookies = new CookieManager();
        Map<String, List<String>> headers = Collections.singletonMap("Set-Cookie", Collections.singletonList("session=abc; Path=/"));
        BaseHttpClient first = client(new RecordedRequest("https://push.example/register", RetryPolicy.DEFAULT), cookies);
        assertTrue(first.handleResponse(new HttpHeaders(200, headers, new byte[0])));

        HttpRequestBuilder out = new HttpRequestBuilder("https://push.example/update", "GET");
        client(new RecordedRequest(out.url, RetryPolicy.DEFAULT), cookies).execute(out);
        assertEquals(1, out.headers.size());
        assertEquals("Cookie", out.headers.get(0)[0]);
        assertEquals("session=abc", out.headers.get(0)[1]);
    }

    @Test
    public void failuresRetryWhileThePolicyAllowsAndObmlIsNeverUsed() {
        RecordedRequest request = new RecordedRequest("https://push.example/register", RetryPolicy.of(1, 30));
        BaseHttpClient client = client(request, new CookieManager());
        assertTrue(client.handleFailure(FailureType.NETWORK));
        assertNull(request.failure);
        assertFalse(client.handleFailure(FailureType.CONNECTION));
        assertEquals("Request failed (2)", request.failure);

        assertFalse(client.supportsCompression(CompressionMode2.OBML, true));
        assertTrue(client.supportsCompression(CompressionMode2.TURBO, false));
    }
}
