package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The "Article-Related" ad from the program's start: with the ad server's config naming it beside
 * "Feed-others", an article opened from the feed fetches the placement's ad (here another ad than
 * the feed's), and Back to the start page shows it in the row right after that article; an
 * article marked not interested while its page shows gets none.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class RelatedArticleAdJobTest {
    private static final String CONFIG = "{\"ret\":\"ok\",\"dat\":["
            + "{\"name\":\"Feed-others\",\"data\":\"" + ArticleAdJobTest.base64("{\"fixed\":[{\"position\":2,\"pid\":\"feed-1\"}]}") + "\"},"
            + "{\"name\":\"Article-Related\",\"data\":\"" + ArticleAdJobTest.base64("{\"fixed\":[{\"position\":1,\"pid\":\"related-1\"}]}") + "\"}]}";
    private static final String RELATED_TITLE = "Read more on the cup";
    private static final String RELATED_AD = FeedAdJobTest.AD.replace("Play the new game", RELATED_TITLE).replace("d-2", "d-5");

    private NewsBackendServer news;
    private LocalAdServer ads;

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
    public void readArticleGetsTheRelatedAdAfterItAndAnIgnoredOneNone() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdConfigJobTest.waitFor(ads, "the config kept", () -> CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));
        await(() -> shownTitles(activity).size() == 2);
        ads.ad = RELATED_AD;

        // Marked not interested (its card's ✕, the sheet's send) while its page shows: no ad for it.
        WebView page = open(activity, "Marathon sets a record");
        AdConfigJobTest.waitFor(ads, "the related fetch", () -> AdConfigJobTest.requested(ads, "/fetch?pid=related-1&"));
        notInterested(activity, "Marathon sets a record");
        back(activity, page);
        await(() -> rowTexts(activity).size() == 2);
        assertEquals("[[], [0, 0, ✕, Local team wins the cup]]", rowTexts(activity).toString());

        // Read and back: the related ad in the row right after the article.
        open(activity, "Local team wins the cup");
        back(activity, page);
        AdConfigJobTest.waitFor(ads, "the related ad after the article", () -> {
            List<String> rows = rowTexts(activity);
            int article = indexOf(rows, "Local team wins the cup");
            return article >= 0 && article + 1 < rows.size() && rows.get(article + 1).contains(RELATED_TITLE);
        });
    }

    /** Taps the article's card and lets the WebView host load the page it opens. */
    private static WebView open(BrowserActivity activity, String title) {
        row(activity, title).performClick();
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.findViewById(R.bool.webview_container));
        ProgramStart.hostLoads(page);
        assertTrue(AppServices.getTabManager().getActiveTab().getUrl().startsWith("http"));
        return page;
    }

    /** Back, with the WebView host stepping back in its history and calling the page's clients. */
    private static void back(BrowserActivity activity, WebView page) {
        activity.onBackPressed();
        ProgramStart.idle();
        String url = page.getUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.doUpdateVisitedHistory(page, url, false);
        client.onPageFinished(page, url);
        ProgramStart.idle();
        assertEquals("operaui://startpage", AppServices.getTabManager().getActiveTab().getUrl());
    }

    /** The card's ✕ opens the "not interested" sheet; its first section's button sends it. */
    private static void notInterested(BrowserActivity activity, String title) {
        withText(row(activity, title), "✕").performClick();
        ProgramStart.idle();
        ViewGroup sections = activity.findViewById(R.id.feedback_sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof Button) {
                sections.getChildAt(i).performClick();
                break;
            }
        }
        ProgramStart.idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int indexOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Each row's texts (a card's drawn title included), top to bottom. */
    private static List<String> rowTexts(BrowserActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            List<String> texts = FeedAdJobTest.texts(child, new ArrayList<>());
            if (child instanceof ContentCardView) {
                texts.add(ActionCellLayout.getTitleLayout(((ContentCardView) child).layout).text);
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    private static View row(BrowserActivity activity, String title) {
        return currentList(activity).getChildAt(indexOf(rowTexts(activity), title));
    }
}
