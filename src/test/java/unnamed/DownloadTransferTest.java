package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTransferTest {
    private HttpServer server;
    private byte[] served;
    private File folder;

    @Before
    public void startServer() throws IOException {
        DeviceNetwork.connect(RuntimeEnvironment.getApplication());
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chosen");
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", this::serve);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the bytes, or the asked range of them as 206. */
    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith("/gone.bin")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/packed.bin")) {
            // A deflate-encoded body, which the download's Accept-Encoding offers to take.
            exchange.getResponseHeaders().add("Content-Encoding", "deflate");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new DeflaterOutputStream(exchange.getResponseBody())) {
                out.write(served);
            }
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = served.length - 1;
        if (range != null) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            start = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(bounds[1]));
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + served.length);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"served.bin\"");
        exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(served, start, end - start + 1);
        }
    }

    private void idleUntil(WebviewDownload download, DownloadState state) throws InterruptedException {
        for (int i = 0; i < 1000 && download.getState() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, download.getState());
    }

    /**
     * Starts a download of /files/report.bin, waits for the server's answer (its size, then its file
     * name served.bin, which the transfer applies before it waits for the user) and renames it as
     * the sheet does.
     */
    private WebviewDownload confirmUnderNewName(int size) throws InterruptedException {
        served = new byte[size];
        new Random(size).nextBytes(served);
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/report.bin";
        WebviewDownload download = new WebviewDownload(url, "report.bin", null, false, "test", -1, null,
                new LocalFile(new File(folder, "report.bin")));
        for (int i = 0; i < 1000 && !download.file.getName().equals("served.bin"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("served.bin", download.file.getName());
        assertEquals(size, download.getSize());
        download.setFile(new LocalFile(new File(folder, "renamed.bin")));
        download.resume();
        return download;
    }

    @Test
    public void confirmedDownloadWritesTheServedBytesUnderTheNewName() throws Exception {
        WebviewDownload download = confirmUnderNewName(50_000);
        idleUntil(download, DownloadState.COMPLETED);
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "renamed.bin").toPath()));
        assertFalse(new File(folder, "served.bin").exists());
        assertEquals(1d, download.getProgress(), 0d);
    }

    @Test
    public void largeFileIsFetchedInRangesAndJoinedWithoutTheProgressRecord() throws Exception {
        WebviewDownload download = confirmUnderNewName(300_000);
        idleUntil(download, DownloadState.COMPLETED);
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "renamed.bin").toPath()));
    }

    @Test
    public void deflateEncodedBodyIsSavedDecoded() throws Exception {
        served = new byte[20_000];
        new Random(3).nextBytes(served);
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/packed.bin";
        WebviewDownload download = new WebviewDownload(url, "packed.bin", null, false, "test", -1, null,
                new LocalFile(new File(folder, "packed.bin")));
        download.resume();
        idleUntil(download, DownloadState.COMPLETED);
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "packed.bin").toPath()));
    }

    @Test
    public void resetConnectionIsResumedWhereItStopped() throws Exception {
        served = new byte[50_000];
        new Random(5).nextBytes(served);
        try (ServerSocket flaky = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            // The whole-file answer is cut by a reset after 10000 bytes; ranges are served whole.
            new Thread(() -> {
                for (int i = 0; i < 6; i++) {
                    try (Socket socket = flaky.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        int start = -1;
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("range: bytes=")) {
                                start = Integer.parseInt(line.substring(13, line.indexOf('-')));
                            }
                        }
                        OutputStream out = socket.getOutputStream();
                        int from = Math.max(start, 0);
                        out.write(((start < 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes "
                                + start + "-" + (served.length - 1) + "/" + served.length) + "\r\nContent-Length: "
                                + (served.length - from) + "\r\nConnection: close\r\n\r\n").getBytes());
                        out.write(served, from, start < 0 ? 10_000 : served.length - from);
                        out.flush();
                        if (start < 0) {
                            Thread.sleep(500);
                            socket.setSoLinger(true, 0);
                        }
                    } catch (IOException | InterruptedException e) {
                        return;
                    }
                }
            }).start();
            WebviewDownload download = new WebviewDownload("http://localhost:" + flaky.getLocalPort() + "/reset.bin",
                    "reset.bin", null, false, "test", -1, null, new LocalFile(new File(folder, "reset.bin")));
            download.resume();
            idleUntil(download, DownloadState.COMPLETED);
            assertArrayEquals(served, Files.readAllBytes(new File(folder, "reset.bin").toPath()));
        }
    }

    @Test
    public void missingFileFailsBeforeAnythingIsWritten() throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/gone.bin";
        WebviewDownload download = new WebviewDownload(url, "gone.bin", null, false, "test", -1, null,
                new LocalFile(new File(folder, "gone.bin")));
        idleUntil(download, DownloadState.FAILED);
        assertTrue(DownloadError.isFailure(download.getError()));
        assertFalse(new File(folder, "gone.bin").exists());
    }
}
