package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.MiniActivity;
import com.opera.android.settings.SettingsManager;

import org.robolectric.Robolectric;

/**
 * Opens the main browser screen as the launcher does on a start after first-run setup (StartTest
 * runs setup itself), for job tests that go on from there; use with ProcessStartRunner. Also plays
 * the WebView host, which under Robolectric records what it is asked to load but calls no client.
 */
public final class ProgramStart {
    private ProgramStart() {
    }

    /** What the setup steps store once done (SetupActivity.createNextFragment reads these). */
    public static void markSetupDone() {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        settings.putBoolean("install_fragment_shown", true);
        settings.putBoolean("eula_accepted", true);
        IoUtils.logLanguageEvent(LanguageLogKeys.DONE);
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean("adblock_shown", true).apply();
    }

    /** The main screen that openMainScreen last opened. */
    private static BrowserActivity shown;

    public static BrowserActivity openMainScreen() {
        // As in the app, one main screen hears the bus: the one an earlier test opened goes first.
        if (shown != null && !shown.isDestroyed()) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(shown);
        }
        markSetupDone();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher (SetupActivity.onCreate) runs the process's startup stage before it hands on.
        IoUtils.init();
        StartupTask startup = IoUtils.createStartupTask(launch);
        if (startup != null) {
            startup.run();
        }
        idle();
        BrowserActivity activity = Robolectric.buildActivity(MiniActivity.class, launch).setup().get();
        idle();
        hostLoads(findWebView(activity.getWindow().getDecorView()));
        // A sampled crash report (PushDataEvent's, for one) reads the network's type name.
        DeviceNetwork.connect(activity);
        shown = activity;
        return activity;
    }

    /** The WebView host loads what it was last asked to and calls the page's clients as it goes. */
    public static void hostLoads(WebView page) {
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).pushEntryToHistory(url);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.doUpdateVisitedHistory(page, url, false);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        client.onPageFinished(page, url);
        idle();
    }

    public static WebView findWebView(View view) {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
