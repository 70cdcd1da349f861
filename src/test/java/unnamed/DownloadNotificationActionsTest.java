package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.io.OperaFileContentProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadNotificationActionsTest {
    private final byte[] served = new byte[300_000];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch rangesServed = new CountDownLatch(3);
    private int wholeFileRequests;
    private HttpServer server;

    /** The first, open-ended request stops after 10000 bytes until the test releases it. */
    @Before
    public void startServer() throws IOException {
        new Random(7).nextBytes(served);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = served.length - 1;
            if (range == null) {
                wholeFileRequests++;
            } else {
                ranges.add(range);
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(bounds[1]));
                }
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + served.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    out.write(served, 0, 10_000);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(served, 10_000, served.length - 10_000);
                } else {
                    out.write(served, start, end - start + 1);
                    rangesServed.countDown();
                }
            } catch (IOException | InterruptedException e) {
                // The paused download dropped the connection.
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private static void idleWhile(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void send(Context context, String action, DownloadItem download) {
        new DownloadNotifierReceiver().onReceive(context,
                new Intent(action).setData(download.file.getUri()));
    }

    @Test
    public void pauseAndResumeFromTheNotificationActOnTheTransfer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceNetwork.connect(context);
        File folder = new File(context.getFilesDir(), "Download");
        folder.mkdirs();
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/movie.bin";
        WebviewDownload download = new WebviewDownload(url, "movie.bin", null, false, "test", -1, null,
                new LocalFile(new File(folder, "movie.bin")));
        AppContext.getDownloadManager().addDownload(download, true, null);
        idleWhile(() -> download.getSize() != served.length);
        Thread.sleep(200);
        download.resume();
        // The three ranged segments finish while the first one is held.
        rangesServed.await(10, TimeUnit.SECONDS);
        Thread.sleep(300);

        send(context, "com.opera.android.action.PAUSE_DOWNLOAD", download);
        assertEquals(DownloadState.PAUSED, download.getState());
        release.countDown();
        send(context, "com.opera.android.action.RESUME_DOWNLOAD", download);
        idleWhile(() -> download.getState() != DownloadState.COMPLETED);

        assertEquals(DownloadState.COMPLETED, download.getState());
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "movie.bin").toPath()));
        // The resumed transfer asked only for what was missing, never for the whole file again.
        assertEquals(1, wholeFileRequests);
        assertTrue(ranges.toString(), ranges.size() > 3);
    }

    @Test
    public void openFromTheNotificationViewsTheFileThroughTheFileProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppServices.init(context);
        Robolectric.setupContentProvider(OperaFileContentProvider.class, "com.opera.mini.nativf.operafile");
        File file = new File(context.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), served);
        WebviewDownload download = new WebviewDownload("http://files.example/notes.txt", "notes.txt", null, true,
                "test", served.length, "text/plain", new LocalFile(file));
        download.updateStatus(DownloadStatus.COMPLETED, null, null);
        AppContext.getDownloadManager().addDownload(download, true, null);

        DownloadNotifierReceiver.openDownload(context,
                new Intent("com.opera.android.action.OPEN_DOWNLOAD").setData(download.file.getUri()));

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        ShadowBinder.setCallingPid(Process.myPid() + 1);
        try (InputStream in = context.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(served, in.readAllBytes());
        }
    }
}
