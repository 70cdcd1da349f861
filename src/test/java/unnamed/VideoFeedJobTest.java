package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v4.app.Fragment;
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
 * The video feed from the program's start (src/test/resources/news-video: a sport article and a
 * video in the video category): the video tab shows the video's card, and a tap on it opens the
 * video's page with its title over the reactions and Share; with a followed publisher (of
 * publishers.json) the tab starts with the bar of followed publishers.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class VideoFeedJobTest {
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
    public void videoCardOpensTheVideoPage() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "VIDEO")));
        NewsFeedJobTest.tab(activity, "VIDEO").performClick();
        await(() -> videoCard() != null);
        videoCard().performClick();
        await(() -> videoPageTitle() != null);
        assertEquals("Goal of the week", videoPageTitle().getText().toString());
    }

    /**
     * The user follows a publisher (from another device: the test asks the backend itself), so the
     * video tab starts with the bar of followed publishers; its first cell opens the followed videos.
     */
    @Test
    public void publisherBarOpensTheFollowedVideos() throws Exception {
        await(() -> NewsFeedPrefs.getUserId() != null);
        HttpURLConnection follow = (HttpURLConnection) new URL(server.baseUrl() + "/v1/video/follow/"
                + NewsFeedPrefs.getUserId() + "/p1").openConnection();
        follow.setRequestMethod("PUT");
        assertEquals(200, follow.getResponseCode());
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

    private View videoCard() {
        RecyclerView list = NewsFeedJobTest.currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NewsVideoViewHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private TextView videoPageTitle() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoDetailFragment && fragment.getView() != null) {
                return (TextView) fragment.getView().findViewById(R.bool.media_notification_title);
            }
        }
        return null;
    }
}
