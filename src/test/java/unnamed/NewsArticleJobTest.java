package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * An article of the start page's feed opens, from the program's start (see NewsFeedJobTest for
 * the backend): its detail page loads in the tab and its related articles (the other articles of
 * its category) are fetched for it.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class NewsArticleJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void articleOpensWithItsRelatedArticles() throws Exception {
        server = NewsFeedJobTest.startBackend();
        BrowserActivity activity = ProgramStart.openMainScreen();
        await(() -> shownTitles(activity).size() == 2);
        assertEquals("Local team wins the cup", shownTitles(activity).get(0));
        RecyclerView list = currentList(activity);
        FeedArticle article = ((NewsItemModel) ((ItemAdapter) list.getAdapter()).items.getItems()
                .get(list.getChildAdapterPosition(list.getChildAt(1)))).item;
        assertEquals("n1", article.newsId);
        list.getChildAt(1).performClick();

        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.baseUrl() + "/news/detail/n1?"));
        await(() -> article.getChildren() != null);
        List<CityItem> related = article.getChildren();
        assertEquals(1, related.size());
        assertEquals("Marathon sets a record", ((FeedArticle) related.get(0)).title);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/related/n1?")));
    }
}
