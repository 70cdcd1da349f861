package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

    /**
     * On the publisher's page, its card's follow button follows it: the card shows it followed and the
     * related publishers appear; the follow icon hides them again and the button unfollows.
     */
    @Test
    public void publisherIsFollowedFromItsPage() throws Exception {
        publisherLogoOpensThePublishersPage();
        RecyclerView page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublisherDetailFragment).findFirst().get().getView().findViewById(R.id.feed_recycler);
        await(() -> page.findViewById(R.id.publisher_follow_button) != null && page.findViewById(R.id.publisher_follow_button).isShown());
        TextView button = page.findViewById(R.id.publisher_follow_button);
        assertNull(relatedPublisher(page));
        button.performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.matches("PUT /v1/video/follow/[^/]+/p2")));
        await(() -> relatedPublisher(page) != null);
        assertTrue(page.findViewById(R.id.article_followed_icon).isShown());
        assertEquals("Following", button.getText().toString());
        assertEquals(R.drawable.publisher_collapse, shadowOf(((ImageView) page.findViewById(R.id.publisher_follow_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Daily Bytes", ((TextView) relatedPublisher(page).findViewById(R.id.source_name)).getText().toString());
        page.findViewById(R.id.publisher_follow_icon).performClick();
        await(() -> !page.findViewById(R.id.article_followed_icon).isShown() && relatedPublisher(page) == null);
        button.performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.matches("DELETE /v1/video/follow/[^/]+/p2")));
        assertEquals("Follow", button.getText().toString());
    }

    private static View relatedPublisher(RecyclerView page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildViewHolder(page.getChildAt(i)) instanceof SectionViewHolder) {
                RecyclerView row = (RecyclerView) page.getChildAt(i);
                return row.getChildCount() > 0 ? row.getChildAt(0) : null;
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
}
