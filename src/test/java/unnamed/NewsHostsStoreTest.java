package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news backend's hosts are kept in the newsfeed preferences and read back on the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsHostsStoreTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
        prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
    }

    @Test
    public void savedHostsAreReadBackOnTheNextStart() throws Exception {
        new NewsFeedPrefs(null).saveHosts(new NewsHosts(new URL("http://news.service.example/"),
                new URL("http://feeds.service.example/"), new URL("http://news.service.example/account/"),
                HostsService.NEWSFEED_HOSTS_SERVICE, new KeyValue("us", "en")));

        NewsHosts hosts = new NewsFeedPrefs(null).loadHosts();
        assertEquals("http://feeds.service.example/", hosts.articleDetailUrl.toString());
        assertEquals("http://news.service.example/account/", hosts.accountUrl.toString());
        assertEquals(HostsService.NEWSFEED_HOSTS_SERVICE, hosts.origin);
        assertEquals("en", hosts.languageRegion.language);
    }

    @Test
    public void entryWithoutAccountHostGetsTheFeedOriginAndKeepsIt() {
        prefs.edit().putInt("hosts_origin", 2).putString("hosts_news_feed", "http://news.service.example/v1/")
                .putString("hosts_article_detail", "http://feeds.service.example/").apply();

        NewsHosts hosts = new NewsFeedPrefs(null).loadHosts();
        assertEquals("http://news.service.example/", hosts.accountUrl.toString());
        assertEquals("http://news.service.example/", prefs.getString("hosts_account", null));
    }

    @Test
    public void unreadableEntryIsCleared() {
        prefs.edit().putInt("hosts_origin", 1).putString("hosts_news_feed", "news.service.example")
                .putString("hosts_article_detail", "http://feeds.service.example/").apply();

        assertNull(new NewsFeedPrefs(null).loadHosts());
        assertEquals(0, prefs.getInt("hosts_origin", -1));
    }
}
