package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news feed loader's page request: the main page, or a category's page, as feed articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsFeedRequestTest {
    private NewsBackendServer server;

    @Before
    public void setUp() throws Exception {
        AppServices.init(RuntimeEnvironment.getApplication());
        server = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainPageHasEveryCategoryAndACategoryPageOnlyItsOwn() throws Exception {
        URL host = new URL(server.baseUrl());
        HostConfig config = new HostConfig(new HostConfigResult(host, host, host, null, null), 0, "u1");
        RequestCallback main = new RequestCallback(null, "newsfeed", null);
        RequestCallback sport = new RequestCallback(null, "newsfeedsport", new FeedCategory("sport", "Sport", true));

        assertArrayEquals(new String[] {"Local team wins the cup", "Marathon sets a record", "New phone announced"},
                titles(load(new FeedRequest(new RequestOptions(null), main, -1, config, null, false))));
        assertArrayEquals(new String[] {"Local team wins the cup", "Marathon sets a record"},
                titles(load(new FeedRequest(new RequestOptions(null), sport, 0, config, null, false))));
    }

    private static String[] titles(List<CityItem> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((FeedArticle) items.get(i)).title;
        }
        return titles;
    }

    private static List<CityItem> load(BaseListRequest request) throws InterruptedException {
        final AtomicReference<List<CityItem>> answer = new AtomicReference<>();
        request.setListener(new ListRequestCallback() {
            @Override
            public void onResult(BaseListRequest request, List<CityItem> items) {
                answer.set(items);
            }

            @Override
            public void onError(BaseListRequest request) {
                answer.set(Collections.<CityItem>emptyList());
            }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
