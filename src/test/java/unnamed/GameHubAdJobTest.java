package unnamed;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The game hub's ads from the program's start: with the ad server's config naming two "Game-Hub"
 * placements (one big, one small), a game opened from a hub link fetches each placement's ad once
 * the game's page loads and shows both in the feed under the game (AdViewConfig's large and small
 * generic cards).
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class GameHubAdJobTest {
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":[{\"name\":\"Game-Hub\",\"data\":\"" + ArticleAdJobTest.base64(
            "{\"pids\":[{\"pid\":\"game-1\"},{\"pid\":\"game-2\",\"style\":\"small\"}]}") + "\"}]}";

    private LocalAdServer ads;

    @Before
    public void startServer() throws Exception {
        ads = new LocalAdServer(FeedAdJobTest.trustBoth());
        ads.config = CONFIG;
        ads.ad = FeedAdJobTest.AD;
    }

    @After
    public void stopServer() {
        ads.close();
    }

    @Test
    public void gameShowsTheGameHubAdsUnderIt() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdConfigJobTest.waitFor(ads, "the config kept", () -> CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));
        CricketHubRun.open(activity, "opera://hub/game?url=" + Uri.encode("https://games.example/quiz") + "&mame=Quiz");
        ProgramStart.hostLoads(((HubWebviewWrapper) activity.findViewById(R.bool.hub_web_page)).webView);

        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.placeholder_webview_content);
        AdConfigJobTest.waitFor(ads, "both ads", () -> AdConfigJobTest.requested(ads, "/fetch?pid=game-1&")
                && AdConfigJobTest.requested(ads, "/fetch?pid=game-2&"));
        List<String> ad = Arrays.asList("Play the new game", "Free to play", "Install now");
        AdConfigJobTest.waitFor(ads, "both shown", () -> CricketHubRun.rows(feed).equals(Arrays.asList(Arrays.asList(), ad, ad)));
    }
}
