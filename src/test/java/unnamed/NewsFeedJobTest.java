package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The start page's news feed from the program's start, against the local news backend
 * (stubs/unnamed/NewsBackendServer with src/test/resources/news: two sport and one tech article):
 * the category tabs, each tab's page showing the titles of its own articles.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class NewsFeedJobTest {
    private NewsBackendServer server;
    private BrowserActivity activity;

    @Before
    public void openStartPage() throws Exception {
        server = startBackend();
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Starts the news backend before the program opens its main screen: the program asks its hosts
     * service (https://feeds.service.example/v1/host, served with a certificate the client trusts,
     * as a device trusts the real one's) and gets this server's address.
     */
    static NewsBackendServer startBackend() throws Exception {
        return startBackend(new File("src/test/resources/news"));
    }

    static NewsBackendServer startBackend(File articles) throws Exception {
        return startBackend(articles, 0);
    }

    static NewsBackendServer startBackend(File articles, int port) throws Exception {
        NewsBackendServer server = new NewsBackendServer(articles, "news.service.example", port);
        SSLContext tls = LocalAdServer.certificate("feeds.service.example");
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server.listenTls(tls);
        return server;
    }

    @Test
    public void feedShowsTitlesAndEachTabOnlyItsOwn() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "TECH")));
        await(() -> shownTitles(activity).size() == 2);
        assertEquals(Arrays.asList("Local team wins the cup", "Marathon sets a record"), shownTitles(activity));

        tab(activity, "TECH").performClick();
        await(() -> shownTitles(activity).equals(Collections.singletonList("New phone announced")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/news/category/tech?action=refresh")));
        assertTrue(server.requests().get(0).startsWith("GET /v1/host?"));
    }

    /** Leaving the feed for a page records, for the usage statistics, how far down each category shown was scrolled. */
    @Test
    public void leavingTheFeedRecordsItsScrollDepth() throws Exception {
        await(() -> shownTitles(activity).size() == 2);

        StatsJobTest.enter(activity, "http://www.example.com/page");

        // SPORT was shown and not scrolled (depth 0); TECH was not shown.
        assertEquals(Collections.singletonMap("sport", Collections.singletonList(0L)),
                new java.util.HashMap<>(OspStatsProvider.instance.getCurrentSession().getOrCreateGroups()));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ProgramStart.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> tabTitles(BrowserActivity activity) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_list);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static View tab(BrowserActivity activity, String title) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_list);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The current page's list. */
    static RecyclerView currentList(BrowserActivity activity) {
        StartPage page = activity.getStartPage().presenter.getCurrentPageView();
        return page == null ? null : (RecyclerView) page.getView().findViewById(R.id.page_recycler);
    }

    /** The titles the article cards of the current page draw, top to bottom. */
    static List<String> shownTitles(BrowserActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ContentCardView) {
                titles.add(ActionCellLayout.getTitleLayout(((ContentCardView) list.getChildAt(i)).layout).text);
            }
        }
        return titles;
    }
}
