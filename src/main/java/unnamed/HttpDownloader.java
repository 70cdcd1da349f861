/*
 * Opens the input stream for a download task over HTTP or HTTPS, with support for resuming by
 * range, redirects, basic authentication, cookies and compressed bodies. openStream builds a
 * connection, through a proxy when one is resolved for the URL. For HTTPS it installs a trust
 * manager, then adds headers, connects, and either accepts the status code or throws a
 * DownloadException. A 301, 302 or 303 stores a RedirectState and throws DOWNLOAD_RESTART, and the
 * next openStream call requests the stored target. shouldRetry answers authentication failures by
 * looking up credentials once per kind, and later requests send them. openTransferStream records
 * the expected size and wraps the body in a gzip or deflate decoder when needed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

final class HttpDownloader extends DataTransferThread {
    /**
     * The connection of the latest openStream call. close disconnects it and sets it to null.
     */
    private HttpConnection connection;
    /**
     * A "user:password" string set by shouldRetry after an HTTP 401-style failure, and sent as
     * Basic auth on every later request.
     */
    private String authorization;
    private String proxyAuthorization;
    /**
     * Counts consecutive redirects. It goes back to 0 once a response passes the status checks
     * without redirecting.
     */
    private int redirectCount;
    /**
     * Neither retry flag is ever cleared here, so each kind of credential is looked up at most
     * once for the life of this downloader.
     */
    private boolean authRetried;
    private boolean proxyAuthRetried;
    /**
     * The expected total size in bytes, including the resume offset, or -1 when it is unknown.
     */
    private long contentLength;
    private final TransferCallbacks listener;
    /**
     * Set when a redirect is received, and consumed and cleared at the start of the next
     * openStream call.
     */
    private RedirectState pendingRedirect;

    public HttpDownloader(TransferCallbacks listener, FileDownloader controller) {
        super(controller);
        this.listener = listener;
    }

    @Override
    protected final InputStream openStream(long startPos, long endPos) throws DownloadException {
        URL url;
        // Passed to the task's request hook below, so the task knows whether this request follows
        // a redirect.
        boolean redirected = this.pendingRedirect != null;
        CookieManager cookies;
        // The redirect is cleared before the request is made, so a failed request does not reuse
        // it later.
        if (this.pendingRedirect != null) {
            url = this.pendingRedirect.url;
            cookies = this.pendingRedirect.cookies;
            this.pendingRedirect = null;
        } else {
            cookies = null;
            String urlStr = this.controller.task.B();
            url = StringUtils.w(urlStr);
            // StringUtils.w returns null for a task URL it cannot parse, which ends the download
            // with UNHANDLED_ERROR.
            if (url == null) {
                throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Malformed URL: " + urlStr);
            }
            url = HttpDownloader.normalizeUrl(url);
        }
        // Shared with the trust manager, which sets it on a certificate error. An IOException then
        // reports CERTIFICATE_ERROR instead of CONNECTION_DISCONNECTED.
        SslErrorFlag sslErrorFlag = new SslErrorFlag((byte) 0);
        boolean unsupportedConnection = false;
        try {
            Proxy proxy;
            // Proxy.NO_PROXY means a direct connection. Any other value routes the request through
            // that proxy.
            proxy = ProxyResolver.a(url);
            if (proxy == Proxy.NO_PROXY) {
                this.connection = HttpConnection.a(url);
            } else {
                this.connection = HttpConnection.a(url, proxy);
            }
            if (this.connection.a instanceof HttpsURLConnection) {
                // Connection is HTTPS, configure it
                TrustManagerProvider trustManagerProvider = TrustManagerProvider.a();
                HttpConnection httpsConnection = this.connection;
                // The task's N flag goes to the trust manager. It is also checked below to allow
                // an https-to-http redirect.
                boolean acceptsAllCertificates = this.controller.task.N;
                // If creating or initialising the TLS context throws NoSuchAlgorithmException or
                // KeyManagementException, the error is swallowed and the request goes on without
                // this trust manager.
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    String host = httpsConnection.a.getURL().getHost();
                    HostnameTrustManager trustManager = new HostnameTrustManager(trustManagerProvider, sslErrorFlag, host, acceptsAllCertificates, (byte) 0);
                    SecureRandom secureRandom = trustManagerProvider.b.b();
                    sslContext.init(null, new TrustManager[]{trustManager}, secureRandom);
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    httpsConnection.a(socketFactory);
                    // The same trust manager object also serves as the hostname verifier for the
                    // host read above.
                    if (httpsConnection.a instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) httpsConnection.a).setHostnameVerifier(trustManager);
                    }
                } catch (NoSuchAlgorithmException | KeyManagementException ignored) {
                }

            }

            this.connection.b(30000);
            this.connection.a(30000);

            // Headers and status handling only apply to HttpURLConnection. For other connection
            // types, a resumed start position fails in the else branch below.
            if (this.connection.a instanceof HttpURLConnection) {
                // Use connection as HttpURLConnection
                this.connection.b(false);
                // Lists only the encodings that openTransferStream can decode.
                String encoding = "gzip, identity, deflate"; // supported encodings
                this.connection.b("Accept-Encoding", encoding);

                if (!TextUtils.isEmpty(this.authorization)) {
                    // Add authentication header if we previously retried auth
                    String encodedAuth = Base64.encodeToString(this.authorization.getBytes(), Base64.NO_WRAP);
                    this.connection.b("Authorization", "Basic " + encodedAuth);
                }

                if (!TextUtils.isEmpty(this.proxyAuthorization)) {
                    // Add proxy authentication header if proxy requires auth
                    this.connection.b("Proxy-Connection", "Keep-Alive");
                    String encodedProxyAuth = Base64.encodeToString(this.proxyAuthorization.getBytes(), Base64.NO_WRAP);
                    this.connection.b("Proxy-Authorization", "Basic " + encodedProxyAuth);
                }
                DownloadItem downloadInfo = this.controller.task;
                if (!TextUtils.isEmpty(downloadInfo.O())) {
                    this.connection.b("User-Agent", downloadInfo.O());
                }
                // Headers are only sent when resuming or when the range has an end. For example,
                // startPos 1000 with no end gives "bytes=1000-", and an endPos of 1999 gives
                // "bytes=1000-1999".
                if (startPos > 0 || endPos != Long.MAX_VALUE) {
                    // If-Range carries the stored ETag, or the Last-Modified value when there is
                    // no ETag. This way the server can answer with the full body instead of a part
                    // of a changed file.
                    String etag = downloadInfo.P();
                    if (TextUtils.isEmpty(etag)) {
                        // ETag was empty or missing, fall back to Last-Modified if available
                        etag = downloadInfo.Q();
                    }
                    // Only add If-Range header if ETag or Last-Modified is available
                    if (!TextUtils.isEmpty(etag)) {
                        this.connection.b("If-Range", etag);
                    }
                    // Set Range header based on startPos and endPos
                    String rangeValue = "bytes=" + startPos + "-";
                    if (endPos != Long.MAX_VALUE) {
                        rangeValue += endPos;
                    }
                    this.connection.b("Range", rangeValue);
                }
                this.connection.b(downloadInfo.M());

                // Let the download item adjust the request before connecting
                downloadInfo.a(this.connection, url, redirected);
                // Cookies exist only when following a redirect. On the first request cookies is
                // null and nothing is added.
                HttpDownloader.applyCookies(this.connection, url, cookies);

                this.connection.g();
                // A failure to read the status becomes UNHANDLED_SERVER_STATUS.
                int httpStatusCode = getStatusCode();
                // Pass the filename header on to the download item
                this.controller.task.c(this.connection.a("filename"));

                // Check for unexpected HTML response when a specific file format is expected
                boolean htmlResponse = false;
                String expectedFormat = this.controller.task.I();
                // Skip check if no specific format is expected
                String mimeType = null;

                // The HTML check runs only when an expected format is set and AppUtils.F rejects
                // it. htmlResponse is set when F accepts the MIME type of the response.
                if (!TextUtils.isEmpty(expectedFormat) && !AppUtils.F(expectedFormat)) {
                    // Extract MIME type from Content-Type header if available
                    String contentTypeHeader = this.connection.j();
                    if (contentTypeHeader != null) {
                        mimeType = DownloadUtils.e(contentTypeHeader);
                        // Detect an HTML response
                        htmlResponse = AppUtils.F(mimeType);
                    }
                }

                switch (httpStatusCode) {
                    case 206:
                        // 206 Partial Content
                        this.listener.a(true);
                        break;
                    case 200:
                        // HTTP 200 OK response
                        if (DownloadUtils.b()) {
                            try {
                                // Check for a pushed WMLC page
                                String mimeTypeHeader = this.connection.j();
                                mimeTypeHeader = DownloadUtils.e(mimeTypeHeader);
                                if ("application/vnd.wap.wmlc".equalsIgnoreCase(mimeTypeHeader)) {
                                    // CMCC may push a WMLC page; restart the download
                                    throw new DownloadException(DownloadError.DOWNLOAD_RESTART, "CMCC pushs vnd.wap.wmlc");
                                }
                            } catch (IOException e) {
                                HttpDownloader.handleInterrupt(e);
                                throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in handleResponseCode:" + e);
                            }
                        }

                        // A 200 for a request with startPos > 0 means the range was ignored. HTML
                        // responses skip this step so that they reach the UNEXPECTED_HTML error
                        // after the switch instead.
                        if (!htmlResponse && startPos > 0) {
                            // Server doesn't support range downloads; try full download instead
                            this.listener.a(false);
                            throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Range download not supported");
                        }
                        break;

                    case 301:
                    case 302:
                    case 303:
                        // Handle redirects and prevent download loop

                        redirectCount++;
                        // The counter is increased before the check, so five redirects in a row
                        // are followed and the sixth fails.
                        if (redirectCount > 5) {
                            throw new DownloadException(DownloadError.REDIRECT, "Too many redirects");
                        }
                        String redirectLocation = getRedirectLocation();
                        if (TextUtils.isEmpty(redirectLocation)) {
                            throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS, "Got " + httpStatusCode + " but no Location");
                        }
                        // A relative Location is resolved against the URL just requested.
                        URL redirectUrl = StringUtils.a(url, redirectLocation);
                        if (redirectUrl == null) {
                            throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS, "Got " + httpStatusCode + " but Location is malformed: " + redirectLocation);
                        }
                        boolean prevSecure = HttpDownloader.isHttps(url.getProtocol());
                        boolean nextSecure = HttpDownloader.isHttps(redirectUrl.getProtocol());
                        // A switch from https to http is refused unless the task's N flag is set.
                        if (prevSecure && !nextSecure) {
                            // Check if acceptsInsecure is false and throw exception
                            if (!this.controller.task.N) {
                                throw new DownloadException(DownloadError.INSECURE_REDIRECT, "Got an insecure redirect from " + url.getHost() + " to " + redirectUrl.getHost());
                            }
                        }

                        redirectUrl = HttpDownloader.normalizeUrl(redirectUrl);
                        // Cookies set by the redirecting response are stored for the target URL,
                        // and the next openStream call picks up this state.
                        this.pendingRedirect = new RedirectState(redirectUrl, storeCookies(url), (byte) 0);
                        throw new DownloadException(DownloadError.DOWNLOAD_RESTART, "Got " + httpStatusCode + ", will redirect");

                    default:
                        // DownloadUtils.a turns an unhandled status into an exception. A null
                        // result means the status is accepted.
                        DownloadException statusError = DownloadUtils.a(httpStatusCode);
                        if (statusError != null) {
                            throw statusError;
                        }
                        break;
                }
                this.redirectCount = 0;
                // Report an unexpected HTML response
                if (htmlResponse) {
                    throw new DownloadException(DownloadError.UNEXPECTED_HTML, "Got " + mimeType + " expected " + expectedFormat);
                }

                // Process ETag header for resources if present and non-empty
                String etag = this.connection.a("ETag");
                if (!TextUtils.isEmpty(etag)) {
                    this.listener.b(etag);
                }

                // Pass on the Last-Modified date if available
                String lastModified = this.connection.a("Last-Modified");
                if (!TextUtils.isEmpty(lastModified)) {
                    this.listener.c(lastModified);
                }
            } else if (startPos > 0) {
                throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Range download not supported");
            }
        } catch (IllegalArgumentException ignored) {
            // Both runtime exceptions are turned into one UNHANDLED_ERROR after the try block.
            unsupportedConnection = true;
        } catch (UnsupportedOperationException ignored) {
            unsupportedConnection = true;
        } catch (IOException e) {
            HttpDownloader.handleInterrupt(e);
            // An interrupt is restored first, and the error kind depends on whether the trust
            // manager reported a certificate problem.
            throw new DownloadException(sslErrorFlag.sslError ? DownloadError.CERTIFICATE_ERROR : DownloadError.CONNECTION_DISCONNECTED, "Connection fails:" + e);
        }
        if (unsupportedConnection) {
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Failed to establish net connection.");
        }
        InputStream inputStream = this.openTransferStream(startPos);
        return inputStream;
    }

    @Override
    protected final boolean shouldRetry(DownloadException downloadException) throws InterruptedException {
        boolean shouldRetry;
        switch (downloadException.a) {
            case HTTP_AUTHENTICATE_FAILED:
                // HTTP and proxy authentication retry logic
                if (!this.authRetried) {
                    this.authRetried = true;
                    // Credentials are looked up for the host of the connection that failed.
                    String authHost = this.connection.a.getURL().getHost();
                    this.authorization = this.resolveAuth(authHost);
                    shouldRetry = this.authorization != null;
                } else {
                    shouldRetry = false;
                }
                break;
            case PROXY_AUTHENTICATE_FAILED:
                if (!this.proxyAuthRetried) {
                    this.proxyAuthRetried = true;
                    // Proxy credentials are looked up for the host returned by DownloadUtils.a.
                    String proxyHost = DownloadUtils.a();
                    this.proxyAuthorization = this.resolveAuth(proxyHost);
                    shouldRetry = this.proxyAuthorization != null;
                } else {
                    shouldRetry = false;
                }
                break;
            default:
                shouldRetry = false;
        }
        return shouldRetry;
    }

    @Override
    protected final long getDownloadedBytes() {
        // Returns the expected total size worked out in openTransferStream, which is -1 when
        // unknown.
        return this.contentLength;
    }

    @Override
    protected final void close() {
        // Disconnects the current connection, if any, and sets the field to null.
        if (this.connection != null) {
            this.connection.b();
        }
        this.connection = null;
    }

    @Override
    protected final String getSourceUrl() throws DownloadException {
        try {
            String contentDisposition = this.connection.a("Content-Disposition");
            String contentType = this.connection.a("Content-Type");
            // The result is computed by DownloadUtils.b from Content-Disposition, the task URL and
            // Content-Type.
            return DownloadUtils.b(contentDisposition, this.controller.task.B(), contentType);
        } catch (IOException e) {
            HttpDownloader.handleInterrupt(e);
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in getDesiredFileName:" + e);
        }
    }

    private InputStream openTransferStream(long startPos)
            throws DownloadException {

        try {
            InputStream stream = null;

            // When a Content-Encoding header is present, the body length does not match the
            // decoded size, so the size is marked unknown.
            String contentEncoding = this.connection.a("Content-Encoding");
            if (contentEncoding == null) {
                this.connection.g();
                // When resuming, the length covers only the remaining bytes, so the offset is
                // added back. Example: startPos 1000 plus a length of 500 gives a total of 1500.
                this.contentLength = this.connection.a.getContentLengthLong();
                if (this.contentLength < 0) {
                    // With no length reported, listener.a is told false.
                    this.listener.a(false);
                } else if (startPos > 0) {
                    this.contentLength += startPos;
                }
            } else {
                this.contentLength = -1;
            }

            String mimeType = this.connection.j();
            if (mimeType != null) {
                // The task receives the response's Content-Type.
                this.controller.task.b(mimeType);
            }
            // The body is read raw when there is no encoding or the encoding is identity or none.
            // gzip and deflate are decoded. Any other encoding throws
            // UNSUPPORTED_CONTENT_ENCODING.
            if (TextUtils.isEmpty(contentEncoding)) {
                stream = this.connection.d();
            } else if (contentEncoding.equalsIgnoreCase("gzip")) {
                stream = new GZIPInputStream(this.connection.d());
            } else if (contentEncoding.equalsIgnoreCase("deflate")) {
                stream = new InflaterInputStream(this.connection.d());
            } else if (contentEncoding.equalsIgnoreCase("identity") || contentEncoding.equalsIgnoreCase("none")) {
                stream = this.connection.d();
            } else {
                throw new DownloadException(DownloadError.UNSUPPORTED_CONTENT_ENCODING, "Unsupported Content-Encoding : " + contentEncoding);
            }

            return stream;
        } catch (IOException e) {
            HttpDownloader.handleInterrupt(e);
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in transferData:" + e);
        }
    }

    /**
     * Captures the cookies of the current response into a new CookieManager that accepts only
     * original-server cookies, keyed to the URL just requested. Returns null on failure, and the
     * redirect then goes without cookies.
     */
    private CookieManager storeCookies(URL url) {
        CookieManager cookies;

        try {
            Map<String, List<String>> headers = this.connection.i();
            URI uri = url.toURI();
            cookies = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            cookies.put(uri, headers);
        } catch (IOException | URISyntaxException e) {
            HttpDownloader.handleInterrupt(e);
            cookies = null;
        }

        return cookies;
    }

    /**
     * Asks the manager which cookie headers apply to url, given empty request headers. Returns
     * null if the lookup fails.
     */
    private static Map<String, List<String>> fetchCookies(URL url, CookieManager cookieManager) {
        Map<String, List<String>> cookies;

        try {
            Map<String, List<String>> emptyMap = Collections.emptyMap();
            cookies = cookieManager.get(url.toURI(), emptyMap);
        } catch (IOException | URISyntaxException e) {
            HttpDownloader.handleInterrupt(e);
            cookies = null;
        }

        return cookies;
    }

    /**
     * Each value of each header is passed to connection.a separately. A null manager or a failed
     * lookup adds nothing.
     */
    private static void applyCookies(HttpConnection connection, URL url, CookieManager cookieManager) {
        if (cookieManager != null) {
            Map<String, List<String>> cookies = HttpDownloader.fetchCookies(url, cookieManager);
            if (cookies != null) {
                for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                    String key = entry.getKey();
                    List<String> values = entry.getValue();
                    for (String value : values) {
                        connection.a(key, value);
                    }
                }
            }
        }
    }

    /**
     * An InterruptedIOException signals that the thread was interrupted, and restoring the flag
     * lets callers see it. SocketTimeoutException is a subclass of it but only means a timeout, so
     * it is excluded.
     */
    private static void handleInterrupt(Exception exception) {
        if ((exception instanceof InterruptedIOException) && !(exception instanceof SocketTimeoutException)) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Matches only the exact lowercase string "https".
     */
    private static boolean isHttps(String protocol) {
        return !TextUtils.isEmpty(protocol) && protocol.equals("https");
    }

    /**
     * Takes a host name and returns "user:password" or null. DownloadUtils.d is tried first.
     * Otherwise CacheIndex.a is asked for a login through MainThreadPoster.a, and its result is
     * returned.
     */
    private String resolveAuth(String url) throws InterruptedException {
        final String host;
        if (url == null) {
            return null;
        }

        String[] auth = DownloadUtils.d(url);
        if (auth != null) {
            return auth[0] + ":" + auth[1];
        }

        host = url;
        return MainThreadPoster.a(new BackgroundTask() {
            @Override
            public final Object a() {
                StringPair logins = CacheIndex.a(host);
                if (logins != null) {
                    return logins.first + ":" + logins.second;
                }
                return null;
            }
        });
    }

    /**
     * URLs that java.net.URI rejects are repaired, first by encoding square brackets and then by
     * rebuilding from parts. If both repairs fail, the original URL is returned. Example: a path
     * containing a space is not fixed by the bracket step, but the rebuild encodes the space as
     * %20.
     */
    private static URL normalizeUrl(URL url) {
        if (!isValidUri(url)) {
            URL newUrl = fixUrlBrackets(url);
            if (newUrl != null) {
                url = newUrl;
            } else {
                newUrl = rebuildUrl(url);
                if (newUrl != null) {
                    url = newUrl;
                }
            }
        }

        return url;
    }

    /**
     * The multi-argument URI constructor quotes illegal characters in each part. Returns null if
     * that still fails.
     */
    private static URL rebuildUrl(URL url) {
        URL result;
        try {
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            result = uri.toURL();
        } catch (URISyntaxException | MalformedURLException e) {
            result = null;
        }
        return result;
    }

    @SuppressLint("JavaNetURIParseConstructor")
    private static URL fixUrlBrackets(URL url) {
        URL result;
        try {
            String encodedUrl = url.toString().replace("[", "%5B").replace("]", "%5D");
            URI uri = new URI(encodedUrl);
            result = uri.toURL();
        } catch (URISyntaxException | MalformedURLException e) {
            result = null;
        }
        return result;
    }

    /**
     * A read error is treated as a missing Location, which the redirect handling reports as
     * UNHANDLED_SERVER_STATUS.
     */
    private String getRedirectLocation() {
        String location;
        try {
            location = this.connection.a("Location");
        } catch (IOException e) {
            HttpDownloader.handleInterrupt(e);
            location = null;
        }
        return location;
    }

    /**
     * True only when url.toURI() succeeds without a syntax error.
     */
    private static boolean isValidUri(URL url) {
        boolean valid = false;
        try {
            URI uri = url.toURI();
            valid = true;
        } catch (URISyntaxException ignored) {
        }
        return valid;
    }

    private int getStatusCode() throws DownloadException {
        try {
            return this.connection.h();
        } catch (IOException e) {
            HttpDownloader.handleInterrupt(e);
            throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS, "Get statusCode failed: " + e);
        }
    }
}
