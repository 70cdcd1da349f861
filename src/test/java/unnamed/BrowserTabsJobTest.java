package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Tabs and their history from the program's start: a link's long-press menu opens it in a new
 * (or private) tab behind this one and a bar offers to switch to it (one bar at a time), the tab
 * list switches to it, its close button closes it; Back on a tab opened from a link closes it and
 * shows its opener; private visits and their logins stay out of the history and the WebView's
 * database; the bottom bar's back and forward move
 * through the visited entries; the start page drops the tab's cached thumbnails.
 */
@RunWith(ProcessStartRunner.class)
public class BrowserTabsJobTest {
    private BrowserActivity activity;

    @Before
    public void openMainScreenAfterSetup() {
        activity = ProgramStart.openMainScreen();
    }

    private static WebView webViewOf(Tab tab) {
        return ((BrowserTab) ((WebTab) tab).getView()).webView;
    }

    private void type(String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(webViewOf(activity.tabManager.getActiveTab()));
    }

    /** Long-presses a link on the current page and picks an entry of the link menu. */
    private void longPressLink(String url, int entry) {
        WebView page = webViewOf(activity.tabManager.getActiveTab());
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        // The WebView host hands a long press to the view's long-click listener.
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        ProgramStart.idle();
    }

    /** Opens the tab list (the menu's tabs entry) and picks a tab. */
    private void pickTab(int index) {
        EventBus.post(ItemType.three);
        ProgramStart.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ProgramStart.idle();
    }

    private Button bottomButton(int label) {
        android.view.ViewGroup bar = activity.findViewById(R.id.bottom_navigation_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Button button = (Button) bar.getChildAt(i);
            if (button.getText().toString().equals(activity.getString(label))) {
                return button;
            }
        }
        throw new AssertionError("no button " + activity.getString(label));
    }

    @Test
    public void secondTabOpensSwitchesAndCloses() {
        type("http://first.example/");
        Tab first = activity.tabManager.getActiveTab();

        longPressLink("http://second.example/", 0);
        assertEquals(2, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.getActiveTab());
        Tab second = activity.tabManager.getTabs().get(1);
        assertEquals("http://second.example/", shadowOf(webViewOf(second)).getLastLoadedUrl());

        pickTab(1);
        assertSame(second, activity.tabManager.getActiveTab());
        ProgramStart.hostLoads(webViewOf(second));
        assertEquals("http://second.example/", activity.omniBar.urlField.getText().toString());

        // The tab list's button closes the tab in front.
        EventBus.post(ItemType.three);
        ProgramStart.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ProgramStart.idle();
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.getActiveTab());
        assertEquals("http://first.example/", activity.omniBar.urlField.getText().toString());
    }

    @Test
    public void linkOpenedBehindShowsABarThatSwitchesToIt() {
        type("http://first.example/");
        longPressLink("http://second.example/", 0);
        Tab second = activity.tabManager.getTabs().get(1);
        android.widget.TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.fraction.tab_opened), text.getText().toString());
        // A second link opened behind: its bar waits until the first one goes.
        longPressLink("http://third.example/", 0);

        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ProgramStart.idle();
        assertSame(second, activity.tabManager.getActiveTab());
        // The first bar slides away, then the waiting one shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ProgramStart.idle();
        assertEquals("http://third.example/", shadowOf(webViewOf(activity.tabManager.getActiveTab())).getLastLoadedUrl());
    }

    @Test
    public void startPageDropsTheTabsCachedThumbnails() {
        type("http://first.example/");
        Tab tab = activity.tabManager.getActiveTab();
        TabThumbnailManager thumbnails = com.opera.android.browser.BrowserFragment.getTabContext(activity.getBrowserFragment());
        thumbnails.smallCache.buffers.put(tab.hashCode(), NativeImageFactory.fromBytes(new byte[] {1}));
        thumbnails.bitmapCache.buffers.put(tab.hashCode(), NativeImageFactory.fromBytes(new byte[] {1}));
        type("http://second.example/");
        assertTrue(thumbnails.smallCache.contains(tab));

        bottomButton(R.string.bottom_bar_home).performClick();
        ProgramStart.hostLoads(webViewOf(tab));
        assertFalse(thumbnails.smallCache.contains(tab));
        assertFalse(thumbnails.bitmapCache.contains(tab));
    }

    @Test
    public void backOnATabOpenedFromALinkReturnsToItsOpener() {
        type("http://first.example/");
        Tab first = activity.tabManager.getActiveTab();
        longPressLink("http://second.example/", 0);
        pickTab(1);
        ProgramStart.hostLoads(webViewOf(activity.tabManager.getActiveTab()));

        activity.onBackPressed();
        ProgramStart.idle();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.getActiveTab());
        assertEquals("http://first.example/", activity.omniBar.urlField.getText().toString());
    }

    /** The WebView's database as the host keeps it: the HTTP-auth logins handed to it stay. */
    @Implements(WebViewDatabase.class)
    public static class LoginDatabase {
        static final List<String> logins = new ArrayList<>();

        @Implementation
        protected static WebViewDatabase getInstance(Context context) {
            return new WebViewDatabase() {
                @Override public void setHttpAuthUsernamePassword(String host, String realm, String user, String password) {
                    logins.add(host + ":" + user);
                }
                @Override public String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
                @Override public boolean hasHttpAuthUsernamePassword() { return !logins.isEmpty(); }
                @Override public void clearHttpAuthUsernamePassword() { logins.clear(); }
                @Override public boolean hasUsernamePassword() { return false; }
                @Override public void clearUsernamePassword() {}
                @Override public boolean hasFormData() { return false; }
                @Override public void clearFormData() {}
            };
        }
    }

    @Test
    @Config(shadows = LoginDatabase.class)
    public void privateTabLeavesNoHistoryNorLogin() {
        type("http://first.example/");
        longPressLink("http://secret.example/", 1);
        Tab secret = activity.tabManager.getTabs().get(1);
        assertEquals(PrivacyMode.Private, secret.getPrivacyMode());
        pickTab(1);
        ProgramStart.hostLoads(webViewOf(secret));
        assertEquals("http://secret.example/", secret.getUrl());

        // The history is the process's, kept across this class's tests: only the private visit is looked for.
        List<String> visited = new ArrayList<>();
        FileHistoryManager.getInstance().getEntries().forEach(entry -> visited.add(entry.url));
        assertTrue(visited.contains("http://first.example/"));
        assertFalse(visited.contains("http://secret.example/"));

        // A login the private page asks for lets the page in but is not kept.
        List<String> answers = new ArrayList<>();
        shadowOf(webViewOf(secret)).getWebViewClient().onReceivedHttpAuthRequest(webViewOf(secret), new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answers.add(user + "/" + password);
            }
        }, "secret.example", "Members");
        ProgramStart.idle();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_title)).setText("ann");
        ((EditText) login.findViewById(R.id.edit_content)).setText("pw");
        assertTrue(login.findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();
        assertEquals(java.util.Arrays.asList("ann/pw"), answers);
        assertEquals(new ArrayList<String>(), LoginDatabase.logins);
    }

    @Test
    public void backAndForwardMoveThroughVisitedEntries() {
        type("http://first.example/");
        type("http://second.example/");
        Tab tab = activity.tabManager.getActiveTab();
        WebView page = webViewOf(tab);

        bottomButton(R.string.bottom_bar_back).performClick();
        ProgramStart.idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        hostShowsCurrentEntry(page);
        assertEquals("http://first.example/", tab.getUrl());
        assertEquals("http://first.example/", activity.omniBar.urlField.getText().toString());

        bottomButton(R.string.bottom_bar_forward).performClick();
        ProgramStart.idle();
        hostShowsCurrentEntry(page);
        assertEquals("http://second.example/", tab.getUrl());
        assertEquals("http://second.example/", activity.omniBar.urlField.getText().toString());
        assertFalse(tab.canGoForward());
    }

    /** The host shows the history entry it moved to and calls the page's clients for it. */
    private static void hostShowsCurrentEntry(WebView page) {
        String url = page.getUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().doUpdateVisitedHistory(page, url, true);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        ProgramStart.idle();
    }

    /**
     * The tabs pause and resume with the main screen, and the one in front pauses and resumes the
     * page hosts; switching tabs while the screen is in front pauses and resumes them too.
     */
    @Test
    public void pageHostsPauseWithTheScreenAndOnATabSwitch() {
        type("http://first.example/");
        longPressLink("http://second.example/", 0);
        List<String> calls = new ArrayList<>();
        activity.getBrowserFragment().addHost((BrowserHost) java.lang.reflect.Proxy.newProxyInstance(
                BrowserHost.class.getClassLoader(), new Class<?>[] {BrowserHost.class}, (host, method, args) -> {
                    if (method.getName().equals("onPause") || method.getName().equals("onResume")) {
                        calls.add(method.getName());
                    }
                    return method.getName().equals("getTabManager") ? RenderBackend.OBML
                            : method.getName().equals("isActive") ? Boolean.FALSE : null;
                }));

        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();
        assertEquals(java.util.Arrays.asList("onPause", "onResume"), calls);
        // Coming back opens no tab: the session counts the live tabs.
        assertEquals(2, activity.tabManager.getTabCount());

        pickTab(1);
        assertEquals(java.util.Arrays.asList("onPause", "onResume", "onPause", "onResume"), calls);
    }
}
