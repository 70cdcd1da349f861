package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * A hub web page's link (opera://hub/web?url=...) opens its URL in the hub web view, under its titled,
 * coloured bar; links off its site open in a browser tab.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HubWebPageJobTest extends CricketHubRun {
    @Test
    public void hubWebPageOpensItsUrlInTheHubWebView() throws Exception {
        String page = "https://games.example/play?level=1";
        open("opera://hub/web?url=" + Uri.encode(page) + "&mame=Games&bar_color=336699");
        await(() -> activity.findViewById(R.bool.hub_web_page) != null);
        HubWebviewWrapper hubView = (HubWebviewWrapper) activity.findViewById(R.bool.hub_web_page);
        assertEquals(page, shadowOf(hubView.webView).getLastLoadedUrl());
        assertEquals("Games", ((TextView) activity.findViewById(R.bool.media_notification_title)).getText().toString());
        assertEquals(0xff336699, ((ColorDrawable) activity.findViewById(R.bool.hub_web_bar).getBackground()).getColor());

        // A link off the page's site is refused in the hub web view and opens in a browser tab.
        String link = "https://news.example/story";
        assertTrue(shadowOf(hubView.webView).getWebViewClient().shouldOverrideUrlLoading(hubView.webView, link));
        await(() -> loading(activity.getWindow().getDecorView(), link) != null);
        ProgramStart.hostLoads(loading(activity.getWindow().getDecorView(), link));
        assertEquals(link, activity.tabManager.getActiveTab().getUrl());
        assertEquals(page, shadowOf(hubView.webView).getLastLoadedUrl());
    }

    /** The web view in the window that was asked to load url. */
    static WebView loading(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(shadowOf((WebView) view).getLastLoadedUrl()) ? (WebView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = loading(((ViewGroup) view).getChildAt(i), url);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
