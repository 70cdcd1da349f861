package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main feed and a category feed, fetched from the news backend and read by NewsfeedResponse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsFeedPageTest {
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
    public void mainFeedHasEveryCategoryAndACategoryOnlyItsOwn() throws Exception {
        assertArrayEquals(new String[] {"Local team wins the cup", "Marathon sets a record", "New phone announced"},
                titles(load("/v1/news/main")));
        assertArrayEquals(new String[] {"Local team wins the cup", "Marathon sets a record"},
                titles(load("/v1/news/category/sport")));
    }

    @Test
    public void entryFieldsAreRead() throws Exception {
        NewsfeedResponse response = load("/v1/news/category/tech");
        assertNotNull(response.requestId);
        NewsfeedEntry phone = response.articles[0];
        assertEquals("n3", phone.newsId);
        assertEquals(9, phone.socialInfo.likeCount);
        assertEquals(4, phone.socialInfo.shareCount);
        assertEquals(1700000200L, phone.timestamp);
    }

    private static String[] titles(NewsfeedResponse response) {
        String[] titles = new String[response.articles.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = response.articles[i].title;
        }
        return titles;
    }

    private NewsfeedResponse load(String path) throws InterruptedException {
        AtomicReference<NewsfeedResponse> answer = new AtomicReference<>();
        new RequestOptions(null).send(new JsonRequest(server.baseUrl() + path), new JsonResponseListener() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                answer.set(NewsfeedResponse.parse(json));
            }

            @Override
            public void onFailure(boolean retry, String message) {
            }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
