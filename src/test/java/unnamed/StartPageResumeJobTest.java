package unnamed;

import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.shownTitles;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Coming back to the main screen with the start page in front, from the program's start (see
 * NewsFeedJobTest for the backend): the start page's feed is fetched again, as a refresh.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class StartPageResumeJobTest {
    @Test
    public void comingBackToTheStartPageRefreshesItsFeed() throws Exception {
        NewsBackendServer server = NewsFeedJobTest.startBackend();
        try {
            BrowserActivity activity = ProgramStart.openMainScreen();
            await(() -> shownTitles(activity).size() == 2);
            String refresh = "GET /v1/news/category/sport?action=refresh";
            long refreshes = server.requests().stream().filter(refresh::equals).count();

            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
            await(() -> server.requests().stream().filter(refresh::equals).count() == refreshes + 1);
        } finally {
            server.stop();
        }
    }
}
