package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * An interstitial whose ad the ad server gives to AdMob (see InterstitialOnNavigationJobTest for
 * the set-up): the AdMob interstitial loader sets the SDK up and asks it for the ad; the SDK's
 * stand-in has no fill, so leaving a site shows no interstitial.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AdMobInterstitialJobTest {
    static final String ADMOB = "{\"ret\":\"ok\",\"dat\":{\"accessID\":\"acc-3\",\"concurrent\":false,\"deliveries\":["
            + "{\"type\":\"sdk\",\"id\":\"d-4\",\"sdkSource\":\"admob\",\"format\":\"interstitial\",\"sdkPlcKey\":\"ca-app-pub-1/2\"}]}}";

    public final class Shows {
        int count;

        @Subscribe
        public void onShown(AdShownEvent event) {
            count++;
        }
    }

    private LocalAdServer ads;
    private HttpServer push;

    @Before
    public void startServers() throws Exception {
        ads = AdConfigJobTest.startAdServer(InterstitialOnNavigationJobTest.CONFIG);
        ads.ad = ADMOB;
        byte[] body = InterstitialOnNavigationJobTest.settingsRecord(8192);
        push = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        push.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        push.start();
        System.setProperty("push.content.url", "http://push.service.example:" + push.getAddress().getPort() + "/content");
    }

    @After
    public void stopServers() {
        ads.close();
        push.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void anAdMobInterstitialWithoutFillIsNotShown() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdManager manager = AppServices.getAdManager();
        AdConfigJobTest.waitFor(ads, "the pushed settings", AdManager::canShowInterstitial);
        AdConfigJobTest.waitFor(ads, "the interstitial config", () -> manager.getAdConfig().interstitial != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        AdConfigJobTest.waitFor(ads, "the AdMob set-up", () -> AdmobAdapter.initialized);
        Shows shows = new Shows();
        EventBus.register(shows);
        try {
            InterstitialOnNavigationJobTest.open(activity, "http://news.example/");
            InterstitialOnNavigationJobTest.open(activity, "http://shop.example/");
            assertEquals(0, shows.count);
        } finally {
            EventBus.unregister(shows);
        }
    }
}
