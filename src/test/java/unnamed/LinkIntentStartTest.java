package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.opera.android.MiniActivity;
import com.opera.mini.android.Browser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Other apps reach the browser through its launcher (links, web searches, the assist gesture), and
 * a link handed to the launcher opens once, in one tab of the main screen.
 */
@RunWith(ProcessStartRunner.class)
public class LinkIntentStartTest {

    @Test
    public void otherAppsReachTheLauncherAndALinkOpensInOneTab() {
        String link = "https://www.example.com/page";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (Intent intent : new Intent[] {view, new Intent(Intent.ACTION_WEB_SEARCH), new Intent(Intent.ACTION_ASSIST)}) {
            ResolveInfo found = packages.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(intent.getAction(), found);
            assertEquals(Browser.class.getName(), found.activityInfo.name);
        }

        // A start after setup, whose first pushed content an earlier run got.
        ProgramStart.markSetupDone();
        AppSettingsHolder.getSettingsManager().putInt("push_content_succeeded", 4);
        Browser launcher = Robolectric.buildActivity(Browser.class, view).setup().get();
        for (int i = 0; i < 60 && !launcher.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        BrowserActivity main = (BrowserActivity) Robolectric.buildActivity(MiniActivity.class, next).setup().get();
        ProgramStart.idle();
        int opened = 0;
        for (Tab tab : main.tabManager.getTabs()) {
            if (link.equals(shadowOf(((BrowserTab) ((WebTab) tab).getView()).webView).getLastLoadedUrl())) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }
}
