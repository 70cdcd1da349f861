package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.opera.android.settings.AdblockButton;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Ad-block from the program's start: with the ad blocking switch of the data-savings screen on, the
 * page client refuses the requests that the pushed rule list matches (an empty response) and lets
 * the others through; with the setting off, nothing is refused.
 */
@RunWith(ProcessStartRunner.class)
public class AdBlockJobTest {
    private static final String LIST = "{ hosts: [\"ads.example\"],"
        + " list: { byHost: { \"news.example\": [\"https://news.example/ads/*\"] } } }";

    /** A subresource request of the page, as the WebView host hands it to the client. */
    static WebResourceRequest request(String url, String accept) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Accept", accept); }
        };
    }

    static boolean refused(WebView page, String url, String accept) throws IOException {
        WebResourceResponse response = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(url, accept));
        if (response == null) {
            return false;
        }
        assertEquals(-1, response.getData().read());
        return true;
    }

    @Test
    public void requestMatchingARuleIsRefusedWhileAnotherPasses() throws IOException {
        // The list the server pushed in an earlier run, saved as its loader saves it: the record
        // (type 0, version, length) around the list (length, bytes).
        byte[] list = LIST.getBytes("UTF-8");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.writeByte(0);
        out.writeInt(1);
        out.writeInt(4 + list.length);
        out.writeInt(list.length);
        out.write(list);
        DiskCache.write(StorageType.GENERAL, "adblock", file.toByteArray());

        // Menu -> settings -> data savings (on: AUTO, the default) -> the ad blocking switch, back.
        BrowserActivity activity = SettingsScreens.open();
        SettingsScreens.click(activity, R.bool.data_saving_settings);
        AdblockButton adBlocking = activity.findViewById(R.id.data_savings_pref_ad_blocking);
        adBlocking.switchButton.performClick();
        activity.onBackPressed();
        activity.onBackPressed();
        ProgramStart.idle();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://news.example/today");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        ProgramStart.hostLoads(page);

        assertEquals(true, refused(page, "https://cdn.ads.example/banner.png", "image/webp"));
        assertEquals(true, refused(page, "https://news.example/ads/slot.js", "*/*"));
        assertEquals(false, refused(page, "https://news.example/logo.png", "image/webp"));

        // The switch turned off again (from anywhere: the setting is read per request).
        AppSettingsHolder.getSettingsManager().setAdBlocking(false);
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request("https://cdn.ads.example/banner.png", "image/webp")));
    }
}
