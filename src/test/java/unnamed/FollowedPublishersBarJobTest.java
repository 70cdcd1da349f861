package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The bar of followed publishers from the program's start (src/test/resources/news-video with its
 * publishers.json): the user follows Daily Bytes, so the video tab starts with the bar of followed
 * publishers, and its first cell opens the followed videos.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class FollowedPublishersBarJobTest {
    private NewsBackendServer server;
    private BrowserActivity activity;

    @Before
    public void openStartPage() throws Exception {
        server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-video"));
        // The user already follows Daily Bytes: device1 is the first device id this backend hands out.
        HttpURLConnection follow = (HttpURLConnection) new URL(server.baseUrl() + "/v1/video/follow/device1/p1").openConnection();
        follow.setRequestMethod("PUT");
        assertEquals(200, follow.getResponseCode());
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void barOfFollowedPublishersOpensTheirVideos() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "VIDEO")));
        NewsFeedJobTest.tab(activity, "VIDEO").performClick();
        await(() -> barCell(PublisherHolder.class) != null && barCell(PublishActionHolder.class) != null);
        assertEquals("Daily Bytes", ((TextView) barCell(PublisherHolder.class).findViewById(R.id.source_name)).getText().toString());

        barCell(PublishActionHolder.class).performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoFeedFragment));
    }

    /** A cell of the followed publishers' bar (the horizontal list in the video feed). */
    private View barCell(Class<?> holderType) {
        RecyclerView list = NewsFeedJobTest.currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof HorizontalCardsViewHolder) {
                RecyclerView bar = ((HorizontalCardsViewHolder) list.getChildViewHolder(list.getChildAt(i))).cardsRecyclerView;
                for (int j = 0; j < bar.getChildCount(); j++) {
                    if (holderType.isInstance(bar.getChildViewHolder(bar.getChildAt(j)))) {
                        return bar.getChildAt(j);
                    }
                }
            }
        }
        return null;
    }
}
