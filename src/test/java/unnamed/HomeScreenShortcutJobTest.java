package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.opera.mini.android.Browser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Add to home screen from the program's start: the page menu's entry asks the launcher for a
 * shortcut that opens the page in the browser, with the site's icon at the launcher's size.
 */
@RunWith(ProcessStartRunner.class)
public class HomeScreenShortcutJobTest {
    private static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
    private HttpServer site;

    @After
    public void stopSite() {
        site.stop(0);
    }

    @Test
    public void pageMenuEntryAddsAShortcutToThePage() throws Exception {
        Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/favicon.ico", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        site.start();
        String page = "http://" + site.getAddress().getAddress().getHostAddress() + ":" + site.getAddress().getPort() + "/today";

        BrowserActivity activity = BookmarkFromPageJobTest.openPage(page);
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.add_to_home_screen);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = 0; i < 1000 && sent.stream().noneMatch(s -> INSTALL.equals(s.getAction())); i++) {
            Thread.sleep(10);
            ProgramStart.idle();
        }

        Intent request = sent.stream().filter(s -> INSTALL.equals(s.getAction())).findFirst().get();
        Intent launch = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(page, launch.getDataString());
        assertEquals(Browser.class.getName(), launch.getComponent().getClassName());
        assertNotNull(request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Bitmap shortcutIcon = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        int size = ((android.app.ActivityManager) activity.getSystemService(android.app.Activity.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        assertEquals(size, shortcutIcon.getWidth());
        // The usage statistics count the shortcut added.
        assertEquals(1, OspStatsProvider.instance.getCounters().get(44));
    }
}
