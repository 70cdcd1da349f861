package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * A YuppTV hub link (opera://hub/yupp?url=...&reg_url=LOGIN) logs in at YuppTV's login (the local
 * stand-in in CricketApiServer) and opens the partner page of that login in the hub web view.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YuppTvJobTest extends CricketHubRun {
    @Test
    public void yuppTvLogsInAndOpensItsPartnerPage() throws Exception {
        String site = "https://yupptv.example/opera";
        open("opera://hub/yupp?url=" + Uri.encode(site) + "&mame=YuppTV&reg_url="
                + Uri.encode("https://" + CricketApiServer.LOGIN_HOST + "/auth"));
        await(() -> activity.findViewById(R.bool.hub_web_page) != null);
        WebView page = ((HubWebviewWrapper) activity.findViewById(R.bool.hub_web_page)).webView;
        String partnerPage = site + "/partner/" + CricketApiServer.PARTNER + "/user1/yupp1";
        await(() -> partnerPage.equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(server.requests().toString(), server.requests().contains("POST " + CricketApiServer.LOGIN_HOST + "/auth"));
    }
}
