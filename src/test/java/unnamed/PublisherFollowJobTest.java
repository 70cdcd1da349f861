package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * From the program's start, a publisher the feed shows (src/test/resources/news-publisher: an
 * article and a publisher entry) is followed with its card's follow button: the news backend gets
 * the follow for the user and the program's followed publishers hold it.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class PublisherFollowJobTest {
    private NewsBackendServer server;
    private BrowserActivity activity;

    @Before
    public void openStartPage() throws Exception {
        server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-publisher"));
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void publisherInTheFeedIsFollowed() throws Exception {
        NewsFeedJobTest.await(() -> followButton() != null);
        followButton().performClick();
        NewsFeedJobTest.await(() -> server.requests().stream().anyMatch(r -> r.matches("PUT /v1/video/follow/[^/]+/p1")));
        PublisherStore followed = AppServices.getStreamManager().getNewsFeed().streamManager;
        NewsFeedJobTest.await(() -> followed.publishers != null
                && followed.publishers.stream().anyMatch(p -> p.id.equals("p1")));
        assertEquals("Following", ((TextView) followButton().findViewById(R.bool.publisher_follow_label)).getText().toString());
    }

    private View followButton() {
        android.support.v7.widget.RecyclerView list = NewsFeedJobTest.currentList(activity);
        return list == null ? null : list.findViewById(R.id.publisher_follow_button);
    }
}
