package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.opera.android.OperaMiniApplication;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The ad config from the program's start: fetched from the ad server (LocalAdServer) and kept.
 * One program start per class (ProcessStartRunner): a second start in the same process finds the
 * config the first one fetched still fresh in memory and rightly asks for none.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = AdConfigJobTest.KnownAdIdApp.class)
public class AdConfigJobTest {
    /** The install tracking's ad package toggle, on: base64 of {"enabled":true}. */
    static final String CONFIG = "{\"ret\":\"ok\",\"dat\":[{\"name\":\"adpkg\",\"data\":\"eyJlbmFibGVkIjp0cnVlfQ==\"}]}";

    /** A device whose advertising id an earlier run stored. */
    public static class KnownAdIdApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("platform_pref_store", Context.MODE_PRIVATE).edit()
                    .putString("advertising_id", "test-gaid").commit();
            super.onCreate();
        }
    }

    private LocalAdServer server;

    @Before
    public void startServer() throws Exception {
        server = startAdServer(CONFIG);
    }

    @After
    public void stopServer() {
        server.close();
    }

    static LocalAdServer startAdServer(String config) throws Exception {
        SSLContext tls = LocalAdServer.certificate();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        LocalAdServer server = new LocalAdServer(tls);
        server.config = config;
        return server;
    }

    static void waitFor(LocalAdServer server, String what, BooleanSupplier state) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!state.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + ", requests: " + server.requests());
            }
            ProgramStart.idle();
            Thread.sleep(20);
        }
    }

    static boolean requested(LocalAdServer server, String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void configIsFetchedFromTheServerAndKept() throws Exception {
        ProgramStart.openMainScreen();
        waitFor(server, "the config kept", () -> CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));
        assertTrue(server.requests().toString(), requested(server, "/config?"));
        assertTrue(AppServices.getAdManager().configManager.isAdsEnabled());
    }
}
