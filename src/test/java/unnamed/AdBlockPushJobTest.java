package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Ad blocking from the program's start: the rule list the server pushes with the first content is
 * kept, and the main menu's "Block ads" row turns blocking on, so the page's ad requests are
 * refused.
 */
@RunWith(ProcessStartRunner.class)
public class AdBlockPushJobTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void pushedListBlocksOnceTheMenuRowIsTapped() throws Exception {
        // One pushed record: the content type, its version, then the list (length, bytes).
        byte[] list = "{ hosts: [\"ads.example\"] }".getBytes("UTF-8");
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(CacheType.ADBLOCK_LIST.id);
        IoUtils.writeInt(record, 3);
        IoUtils.writeInt(record, 4 + list.length);
        IoUtils.writeInt(record, list.length);
        record.write(list);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, record.size());
            try (OutputStream out = exchange.getResponseBody()) {
                record.writeTo(out);
            }
        });
        server.start();
        System.setProperty("push.content.url", "http://push.service.example:" + server.getAddress().getPort() + "/content");

        BrowserActivity activity = ProgramStart.openMainScreen();
        for (int i = 0; i < 2000 && !AdblockListLoader.hasList(); i++) {
            Thread.sleep(10);
            ProgramStart.idle();
        }
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_adblock).performClick();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://news.example/today");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        ProgramStart.hostLoads(page);

        assertEquals(true, AdBlockJobTest.refused(page, "https://cdn.ads.example/banner.png", "image/webp"));
        assertEquals(false, AdBlockJobTest.refused(page, "https://news.example/logo.png", "image/webp"));
    }
}
