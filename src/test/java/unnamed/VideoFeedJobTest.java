package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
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
 * video's page with its title over the reactions and Share.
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
        // The usage statistics count a video article opened.
        assertEquals(1, OspManager2.instance.getCounters().get(81));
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
