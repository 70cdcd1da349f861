package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The feed's ad slot when /fetch names only SDK networks (AdMob, Facebook), whose stand-ins answer
 * no fill: both are asked, and the feed keeps its articles with no ad among them.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class FeedAdNoFillJobTest {
    static final String SDK_ONLY = "{\"ret\":\"ok\",\"dat\":{\"accessID\":\"acc-2\",\"concurrent\":false,\"deliveries\":["
            + "{\"type\":\"sdk\",\"id\":\"d-1\",\"sdkSource\":\"admob\",\"sdkPlcKey\":\"ca-app-pub-1/1\"},"
            + "{\"type\":\"sdk\",\"id\":\"d-3\",\"sdkSource\":\"facebook\",\"sdkPlcKey\":\"fb-1\"}]}}";

    private NewsBackendServer news;
    private LocalAdServer ads;

    @Before
    public void startServers() throws Exception {
        SSLContext tls = FeedAdJobTest.trustBoth();
        news = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        news.listenTls(tls);
        ads = new LocalAdServer(tls);
        ads.config = FeedAdJobTest.CONFIG;
        ads.ad = SDK_ONLY;
    }

    @After
    public void stopServers() {
        news.stop();
        ads.close();
    }

    @Test
    public void sdkNetworksAnswerNoFillAndTheFeedStays() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        PageAdManager manager = AppContext.adManager();
        AdConfigJobTest.waitFor(ads, "both networks asked and answered", () ->
                manager.getProvider(new AdProviderKey(AdNetwork.ADMOB, "ca-app-pub-1/1")) != null
                        && manager.getProvider(new AdProviderKey(AdNetwork.FACEBOOK, "fb-1")) != null
                        && manager.requestQueue.items.isEmpty());
        NewsFeedJobTest.await(() -> NewsFeedJobTest.shownTitles(activity).size() == 2);
        assertEquals(Arrays.asList("Local team wins the cup", "Marathon sets a record"), NewsFeedJobTest.shownTitles(activity));
        assertNull(FeedAdJobTest.adCard(activity));
    }
}
