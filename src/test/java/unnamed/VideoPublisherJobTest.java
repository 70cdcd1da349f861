package unnamed;

import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A video's publisher from the program's start (src/test/resources/news-video: the video comes
 * from Field Notes): the publisher's logo on the video card opens the publisher's page.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class VideoPublisherJobTest {
    private NewsBackendServer server;
    private BrowserActivity activity;

    @Before
    public void openStartPage() throws Exception {
        server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-video"));
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void publisherLogoOpensThePublishersPage() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "VIDEO")));
        NewsFeedJobTest.tab(activity, "VIDEO").performClick();
        await(() -> videoCard() != null);
        videoCard().findViewById(R.id.logo).performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PublisherDetailFragment));
    }

    private View videoCard() {
        RecyclerView list = NewsFeedJobTest.currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NewsVideoViewHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
