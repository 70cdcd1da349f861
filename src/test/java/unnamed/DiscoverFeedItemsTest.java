package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Discover feed response becomes the feed's items, and the feed's state report lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverFeedItemsTest {
    private static final String RESPONSE = "{\"request_id\":\"r1\",\"articles\":["
            + "{\"news_entry_id\":\"e1\",\"news_id\":\"n1\",\"title\":\"A\",\"type\":\"normal\","
            + "\"original_url\":\"http://a.example/1\",\"thumbnail\":[\"http://a.example/t.jpg\"]},"
            + "{\"news_entry_id\":\"g1\",\"news_id\":\"n0\",\"title\":\"Hot\",\"type\":\"hot_topic\",\"articles\":["
            + "{\"news_entry_id\":\"e2\",\"news_id\":\"n2\",\"title\":\"B\",\"type\":\"normal\",\"original_url\":\"http://a.example/2\"}]},"
            + "{\"news_entry_id\":\"e3\",\"news_id\":\"n3\",\"type\":\"normal\",\"original_url\":\"http://a.example/3\"}]}";

    @Test
    public void responseBecomesItemsReportedForTheirOwnFeed() throws Exception {
        // Without a manager (as for push items) there is no session, so no reader URL.
        MainFeed feed = new MainFeed(null);
        ErrorHandler stats = new ErrorHandler();
        List<NewsFeedItem> items = feed.parse(NewsfeedResponse.parse(new JSONObject(RESPONSE)), "e0");

        // The entry without a title is dropped; the hot topic is a cluster of its nested entry.
        assertEquals(2, items.size());
        NewsfeedArticle article = (NewsfeedArticle) items.get(0);
        assertEquals("e1", article.entry.articleId);
        assertEquals("r1", article.entry.requestId);
        assertEquals("e0", article.entry.relatedEntryId);
        assertSame(feed, article.owner);
        assertEquals(Uri.parse("http://a.example/t.jpg"), article.thumbnail);
        assertEquals(Uri.EMPTY, article.newsUri);
        NewsCluster cluster = (NewsCluster) items.get(1);
        assertEquals("e2", cluster.items.get(0).entry.articleId);

        stats.onItems(items);
        JSONObject report = new JSONObject(stats.stateCache.toJson(feed));
        assertEquals("e1", report.getJSONObject("news_id_list").getJSONObject("r1").getJSONArray("normal").getString(0));
        assertEquals("hot_topic", report.getJSONArray("group_card_list").getJSONObject(0).getString("type"));
        // Another feed's report leaves out the entries that this feed owns.
        ChannelFeed sport = new ChannelFeed(null, "newsfeed", new Channel("sport", "Sport", true));
        JSONObject other = new JSONObject(stats.stateCache.toJson(sport));
        assertEquals(0, other.getJSONObject("news_id_list").length());
        assertEquals(0, other.getJSONArray("group_card_list").length());
    }

    @Test
    public void removeKeepsStickyEntriesUnlessForced() throws Exception {
        MainFeed feed = new MainFeed(null);
        FeedStateCache cache = new FeedStateCache();
        for (NewsFeedItem item : feed.parse(NewsfeedResponse.parse(new JSONObject(RESPONSE)), null)) {
            cache.register(item);
        }
        cache.entriesById.get("e1").sticky = true;
        cache.remove("e1", false);
        assertTrue(cache.entriesById.containsKey("e1"));
        cache.remove("e1", true);
        assertFalse(cache.entriesById.containsKey("e1"));
    }
}
