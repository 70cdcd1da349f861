package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news HTTP cache (category manifest, feed config): which responses it keeps and for how long. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsHttpCacheTest {
    private static HttpResponse response(String cacheControl, String body) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Cache-Control", Collections.singletonList(cacheControl));
        headers.put("Date", Collections.singletonList(
                new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US) {{
                    setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                }}.format(new java.util.Date())));
        return new HttpResponse(200, headers, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void freshResponseIsServedAgainAndStaleOnesAreNot() {
        AppServices.init(RuntimeEnvironment.getApplication());
        HttpCache cache = new SqliteHttpCache("test");
        String url = "https://news.example/v1/category/manifestv2";
        cache.put2(url, CacheMode.DEFAULT, response("public, max-age=600", "{\"version\":\"1\"}"));
        assertEquals("{\"version\":\"1\"}", new String(cache.get(url).getBody(), StandardCharsets.UTF_8));

        cache.put2(url + "?b", CacheMode.DEFAULT, response("no-cache", "x"));
        assertNull(cache.get(url + "?b"));
    }

    @Test
    public void cacheControlIsSplitIntoElements() {
        HeaderElement[] elements = IoUtils.parseHeaderElements("Public, max-age=\"60\", no-store");
        assertEquals(Arrays.asList("public", "max-age", "no-store"),
                Arrays.asList(elements[0].name, elements[1].name, elements[2].name));
        assertEquals("60", elements[1].value);
        assertNull(elements[2].value);
    }
}
