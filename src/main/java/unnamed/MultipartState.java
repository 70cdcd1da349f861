/*
 * Mutable state of one multipart upload: the boundary, the HTTP connection, the gzip stream over
 * the body, and the response code, which stays 500 until closeQuietly reads the real one.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public final class MultipartState {
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public String boundaryName = "";
    public String boundaryLine = "--\r\n";
    public HttpConnection output = null;
    public GZIPOutputStream gzipStream = null;
    public int responseCode = 500;

    public void setBoundary(String boundaryName) {
        this.boundaryName = boundaryName;
        // The boundary line is "--", the name, then CRLF; the default "--\r\n" matches an empty
        // name.
        boundaryLine = "--" + this.boundaryName + "\r\n";
    }

    /**
     * Closes the gzip stream before reading the response code, and disconnects even when
     * getResponseCode throws; that exception still reaches the caller.
     */
    public void closeQuietly() throws IOException {
        IoUtils.closeStream(gzipStream);
        if (output != null) {
            try {
                responseCode = output.getResponseCode();
            } finally {
                output.disconnect();
            }
        }
    }
}
