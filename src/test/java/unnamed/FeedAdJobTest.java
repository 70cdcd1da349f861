package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A native ad in the start page's news feed from the program's start: the ad server's kept config
 * puts a slot in the feed ("Feed-others"), the slot's ad comes from /fetch (one own "gb" ad beside
 * an AdMob one that answers no fill), shows its title and call to action, its tracking URL
 * (gbImpress) reaches the ad server, and a click opens its URL (gbClick) in the browser and pings
 * the ad server's click endpoint (ads-tracking.example/click) with the ad's delivery; the usage
 * statistics count the ad's showing and click.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class FeedAdJobTest {
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":[{\"name\":\"Feed-others\",\"data\":\""
            + Base64.encodeToString("{\"fixed\":[{\"position\":1,\"pid\":\"feed-1\"}]}".getBytes(), Base64.NO_WRAP)
            + "\"}]}";
    static final String AD = "{\"ret\":\"ok\",\"dat\":{\"accessID\":\"acc-1\",\"concurrent\":false,\"deliveries\":["
            + "{\"type\":\"sdk\",\"id\":\"d-1\",\"sdkSource\":\"admob\",\"sdkPlcKey\":\"ca-app-pub-1/1\"},"
            + "{\"type\":\"gb\",\"id\":\"d-2\",\"gbSource\":\"Game Studio\",\"gbMedia\":\"image\","
            + "\"gbCreative\":\"https://api.ads-service.example/c.png\",\"gbIcon\":\"https://api.ads-service.example/i.png\","
            + "\"gbTitle\":\"Play the new game\",\"gbIntro\":\"Free to play\",\"gbButton\":\"Install now\",\"gbOpen\":1,"
            + "\"gbClick\":\"https://game.example/landing\","
            + "\"gbImpress\":[\"https://api.ads-service.example/track?ad=d-2\"]}]}}";

    private NewsBackendServer news;
    private LocalAdServer ads;

    @Before
    public void startServers() throws Exception {
        SSLContext tls = trustBoth();
        news = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        news.listenTls(tls);
        ads = new LocalAdServer(tls);
        ads.config = CONFIG;
        ads.ad = AD;
    }

    /** One certificate for both https stand-ins (news hosts, ad server): the client trusts one set. */
    static SSLContext trustBoth() throws Exception {
        SSLContext tls = LocalAdServer.certificate(LocalAdServer.HOST, "feeds.service.example", "ads-tracking.example");
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    @After
    public void stopServers() {
        news.stop();
        ads.close();
    }

    @Test
    public void feedShowsTheAdAndAClickOpensItsUrl() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdConfigJobTest.waitFor(ads, "the config kept", () -> CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));
        AdConfigJobTest.waitFor(ads, "the ad in the feed", () -> adCard(activity) != null);
        List<String> texts = texts(adCard(activity), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Play the new game") && texts.contains("Install now"));
        assertTrue(AdConfigJobTest.requested(ads, "/fetch?pid=feed-1&"));
        AdConfigJobTest.waitFor(ads, "the tracking URL", () -> AdConfigJobTest.requested(ads, "/track?ad=d-2"));
        // The usage statistics count the ad shown, as that ad's first showing, and the loads' results.
        assertEquals("shown, first", "1, 1", adStat(5) + ", " + adStat(6));
        assertTrue(adStat(0) + adStat(1) + adStat(2) > 0);

        adCard(activity).performClick();
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertEquals("https://game.example/landing", AppServices.getTabManager().getActiveTab().getUrl());
        AdConfigJobTest.waitFor(ads, "the click ping", () -> AdConfigJobTest.requested(ads, "/click?pid=feed-1&accessID=acc-1&"));
        assertTrue(ads.requests().toString(), ads.requests().toString().contains("&deliveryID=d-2"));
        assertEquals("clicked, first", "1, 1", adStat(7) + ", " + adStat(8));
    }

    /** A slot of the session's ad statistics (the ad events that StatsEventSubscriber hears). */
    static long adStat(int slot) {
        Long value = OspStatsProvider.getCounterBlock(OspStatsProvider.instance, OspStatsProvider.getMessageProperty(OspStatsProvider.instance, null)).getField(slot);
        return value == null ? 0 : value;
    }

    /** The feed row that shows the ad's title. */
    static View adCard(BrowserActivity activity) {
        RecyclerView list = NewsFeedJobTest.currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains("Play the new game")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
