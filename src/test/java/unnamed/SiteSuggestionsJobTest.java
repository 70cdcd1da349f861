package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The site suggestions under the omnibar, from the program's start: the main screen fetches the
 * top sites from the site service (SiteSuggestionServer), and the omnibar's popup shows them as
 * tiles, named by their domain, with their icons; a site the user visited is asked for in detail
 * and then leads the row with the icon picked for the tile's size.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SiteSuggestionsJobTest {
    private SiteSuggestionServer server;
    private BrowserActivity activity;

    @After
    public void stopServer() {
        server.close();
    }

    private static byte[] png(int size, int color) {
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(String what, BooleanSupplier state) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !state.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void openOmnibar(String text) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(text);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The popup's tiles as "name colour", once each shows its loaded icon. */
    private String tiles() throws InterruptedException {
        RecyclerView row = activity.suggestionController.suggestionPopup.recyclerView;
        StringBuilder shown = new StringBuilder();
        waitFor("the tiles' icons", () -> {
            row.measure(0, 0);
            row.layout(0, 0, 1000, 200);
            shown.setLength(0);
            for (int i = 0; i < row.getChildCount(); i++) {
                CoolDialViewHolder tile = (CoolDialViewHolder) row.getChildViewHolder(row.getChildAt(i));
                Bitmap icon = ((BitmapDrawable) tile.thumbnail.getDrawable()).getBitmap();
                if (icon == AppServices.getThumbnailLoader().imageCache.bitmap) {
                    return false;
                }
                shown.append(tile.title.getText()).append(' ').append(Integer.toHexString(icon.getPixel(0, 0))).append(';');
            }
            return row.getChildCount() > 0;
        });
        assertEquals(View.VISIBLE, ((View) row.getParent()).getVisibility());
        return shown.toString();
    }

    @Test
    public void topSitesAndAVisitedSiteShowWithTheirIcons() throws Exception {
        SSLContext tls = LocalAdServer.certificate(SiteSuggestionServer.HOST);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        Map<String, byte[]> images = new HashMap<>();
        images.put("top/32.png", png(32, Color.BLUE));
        images.put("daily/16.png", png(16, Color.RED));
        images.put("daily/64.png", png(64, Color.GREEN));
        server = new SiteSuggestionServer(tls, new JSONArray("[{\"url\": \"https://www.top.example/\", \"icons\": [{\"path\": \"top/32.png\", \"width\": 32, \"height\": 32}]},"
                + " {\"url\": \"https://daily.example/\", \"icons\": [{\"path\": \"daily/16.png\", \"width\": 16, \"height\": 16},"
                + " {\"path\": \"daily/64.png\", \"width\": 64, \"height\": 64}]}]"), images);
        activity = ProgramStart.openMainScreen();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        waitFor("the top sites", () -> !AppServices.getThumbnailLoader().imageLoader.historyByType.isEmpty());

        for (String visited : new String[] {"https://daily.example/news", "https://daily.example/sports"}) {
            openOmnibar(visited);
            // The top sites, each with its (first) icon.
            assertEquals("top.example ff0000ff;daily.example ffff0000;", tiles());
            activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
            ProgramStart.idle();
            ProgramStart.hostLoads(page);
        }
        waitFor("the visited site's detail", () -> AppServices.getThumbnailLoader().imageLoader.memoryCache.get("daily.example") != null);
        openOmnibar("");
        // The visited site comes first, with the smallest of its icons that fills a 48dp tile.
        assertEquals("daily.example ff00ff00;top.example ff0000ff;", tiles());
    }
}
