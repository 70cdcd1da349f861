package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The main browser screen as the launcher opens it once setup is over: toolbar, start page and
 * bottom bar show (on a tablet, no bottom bar), the omnibar shows its hint over the start page, an address typed in the
 * omnibar loads in the current tab, with the loading view (for Facebook, its panel) over it until it is in (and goes to a
 * device held over NFC), a page loaded once opened
 * articles asked for it offers the news bar, and pulling the page down past its top reloads it,
 * and the reloaded page stays. The usage statistics count the browser's coming back to the
 * foreground and a page video's leaving fullscreen.
 */
@RunWith(ProcessStartRunner.class)
public class MainScreenJobTest {
    private BrowserActivity activity;

    @Before
    public void openMainScreenAfterSetup() {
        // A device with NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        activity = ProgramStart.openMainScreen();
    }

    @Test
    public void mainScreenShowsToolbarStartPageAndBottomBar() {
        assertTrue(activity.findViewById(R.id.toolbar_container).isShown());
        assertTrue(activity.getOmniBar().isShown());
        assertTrue(activity.getStartPage().view.isShown());
        assertTrue(activity.findViewById(R.id.bottom_navigation_bar).isShown());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void onATabletTheMainScreenHasNoBottomBar() {
        assertTrue(activity.getOmniBar().isShown());
        assertFalse(activity.findViewById(R.id.bottom_navigation_bar).isShown());
    }

    @Test
    public void comingBackToTheForegroundIsCounted() {
        long before = OspStatsProvider.instance.getCounters().get(76);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
        ProgramStart.idle();
        assertEquals(before + 1, OspStatsProvider.instance.getCounters().get(76));
    }

    @Test
    public void aPageVideoLeavingFullscreenIsCounted() {
        long before = OspStatsProvider.instance.getCounters().get(47);
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onShowCustomView(new View(activity), () -> { });
        ProgramStart.idle();
        chrome.onHideCustomView();
        ProgramStart.idle();
        assertEquals(before + 1, OspStatsProvider.instance.getCounters().get(47));
    }

    @Test
    public void typedUrlLoadsInCurrentTab() {
        Tab current = activity.tabManager.getActiveTab();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://www.example.com/page");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(current, activity.tabManager.getActiveTab());
        assertEquals(1, activity.tabManager.getTabCount());
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        assertEquals("http://www.example.com/page", shadowOf(page).getLastLoadedUrl());
        // While the page loads, the loading view shows the site's icon; it goes once the page is in.
        ViewGroup loading = activity.findViewById(R.id.loading_view);
        assertTrue(loading.isShown() && loading.getChildCount() == 1);
        ProgramStart.hostLoads(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShown());
        assertEquals("http://www.example.com/page", current.getUrl());
        assertFalse(activity.getStartPage().view.isShown());
        assertEquals("http://www.example.com/page", activity.omniBar.urlField.getText().toString());

        // Android asks for the message to beam when a device is held over this one.
        NdefMessage beamed = shadowOf(NfcAdapter.getDefaultAdapter(activity)).getNdefPushMessageCallback().createNdefMessage(null);
        assertEquals("http://www.example.com/page", new String(beamed.getRecords()[0].getType()));
    }

    @Test
    public void aTypedFacebookAddressLoadsBehindTheFacebookPanelThatGoesOnceThePageIsIn() {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://m.facebook.com/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ViewGroup loading = activity.findViewById(R.id.loading_view);
        assertTrue(loading.isShown());
        assertEquals(activity.getString(R.string.loading_facebook), ((TextView) loading.getChildAt(0)).getText().toString());
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShown());
    }

    @Test
    public void pageLoadedOnceOpenedArticlesAskedForItOffersTheNewsBar() {
        // Enough opened articles asked for the offer (the main screen counts them).
        NewsBarManager.getInstance().setShouldShowDialog(true);
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://www.example.com/page");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(activity.getString(R.string.news_bar_prompt_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(NewsBarManager.getInstance().shouldShowDialog());
    }

    @Test
    public void omnibarShowsItsHintOverTheStartPage() {
        assertEquals("", activity.omniBar.urlField.getText().toString());
        assertEquals(activity.getString(R.string.omnibar_hint), activity.omniBar.urlField.getHint().toString());
    }

    @Test
    public void pullingThePageDownReloadsItAndThePageStays() {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://www.example.com/news");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        ProgramStart.hostLoads(page);

        long start = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The WebView host scrolls the page by the drag; past its top the pull goes to the spinner.
        ((PullToRefreshWebView) page).overScrollBy(0, -400, 0, 0, 0, 2000, 0, 0, true);
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 100, 500, 0));
        ProgramStart.idle();

        assertEquals(1, shadowOf(page).getReloadInvocations());

        // The host reloads the same entry: its start and finish, with no new history item.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://www.example.com/news", null);
        client.doUpdateVisitedHistory(page, "http://www.example.com/news", true);
        client.onPageFinished(page, "http://www.example.com/news");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(page, ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertEquals("http://www.example.com/news", activity.tabManager.getActiveTab().getUrl());
    }
}
