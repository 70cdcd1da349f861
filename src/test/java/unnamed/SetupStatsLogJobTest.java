package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.opera.mini.android.Browser;
import com.opera.mini.android.StartTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * First-run setup from the launcher: its steps' action logs (install done, language done) are
 * kept in the usage statistics' search report.
 */
@RunWith(ProcessStartRunner.class)
public class SetupStatsLogJobTest {

    @Test
    public void setupStepsAreLoggedInTheStatistics() throws Exception {
        // Setup waits for the first pushed content: a local server answers with none.
        HttpServer push = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        push.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        push.start();
        System.setProperty("push.content.url", "http://push.service.example:" + push.getAddress().getPort() + "/content");
        try {
            Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
            for (int step = 1; step <= 40 && !launcher.isFinishing(); step++) {
                View choice = StartTest.findChoice(launcher.getWindow().getDecorView());
                if (choice != null) {
                    choice.performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertTrue("setup did not end", launcher.isFinishing());
        } finally {
            push.stop(0);
            System.clearProperty("push.content.url");
        }
        List<Object> messages = new ArrayList<>();
        for (RecordBase link : OspStatsProvider.instance.getSearchReport().getLinks()) {
            messages.add(link.getField(3));
        }
        assertTrue(messages.toString(), messages.contains("Install done"));
    }
}
