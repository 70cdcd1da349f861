package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.snackbar.SnackbarLayout;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Reader mode from the program's start: a feed article opens on its publisher's page, the omnibar's
 * badge offers its reader (transcoded) form, a tap switches the tab to it (the second enable offers
 * the reader mode tip), and another tap back to the publisher's page.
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
    public void theBadgeSwitchesAnArticleToReaderModeAndBack() throws Exception {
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

        // Reader mode was turned on once before: the second enable offers the tip.
        AppContext.getPreferences(PreferenceCategory.GENERAL).edit().putInt("reader_mode_enabled_count", 1).apply();
        OmniBadgeButton badge = activity.omniBar.badgeButton;
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(BadgeType.ReaderModeOff, badge.getBadgeType());
        WebView reader = tapAndLoad(activity);
        assertTrue(shadowOf(reader).getLastLoadedUrl().startsWith(server.baseUrl() + "/news/detail/n1?"));
        assertEquals(BadgeType.ReaderModeOn, badge.getBadgeType());
        assertEquals(2, BadgeController.getEnabledCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SnackbarLayout snackbar = activity.snackbarQueue.layout;
        assertTrue(snackbar.showing);
        assertEquals(activity.getString(R.string.reader_mode_tip), snackbar.items.peek().message);

        WebView original = tapAndLoad(activity);
        assertEquals("http://daily-sport.example/a/n1", shadowOf(original).getLastLoadedUrl());
        assertEquals(BadgeType.ReaderModeOff, badge.getBadgeType());
        // The usage statistics count both taps on the reader mode badge.
        assertEquals(2, OspStatsProvider.instance.getCounters().get(65));
    }
}
