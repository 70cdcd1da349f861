package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news backend's hosts are asked for and read as HostConfigListener reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsHostDiscoveryTest {
    private NewsBackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hostsAnswerBecomesTheHostConfig() throws Exception {
        LowercasePair locale = new LowercasePair("en", "us");
        HostConfigResult result = fetch(locale, "/v1/host");
        assertEquals(server.baseUrl(), result.newsFeedHost.toString());
        assertEquals(server.baseUrl(), result.articleDetailHost.toString());
        assertEquals(NewsfeedHostType.NEWSFEED_HOSTS_SERVICE, result.hostType);
        assertEquals(locale, result.key);
    }

    @Test
    public void failedRequestGivesNoHosts() throws Exception {
        assertNull(fetch(new LowercasePair("en", "us"), "/v1/missing"));
    }

    private HostConfigResult fetch(LowercasePair locale, String path) throws InterruptedException {
        RequestOptions client = new RequestOptions(null);
        HostConfigFetcher fetcher = new HostConfigFetcher(client, locale);
        AtomicReference<HostConfigResult> answer = new AtomicReference<>();
        boolean[] answered = {false};
        client.send(new NewsBackendRequest(server.baseUrl() + path), new HostConfigListener(fetcher, result -> {
            answer.set(result);
            answered[0] = true;
        }));
        for (int i = 0; i < 200 && !answered[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, answered[0]);
        return answer.get();
    }
}
