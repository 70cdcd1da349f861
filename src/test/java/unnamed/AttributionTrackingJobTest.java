package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attribution tracking: it starts with the first activity of a launch, once, and counts the launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttributionTrackingJobTest {

    @Test
    public void firstActivityStartStartsTrackingOnceAndCountsTheLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        // The SDK stand-in is one per JVM: an earlier test may have started it.
        SdkCore.getInstance().devKey = null;
        SdkCore.conversionListener = null;
        AppContext.getPreferences(PreferenceCategory.APPBOY).edit().putBoolean("server.enabled", false).commit();
        SharedPreferences prefs = AppContext.getPrefs(PreferenceCategory.APPSFLYER);
        // Four earlier launches, the first of them long ago: with flag bit 1 tracking stays off.
        prefs.edit().putInt("start_count", 4).putLong("first_launch_timestamp", 1L).commit();
        AppLifecycle.getInstance().setConfig(new AppConfig(true, 1));
        AppsFlyerTracker.init(app);

        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(4, prefs.getInt("start_count", 0));
        assertEquals(null, SdkCore.getInstance().devKey);

        // Without the flag the next start starts the SDK, with the conversion listener, and counts.
        AppLifecycle.getInstance().setConfig(new AppConfig(true, 0));
        Robolectric.buildActivity(Activity.class).setup();
        assertNotNull(SdkCore.getInstance().devKey);
        assertTrue(SdkCore.conversionListener instanceof ConversionDataSaver);
        assertEquals(5, prefs.getInt("start_count", 0));

        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(5, prefs.getInt("start_count", 0));
    }
}
