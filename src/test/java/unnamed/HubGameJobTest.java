package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.hub.internal.web.HubWebviewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * A hub game's link (opera://hub/game?url=...) opens the game in the hub web view, with the game's
 * script interface (GameJsApi) and the game hub's feed container under the page.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HubGameJobTest extends CricketHubRun {
    @Test
    public void hubGameOpensInTheHubWebView() throws Exception {
        String game = "https://games.example/cricket-quiz";
        open("opera://hub/game?url=" + Uri.encode(game) + "&mame=Quiz");
        await(() -> activity.findViewById(R.bool.hub_web_page) != null);
        WebView page = ((HubWebviewWrapper) activity.findViewById(R.bool.hub_web_page)).webView;
        assertEquals(game, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("GameJsApi") instanceof GameJsInterface);
        assertTrue(page.getParent() instanceof WebViewContainer);
    }
}
