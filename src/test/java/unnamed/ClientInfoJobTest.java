package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the program's start, a pushed client-info request is answered into the platform
 * preferences: the version and the one device setting it reports, other keys ignored.
 */
@RunWith(ProcessStartRunner.class)
public class ClientInfoJobTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void pushedClientInfoRequestStoresTheDeviceSetting() throws Exception {
        Settings.Global.putInt(AppServices.getAppContext().getContentResolver(), "install_non_market_apps", 1);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0); // no protocols
        payload.write(2);
        IoUtils.writeString(payload, "adb_enabled");
        IoUtils.writeString(payload, "install_non_market_apps");
        server = PushedContentTest.serveContent(PushedContentTest.record(CacheType.CLIENT_INFO_REQUIRED, payload));

        ProgramStart.openMainScreen();
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.OBML_PLATFORM);
        for (int i = 0; i < 2000 && !prefs.contains("client.version"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(7, prefs.getInt("client.version", 0));
        assertEquals("", prefs.getString("client.protocols", null));
        assertEquals("\"install_non_market_apps\":\"1\"", prefs.getString("client.settings", null));
    }
}
