// Stand-in for libmini's OBML configuration store (ObmlNativeBridge's natives; the native library
// cannot be had): a Robolectric shadow. b() starts the store for the client; a()/c() read the
// values the OBML server sent, kept by category and key. No OBML server reaches this machine, so
// a value never received reads as the caller's default (a) or null (c).
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ObmlNativeBridge.class)
public class ShadowObmlNativeBridge {
    static final Map<String, String> values = new HashMap<>();

    @Implementation
    protected static int a(String category, String key, int defaultValue) {
        String value = values.get(category + "/" + key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Implementation
    protected static String c(String category, String key) {
        return values.get(category + "/" + key);
    }

    @Implementation
    protected static void b(String clientId, int versionCode, int buildCode, int displayWidth, int displayHeight,
            boolean touchEnabled, int probeResult, String locale, String cacheDir, String deviceModel, String adId,
            String sessionId) {
        values.clear();
    }
}
