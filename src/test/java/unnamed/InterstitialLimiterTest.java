package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Interstitial gating: the daily count and last-show time that AdManager.getEligibleAd reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialLimiterTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
        prefs = AppServices.getSharedPreferences(PrefsKey.ADS);
    }

    @Test
    public void eachShowIsCountedForTodayWithItsTime() {
        InterstitialLimiter limiter = new InterstitialLimiter("interstitial");
        long before = System.currentTimeMillis();
        limiter.recordShown();
        limiter.recordShown();
        assertEquals(2, limiter.getShownCount());
        assertTrue(prefs.getLong("last_show_interstitial_ad_time", 0) >= before);
    }

    @Test
    public void aCountOfAnotherDayIsNotCounted() {
        prefs.edit().putString("interstitial_shown_count_date", "20000101")
                .putInt("interstitial_shown_count", 5).commit();
        InterstitialLimiter limiter = new InterstitialLimiter("interstitial");
        assertEquals(0, limiter.getShownCount());
        limiter.recordShown();
        assertEquals(1, limiter.getShownCount());
    }
}
