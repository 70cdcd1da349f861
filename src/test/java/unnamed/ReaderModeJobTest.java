package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.view.View;
import android.webkit.WebView;

import com.opera.android.bar.badge.OmniBadgeButton;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Reader mode from the program's start: a feed article opens on its publisher's page, the omnibar's
 * badge offers its reader (transcoded) form, and a tap switches the tab to it. (Back again is the
 * same switch; under Robolectric the new page cannot restore the tab's history, as its WebView
 * reads only its own state bundles, so the entry is renumbered and its record carried over.)
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class ReaderModeJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Taps the badge; the tab's page for the other form loads (the WebView host plays it).
     */
    private static WebView tapAndLoad(BrowserActivity activity) {
        activity.omniBar.badgeButton.performClick();
        ProgramStart.idle();
        WebView page = ((BrowserTab) ((WebTab) activity.tabManager.getActiveTab()).view).webView;
        ProgramStart.hostLoads(page);
        return page;
    }

    @Test
    public void theBadgeSwitchesAnArticleToReaderMode() throws Exception {
        server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-reader"));
        BrowserActivity activity = ProgramStart.openMainScreen();
        await(() -> shownTitles(activity).size() == 1);
        for (int i = 0; i < currentList(activity).getChildCount(); i++) {
            if (currentList(activity).getChildAt(i) instanceof ContentCardView) {
                currentList(activity).getChildAt(i).performClick();
            }
        }
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        await(() -> "http://daily-sport.example/a/n1".equals(shadowOf(page).getLastLoadedUrl()));
        ProgramStart.hostLoads(page);

        OmniBadgeButton badge = activity.omniBar.badgeButton;
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(BadgeType.ReaderModeOn, badge.getBadgeType());
        WebView reader = tapAndLoad(activity);
        assertTrue(shadowOf(reader).getLastLoadedUrl().startsWith(server.baseUrl() + "/news/detail/n1?"));
        assertEquals(BadgeType.ReaderModeOff, badge.getBadgeType());
    }
}
