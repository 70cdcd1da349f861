package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A URL connection opened directly or through a proxy, with the request settings the callers use.
 */
public final class HttpConnection {
    public final URLConnection urlConnection;

    private HttpConnection(URLConnection urlConnection) {
        this.urlConnection = urlConnection;
    }

    public static HttpConnection open(URL url) throws IOException {
        return new HttpConnection(url.openConnection());
    }

    public static HttpConnection open(URL url, Proxy proxy) throws IOException {
        return new HttpConnection(proxy == null ? url.openConnection() : url.openConnection(proxy));
    }

    public static HttpConnection openViaProxy(URL url, Proxy proxy) throws IOException {
        return open(url, proxy);
    }

    private HttpURLConnection http() {
        return urlConnection instanceof HttpURLConnection ? (HttpURLConnection) urlConnection : null;
    }

    public final void setFollowRedirects(boolean follow) {
        if (http() != null) {
            http().setInstanceFollowRedirects(follow);
        }
    }

    public final void setTimeout(int timeoutMs) {
        setConnectTimeout(timeoutMs);
        setReadTimeout(timeoutMs);
    }

    public final void setConnectTimeout(int timeoutMs) {
        urlConnection.setConnectTimeout(timeoutMs);
    }

    public final void setReadTimeout(int timeoutMs) {
        urlConnection.setReadTimeout(timeoutMs);
    }

    public final void setUseCaches(boolean useCaches) {
        urlConnection.setUseCaches(useCaches);
    }

    /** Sends the platform's user agent, when it has one. */
    public final void applyDefaults() {
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            setHeader("User-Agent", agent);
        }
    }

    /** Asks for content in the user's language. */
    public final void applyHeaders() {
        setHeader("Accept-Language", Locale.getDefault().toLanguageTag());
    }

    public final void setHeader(String name, String value) {
        urlConnection.setRequestProperty(name, value);
    }

    public final void setRequestProperty(String name, String value) {
        setHeader(name, value);
    }

    public final void addHeader(String name, String value) {
        urlConnection.addRequestProperty(name, value);
    }

    public final void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                setHeader(header.getKey(), header.getValue());
            }
        }
    }

    public final void setIfModifiedSince(long time) {
        urlConnection.setIfModifiedSince(time);
    }

    public final void setSocketFactory(SSLSocketFactory factory) {
        if (urlConnection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(factory);
        }
    }

    public final void setSslSocketFactory(SSLSocketFactory factory) {
        setSocketFactory(factory);
    }

    public final void enableOutput() {
        urlConnection.setDoOutput(true);
    }

    public final void setFixedLength(int length) {
        if (http() != null) {
            http().setFixedLengthStreamingMode(length);
        }
    }

    public final OutputStream getOutputStream() throws IOException {
        return urlConnection.getOutputStream();
    }

    public final void connect() throws IOException {
        urlConnection.connect();
    }

    /** -1 when the response is no HTTP response. */
    public final int getResponseCode() throws IOException {
        return http() != null ? http().getResponseCode() : -1;
    }

    /** The body, or the error body for an error status. */
    public final InputStream getInputStream() throws IOException {
        try {
            return urlConnection.getInputStream();
        } catch (IOException e) {
            InputStream error = http() != null ? http().getErrorStream() : null;
            if (error == null) {
                throw e;
            }
            return error;
        }
    }

    /** Declared to throw as the download task, which reads it inside its I/O handling, expects. */
    public final String getHeader(String name) throws IOException {
        return urlConnection.getHeaderField(name);
    }

    public final String getHeaderField(String name) {
        return urlConnection.getHeaderField(name);
    }

    public final Map<String, List<String>> getHeaderFields() {
        return urlConnection.getHeaderFields();
    }

    public final String getContentType() throws IOException {
        return urlConnection.getContentType();
    }

    public final long getContentLength() {
        return urlConnection.getContentLengthLong();
    }

    public final void disconnect() {
        if (http() != null) {
            http().disconnect();
        }
    }
}
