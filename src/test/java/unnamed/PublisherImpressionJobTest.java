package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * From the program's start, the publisher card the feed shows (src/test/resources/news-publisher)
 * is reported once to the feed statistics, though the feed, fetched again when the user comes back
 * to the main screen, shows it anew.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class PublisherImpressionJobTest {
    private BrowserActivity activity;

    @Test
    public void publisherShownInTheFeedIsReportedOnce() throws Exception {
        NewsBackendServer server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-publisher"));
        try {
            activity = ProgramStart.openMainScreen();
            await(() -> card() != null && card().shown);
            PublisherModel first = card();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
            await(() -> card() != null && card() != first && card().shown);

            List<LogEvent> reported = AppServices.getStreamManager().getNewsFeed().feedController.pendingInfoEvents;
            assertEquals(1, reported.stream().filter(e -> e instanceof PublisherImpressionEvent).count());
            assertEquals("p1", ((PublisherImpressionEvent) reported.get(0)).publisherId);
        } finally {
            server.stop();
        }
    }

    /** The model of the publisher card the feed shows. */
    private PublisherModel card() {
        android.support.v7.widget.RecyclerView list = NewsFeedJobTest.currentList(activity);
        View button = list == null ? null : list.findViewById(R.id.publisher_follow_button);
        return button == null ? null : ((PublisherHolder) list.findContainingViewHolder(button)).item;
    }
}
