package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * The interstitial's cooldown from the program's start: the ad server's kept config names an
 * "Interstitial" (at least 30 minutes between two), and the ad manager the program made offers an
 * interstitial (getEligibleAd, what AdManager.tryShowAd shows) until its limiter records a show,
 * refuses one inside the 30 minutes after it, and offers one again once they are over. A page
 * navigation calls tryShowAd: see InterstitialOnNavigationJobTest.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InterstitialCooldownJobTest {
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":[{\"name\":\"Interstitial\",\"data\":\""
            + Base64.encodeToString("{\"pid\":\"inter-1\",\"maxCountPerDay\":3,\"minIntervalInMinutes\":30}".getBytes(), Base64.NO_WRAP)
            + "\"}]}";

    private LocalAdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdConfigJobTest.startAdServer(CONFIG);
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void anInterstitialIsRefusedInsideItsCooldown() throws Exception {
        ProgramStart.openMainScreen();
        AdManager manager = AppServices.getAdManager();
        AdConfigJobTest.waitFor(server, "the interstitial config", () -> manager.getAdConfig().interstitial != null);
        assertNotNull(manager.getEligibleAd());

        manager.interstitialFrequency.recordShown();
        assertNull("refused inside the cooldown", manager.getEligibleAd());

        AppServices.getSharedPreferences(PrefsKey.ADS).edit().putLong(manager.interstitialFrequency.lastShowKey,
                System.currentTimeMillis() - 31 * 60 * 1000L).commit();
        assertNotNull("offered once the cooldown is over", manager.getEligibleAd());
    }
}
