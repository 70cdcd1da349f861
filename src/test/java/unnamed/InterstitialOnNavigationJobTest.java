package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
 * Interstitials on page navigation from the program's start: the server pushes the settings that
 * allow them (lock flag 8192), the ad server's kept config names an "Interstitial" whose ad is an
 * own "gb" ad; leaving a page for another site shows one, a navigation inside the minute's
 * cooldown after it shows none, and one after the cooldown shows again.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InterstitialOnNavigationJobTest {
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":[{\"name\":\"Interstitial\",\"data\":\""
            + Base64.encodeToString("{\"pid\":\"inter-1\",\"maxCountPerDay\":3,\"minIntervalInMinutes\":0}".getBytes(), Base64.NO_WRAP)
            + "\"}]}";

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
        ads = AdConfigJobTest.startAdServer(CONFIG);
        ads.ad = FeedAdJobTest.AD;
        byte[] body = settingsRecord(8192);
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

    /** One pushed RECOMMENDED_SETTINGS record (version 4): no categories, flags, title or weights; the lock flags. */
    static byte[] settingsRecord(int lockFlags) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0);
        payload.write(0);
        IoUtils.writeString(payload, "");
        payload.write(0);
        IoUtils.writeInt(payload, lockFlags);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(CacheType.RECOMMENDED_SETTINGS.id);
        IoUtils.writeInt(record, 4);
        IoUtils.writeInt(record, payload.size());
        record.write(payload.toByteArray());
        return record.toByteArray();
    }

    @Test
    public void anInterstitialIsRefusedInsideItsCooldown() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        AdManager manager = AppServices.getAdManager();
        AdConfigJobTest.waitFor(ads, "the pushed settings", AdManager::canShowInterstitial);
        AdConfigJobTest.waitFor(ads, "the interstitial config", () -> manager.getAdConfig().interstitial != null);
        // The manager's start delays: the interstitial is prepared after 5 s, busy ends after 8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        AdConfigJobTest.waitFor(ads, "the interstitial's ad", () -> AdConfigJobTest.requested(ads, "/fetch")
                && !((LoadableProvider) manager.getEligibleAd().instance).loading);
        // Nothing outside the program holds the prepared ad.
        System.gc();
        Shows shows = new Shows();
        EventBus.register(shows);
        try {
            open(activity, "http://news.example/");
            open(activity, "http://shop.example/");
            assertEquals("shown on leaving a site", 1, shows.count);

            open(activity, "http://travel.example/");
            assertEquals("refused inside the cooldown", 1, shows.count);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            open(activity, "http://games.example/");
            assertEquals("shown once the cooldown is over", 2, shows.count);
        } finally {
            EventBus.unregister(shows);
        }
    }

    static void open(BrowserActivity activity, String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
    }
}
