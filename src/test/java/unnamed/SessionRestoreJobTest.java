package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The tabs open when the browser is left come back, with their history, on the next start. */
@RunWith(ProcessStartRunner.class)
public class SessionRestoreJobTest {

    private static WebView webViewOf(Tab tab) {
        return ((BrowserTab) ((WebTab) tab).getView()).webView;
    }

    private static void type(BrowserActivity activity, String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(webViewOf(activity.tabManager.getActiveTab()));
    }

    @Test
    public void openTabsComeBackOnTheNextStart() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        type(activity, "http://first.example/");
        type(activity, "http://second.example/");
        // A link of the page opened in a new tab from its long-press menu.
        WebView page = webViewOf(activity.tabManager.getActiveTab());
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://other.example/"));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ProgramStart.idle();
        ProgramStart.hostLoads(webViewOf(activity.tabManager.getTabs().get(1)));
        assertEquals(2, activity.tabManager.getTabCount());

        // The user leaves the browser and the system ends its process.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
        ReflectionHelpers.setStaticField(AppServices.class, "sessionRestoreState", null);

        BrowserActivity next = ProgramStart.openMainScreen();
        assertEquals(2, next.tabManager.getTabCount());
        Tab current = next.tabManager.getActiveTab();
        assertEquals(next.tabManager.getTabs().get(0), current);
        assertEquals("http://second.example/", current.getUrl());
        assertEquals("http://first.example/", current.getHistory().get(1).getUrl());
        assertEquals("http://other.example/", next.tabManager.getTabs().get(1).getUrl());
        ProgramStart.hostLoads(webViewOf(current));
        assertEquals("http://second.example/", next.omniBar.urlField.getText().toString());
    }
}
