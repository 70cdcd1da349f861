package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An article opens with its related articles (version B): feed entries become NewsArticle2s
 * (FeedCardFactory), and v1/related/{news id} delivers the related ones to the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelatedArticlesJobTest {
    private NewsBackendServer server;
    private HostConfig config;

    @Before
    public void setUp() throws Exception {
        server = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        URL host = new URL(server.baseUrl());
        config = new HostConfig(new HostConfigResult(host, host, host, NewsfeedHostType.OVERRIDE, null), 0, "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedEntriesBecomeArticles() throws Exception {
        List<CityItem> items = feed();
        // The entry without a news id is dropped.
        assertEquals(3, items.size());
        FeedArticle first = (FeedArticle) items.get(0);
        assertEquals("Local team wins the cup", first.title);
        assertEquals("n1", first.newsId);
        assertEquals("e1", first.cardEntry.id);
        assertEquals("r0", first.cardEntry.requestId);
        assertNull(first.getChildren());
    }

    @Test
    public void openedArticleGetsItsRelatedArticles() throws Exception {
        FeedArticle article = (FeedArticle) feed().get(0);
        AtomicBoolean loaded = new AtomicBoolean();
        article.addCallback(new ArticleCallback() {
            @Override
            public void onLoaded() {
                loaded.set(true);
            }

            @Override
            public void onFailed() {
            }
        });
        new RelatedArticlesRequest(new RequestOptions(null), config, article).start();
        for (int i = 0; i < 200 && !loaded.get(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded.get());
        assertEquals(1, article.getChildren().size());
        assertEquals("Marathon sets a record", ((FeedArticle) article.getChildren().get(0)).title);
    }

    @Test
    public void unknownArticleGetsNoRelatedArticles() throws Exception {
        FeedArticle article = (FeedArticle) feed().get(2);
        AtomicBoolean done = new AtomicBoolean();
        article.addCallback(new ArticleCallback() {
            @Override
            public void onLoaded() {
                done.set(true);
            }

            @Override
            public void onFailed() {
                done.set(true);
            }
        });
        new RelatedArticlesRequest(new RequestOptions(null), config, article).start();
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The only tech article with a news id has no other article in its category.
        assertTrue(article.getChildren().isEmpty());
    }

    /** The entries of the data file, as a news list response of request r0. */
    private List<CityItem> feed() throws Exception {
        String entries = new String(Files.readAllBytes(new File("src/test/resources/news/articles.json").toPath()),
                StandardCharsets.UTF_8);
        String body = new JSONObject().put("request_id", "r0").put("articles", new org.json.JSONArray(entries)).toString();
        return new FeedCardFactory(config, null).buildCards(NewsResponse.parse(body), null);
    }
}
