package unnamed;

import static org.junit.Assert.assertTrue;

import com.opera.android.OperaMiniApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The start page's news feed on a device in the ad style A/B test's "var_1" group (stored by an
 * earlier run): the feed's ad slot and its ad are made by that style's card factory
 * (AltCardViewHolderFactory), and the ad shows its title and call to action, as in FeedAdJobTest.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp", application = FeedAdStyleJobTest.AdStyleGroupApp.class)
public class FeedAdStyleJobTest {

    public static class AdStyleGroupApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                DiskCache.write(StorageType.GENERAL, "AbTesting",
                        AbTestingTest.storedGroup("ad-style-1", "test", "ad_style", "style", "var_1"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    private NewsBackendServer news;
    private LocalAdServer ads;

    @Before
    public void startServers() throws Exception {
        javax.net.ssl.SSLContext tls = FeedAdJobTest.trustBoth();
        news = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        news.listenTls(tls);
        ads = new LocalAdServer(tls);
        ads.config = FeedAdJobTest.CONFIG;
        ads.ad = FeedAdJobTest.AD;
    }

    @After
    public void stopServers() {
        news.stop();
        ads.close();
    }

    @Test
    public void feedShowsTheAdInTheTestedStyle() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        assertTrue(AbTestSettings.awaitLatch().isAdStyleVarOne());
        AdConfigJobTest.waitFor(ads, "the ad in the feed", () -> FeedAdJobTest.adCard(activity) != null);
        List<String> texts = FeedAdJobTest.texts(FeedAdJobTest.adCard(activity), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Play the new game") && texts.contains("Install now"));
    }
}
