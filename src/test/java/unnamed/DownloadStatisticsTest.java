package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** What a download keeps for its statistics record: redirects, failures and the run before a restart. */
@RunWith(ProcessStartRunner.class)
public class DownloadStatisticsTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/moved.bin", exchange -> {
            exchange.getResponseHeaders().add("Location", "/gone.bin");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/gone.bin", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void redirectedDownloadThatFailsKeepsItsCountsAndRestartKeepsTheFailedRun() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getFilesDir();
        String url = "http://localhost:" + server.getAddress().getPort() + "/moved.bin";
        WebviewDownload download = new WebviewDownload(url, "moved.bin", null, false, "test", -1, null,
                new LocalFile(new File(folder, "moved.bin")));
        for (int i = 0; i < 1000 && download.getState() != DownloadState.FAILED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DownloadState.FAILED, download.getState());
        assertEquals(1, download.redirectCount);
        assertEquals(1, download.errorCount);
        assertEquals(0, download.bytesAtFailure);
        DownloadAttempt failed = download.source;
        assertSame(download.getError(), failed.error);

        download.prepareRestart();
        assertEquals(1, download.retryCount);
        assertSame(failed, download.previousAttempt);
        assertNull(download.source.error);
    }
}
