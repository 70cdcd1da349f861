package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A received HTTP response: the status, the headers and the whole body.
 */
public class HttpHeaders {
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public HttpHeaders(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.body = body;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final int statusCode() {
        return statusCode;
    }

    /** The last value of the named header, matched without regard to case, or null. */
    public final String getHeader(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(header.getValue().size() - 1);
            }
        }
        return null;
    }

    public final Map<String, List<String>> getHeaders() {
        return headers;
    }

    /** The body, or null when the response had none. */
    public final byte[] getBody() {
        return body;
    }

    public final int getContentLength() {
        return body != null ? body.length : 0;
    }

    /** The body as a stream, or null when the response had none. */
    public final InputStream getStream() {
        return body != null ? new ByteArrayInputStream(body) : null;
    }

    public final InputStream getBodyStream() {
        return getStream();
    }

    public final InputStream openStream() {
        return getStream();
    }

    public final InputStream getContent() {
        return getStream();
    }

    public final void writeTo(OutputStream out) throws IOException {
        if (body != null) {
            out.write(body);
        }
    }

    /** "HTTP 404" and the like, for a status that is no success. */
    public final String getErrorMessage() {
        return statusCode >= 200 && statusCode < 300 ? null : "HTTP " + statusCode;
    }

    /** The body decoded as UTF-8, or null. */
    public final String getBodyString() {
        return body != null ? new String(body, StandardCharsets.UTF_8) : null;
    }
}
