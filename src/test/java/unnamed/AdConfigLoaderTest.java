package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad config job: the cached server config, its 15-day limit and the bundled fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigLoaderTest {
    /** A server answer whose ad package is switched on (the bundled asset has it off). */
    private static final String SERVER_CONFIG =
            "{\"ret\":\"ok\",\"dat\":[{\"name\":\"adpkg\",\"data\":\"eyJlbmFibGVkIjp0cnVlfQ==\"}]}";

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    private static void cache(long ageMillis) {
        ConfigManager.preferences().edit()
                .putString("controller_config_data", SERVER_CONFIG)
                .putLong("controller_config_timestamp", System.currentTimeMillis() - ageMillis)
                .commit();
    }

    @Test
    public void withoutACachedConfigTheBundledAssetIsUsed() {
        AdConfig config = ControllerConfigLoader.loadConfig();
        assertFalse(config.adPackage.enabled);
    }

    @Test
    public void aCachedConfigYoungerThan15DaysIsKept() {
        cache(TimeUnit.DAYS.toMillis(2));
        assertTrue(ControllerConfigLoader.loadConfig().adPackage.enabled);
    }

    @Test
    public void aCachedConfigOlderThan15DaysIsDroppedForTheAsset() {
        cache(TimeUnit.DAYS.toMillis(16));
        AdConfig config = ControllerConfigLoader.loadConfig();
        assertFalse(config.adPackage.enabled);
        SharedPreferences prefs = ConfigManager.preferences();
        assertNull(prefs.getString("controller_config_data", null));
        assertFalse(prefs.contains("controller_config_timestamp"));
    }
}
