package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The article page's ad slots from the program's start: with the ad server's config naming the
 * "Article-Page-Top" and "Article-Page" placements, an article opened from the feed fetches each
 * placement's ad for the article's URL and shows it above the page and under it; a click on the
 * top one opens its URL (gbClick) in the browser.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class ArticleAdJobTest {
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":["
            + "{\"name\":\"Article-Page-Top\",\"data\":\"" + base64("{\"pid\":\"top-1\"}") + "\"},"
            + "{\"name\":\"Article-Page\",\"data\":\"" + base64("{\"pid\":\"page-1\"}") + "\"}]}";

    private NewsBackendServer news;
    private LocalAdServer ads;

    static String base64(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    @Before
    public void startServers() throws Exception {
        news = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        SSLContext tls = FeedAdJobTest.trustBoth();
        news.listenTls(tls);
        ads = new LocalAdServer(tls);
        ads.config = CONFIG;
        ads.ad = FeedAdJobTest.AD;
    }

    @After
    public void stopServers() {
        news.stop();
        ads.close();
    }

    @Test
    public void articleShowsItsTopAndBottomAds() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdConfigJobTest.waitFor(ads, "the config kept", () -> CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));
        await(() -> shownTitles(activity).size() == 2);
        currentList(activity).getChildAt(1).performClick();
        WebView page = ProgramStart.findWebView(activity.findViewById(R.bool.webview_container));
        ProgramStart.hostLoads(page);

        View scroll = (View) page.getParent();
        RecyclerView top = (RecyclerView) scroll.findViewById(R.id.article_top_ads);
        RecyclerView bottom = (RecyclerView) scroll.findViewById(R.id.article_comments);
        AdConfigJobTest.waitFor(ads, "the top ad", () -> adCard(top) != null);
        AdConfigJobTest.waitFor(ads, "the bottom ad", () -> adCard(bottom) != null);
        // The article's URL without its scheme is the placement's page.
        String article = "origin=article_page&domain=" + news.baseUrl().replace("http://", "").replace(":", "%3A") + "%2Fnews%2Fdetail%2Fn1";
        assertTrue(ads.requests().toString(), ads.requests().stream().anyMatch(r -> r.startsWith("/fetch?pid=top-1&") && r.contains(article)));
        assertTrue(ads.requests().toString(), ads.requests().stream().anyMatch(r -> r.startsWith("/fetch?pid=page-1&") && r.contains(article)));

        adCard(top).performClick();
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertEquals("https://game.example/landing", AppServices.getTabManager().getActiveTab().getUrl());
    }

    /** The list's row that shows the ad's title, or null. */
    private static View adCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FeedAdJobTest.texts(list.getChildAt(i), new ArrayList<>()).contains("Play the new game")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
