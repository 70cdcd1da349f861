package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;

import java.net.URL;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every news API client builds its URL on the feed host with features, uid, ac and lang. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsRequestParamsTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void apiClientUrlCarriesLanguageAndAuthCode() throws Exception {
        Locale.setDefault(new Locale("pt", "BR"));
        HostConfig config = new HostConfig(new HostConfigResult(new URL("https://news.example/api"), null, null,
                NewsfeedHostType.OVERRIDE, null), 5, "user1");
        Uri uri = new BaseApiClient(config) { }.buildBaseUri().build();
        assertEquals("news.example", uri.getHost());
        assertEquals("/api", uri.getPath());
        assertEquals("5", uri.getQueryParameter("features"));
        assertEquals("user1", uri.getQueryParameter("uid"));
        assertEquals("pt_BR", uri.getQueryParameter("lang"));
        assertNotNull(uri.getQueryParameter("ac"));
    }
}
