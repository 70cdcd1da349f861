package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.MiniActivity;
import com.opera.android.settings.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The main browser screen as the launcher opens it once setup is over: toolbar, start page and
 * bottom bar show, and an address typed in the omnibar loads in the current tab.
 */
@RunWith(ProcessStartRunner.class)
public class MainScreenJobTest {
    private BrowserActivity activity;

    @Before
    public void openMainScreenAfterSetup() {
        // What the setup steps store once done (SetupActivity.createNextFragment reads these).
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        settings.putBoolean("install_fragment_shown", true);
        settings.putBoolean("eula_accepted", true);
        IoUtils.logLanguageEvent(LanguageLogKeys.DONE);
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean("adblock_shown", true).apply();
        // finishSetup hands the launcher's intent on to the main activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher (SetupActivity.onCreate) runs the process's startup stage before it hands on.
        IoUtils.init();
        StartupTask startup = IoUtils.createStartupTask(launch);
        if (startup != null) {
            startup.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(MiniActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        hostLoads(findWebView(activity.getWindow().getDecorView()));
    }

    /** The WebView host loads what it was last asked to and calls the page's clients as it goes. */
    private static void hostLoads(WebView page) {
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).pushEntryToHistory(url);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.doUpdateVisitedHistory(page, url, false);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        client.onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsToolbarStartPageAndBottomBar() {
        assertTrue(activity.findViewById(R.id.toolbar_container).isShown());
        assertTrue(activity.getOmniBar().isShown());
        assertTrue(activity.getStartPage().view.isShown());
        assertTrue(activity.findViewById(R.id.bottom_navigation_bar).isShown());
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
        WebView page = findWebView(activity.getWindow().getDecorView());
        assertEquals("http://www.example.com/page", shadowOf(page).getLastLoadedUrl());
        hostLoads(page);
        assertEquals("http://www.example.com/page", current.getUrl());
        assertFalse(activity.getStartPage().view.isShown());
        assertEquals("http://www.example.com/page", activity.omniBar.urlField.getText().toString());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
