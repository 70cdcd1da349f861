// Stand-in for the server the app uploads to and that cannot be had: the usage statistics
// server (POST /v1/binary, application/x-osp, on submit.example or dump.service.example), whose
// reports also count the crash reports left in cache/crash_dumps. It runs on this machine, keeps
// every upload it is sent and answers 201 Created, as the statistics server does in local mode.
// The app reaches it through a setting outside the code: the JVM's -Djdk.net.hosts.file= naming
// 127.0.0.1 for the host, or -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> (requests then
// name the full URL, which this server accepts as well). For the https addresses it speaks TLS
// with the certificate it is given (port 443 under the hosts file; the client is set to trust
// that certificate).
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public final class LocalUploadServer implements Closeable {

    /** One upload as the server received it. */
    public static final class Upload {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Upload(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1; port 0 picks a free one. */
    public LocalUploadServer(int port) throws IOException {
        this(port, null);
    }

    /** With tls, an https server using that context's certificate. */
    public LocalUploadServer(int port, SSLContext tls) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (tls == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = bindHttps(address);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 443 may be held for a moment by another local https stand-in (runs side by side). */
    private static HttpsServer bindHttps(InetSocketAddress address) throws IOException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return HttpsServer.create(address, 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The uploads received so far, oldest first. */
    public List<Upload> getUploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            uploads.add(new Upload(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("content-type"),
                    readAll(exchange.getRequestBody())));
            exchange.sendResponseHeaders(201, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
