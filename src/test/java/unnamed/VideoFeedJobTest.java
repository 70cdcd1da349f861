package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.recommendations.views.NewsVideoContainerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video feed from the program's start (src/test/resources/news-video: a sport article and a
 * video in the video category): the video tab shows the video's card, naming its publisher and
 * loading the publisher's logo, and a tap on it opens the
 * video's page with its title over the reactions and Share; Share lists the QR code first, then
 * the apps that take a shared text, and the app picked gets the video's address.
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
    public void videoCardOpensTheVideoPageWhoseShareSendsItsAddress() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "VIDEO")));
        NewsFeedJobTest.tab(activity, "VIDEO").performClick();
        await(() -> videoCard() != null);
        assertNotEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        // The line over the player names the publisher; the round logo loads the publisher's logo.
        assertEquals("Field Notes", ((TextView) videoCard().findViewById(R.id.title)).getText().toString());
        // The player's frame takes the video's 640 x 360.
        ViewGroup.LayoutParams frame = ((NewsVideoContainerView) videoCard().findViewById(R.id.video_container)).getPlayerContainer().getLayoutParams();
        assertEquals("640x360", frame.width + "x" + frame.height);
        await(() -> requestedImages().contains("http://news.service.example/logo/p2.png"));
        videoCard().performClick();
        await(() -> videoPageTitle() != null);
        assertEquals("Goal of the week", videoPageTitle().getText().toString());
        // While the video's page shows, the status bar is opaque black.
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        // The usage statistics count a video article opened.
        assertEquals(1, OspStatsProvider.instance.getCounters().get(81));

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.messages";
        app.activityInfo.name = "com.example.messages.Send";
        app.nonLocalizedLabel = "Messages";
        Intent send = new Intent(Intent.ACTION_SEND, Uri.parse("http://news.service.example/v/n2.mp4")).setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, app);
        ((View) videoPageTitle().getParent()).findViewById(R.bool.video_detail_share).performClick();
        ProgramStart.idle();
        ListView targets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.bool.share_chooser_list);
        shadowOf(targets).populateItems();
        assertEquals(2, targets.getChildCount());
        assertEquals(activity.getString(R.fraction.share_chooser_qr_code), ((TextView) targets.getChildAt(0).findViewById(R.bool.share_target_label)).getText().toString());
        assertEquals("Messages", ((TextView) targets.getChildAt(1).findViewById(R.bool.share_target_label)).getText().toString());
        shadowOf(targets).performItemClick(1);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.messages.Send", shared.getComponent().getClassName());
        assertEquals("http://news.service.example/v/n2.mp4", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The addresses that the image loader has been asked for and still holds. */
    private static List<String> requestedImages() {
        List<String> uris = new ArrayList<>();
        synchronized (ImageQueue.jobs) {
            for (LoadRequest request : ImageQueue.jobs.keySet()) {
                uris.add(request.uri);
            }
        }
        return uris;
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
