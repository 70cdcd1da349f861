/*
 * Opens and reads an HTTP or HTTPS download for a DataTransferThread, building each request with
 * proxy, TLS trust, credentials, resume range, item headers and cookies. openStream connects,
 * checks the status and content type, and returns the body through openDecodedStream, which also
 * sets the length reported by getContentLength. getTitle reads headers from the same connection,
 * so it depends on openStream having run. A 301, 302 or 303 is not followed inline: the target and
 * cookies are saved in redirectState and DOWNLOAD_RESTART is thrown, and the next openStream call
 * starts from them. Authentication failures go through shouldRetry, which looks up credentials
 * once per kind so later requests can send them.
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

final class HttpDownloadTask extends DataTransferThread
{
    /**
     * The sixth 301, 302 or 303 in a row throws REDIRECT, because the count is checked after it is
     * incremented and reset once a non-redirect response arrives.
     */
    private static final int MAX_REDIRECTS = 5;

    /**
     * Current connection, replaced on each openStream call and read by the header helpers,
     * shouldRetry and getTitle; disconnect sets it back to null.
     */
    private HttpConnection connection;
    private int redirectCount;
    /**
     * Total expected size, or -1 when it is unknown or the body is content-encoded; set in
     * openDecodedStream.
     */
    private long contentLength;
    /**
     * Redirect target and cookies saved by a redirect response; the next openStream call uses them
     * once and clears the field.
     */
    private RedirectState redirectState;
    /**
     * Each flag limits the credential lookup to one attempt per task for server or proxy
     * challenges; nothing in this class sets them back to false.
     */
    private boolean serverAuthTried, proxyAuthTried;
    /**
     * Credentials as "user:password", sent Base64-encoded in Basic auth headers on every later
     * request while non-empty.
     */
    private String serverAuth, proxyAuth;
    private final TransferCallbacks listener;

    public HttpDownloadTask(TransferCallbacks listener, FileDownloader manager)
    {
        super(manager);
        this.listener = listener;
    }

    private static void applyCookies(HttpConnection conn, URL url, CookieManager manager)
    {
        // A null manager means no cookies; openStream passes one only after a redirect.
        if (manager != null) {
            Map<String, List<String>> ourCookies = fetchCookies(url, manager);
            if (ourCookies != null) {
                for (Map.Entry<String, List<String>> entry : ourCookies.entrySet()) {
                    String key = entry.getKey();
                    // Every value under a key becomes its own header, so a key with two values
                    // adds two headers.
                    for (String value : entry.getValue()) {
                        conn.addHeader(key, value);
                    }
                }
            }
        }
    }

    private static Map<String, List<String>> fetchCookies(URL url, CookieManager cookieManager)
    {
        Map<String, List<String>> cookieData = null;
        try {
            // Asks the store which cookies match this URI, with the empty map standing for no
            // existing request headers. On an IOException, or if the URL will not convert to a
            // URI, null is returned and no cookies are added.
            cookieData = cookieManager.get(url.toURI(), Collections.<String, List<String>>emptyMap());
        } catch (IOException | URISyntaxException ex) {
            restoreInterrupt(ex);
        }
        return cookieData;
    }

    /**
     * Builds a new in-memory cookie store from the current response's headers, keyed to the URL
     * that was requested, and returns null on failure. With ACCEPT_ORIGINAL_SERVER, cookies whose
     * domain does not match that server are rejected, and CookieManager.get later hands out only
     * cookies that match the redirect target.
     */
    private CookieManager storeCookies(URL url)
    {
        CookieManager cookieManager = null;
        try {
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            URI uri = url.toURI();
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            cookieManager.put(uri, headerFields);
        } catch (IOException | URISyntaxException ex) {
            restoreInterrupt(ex);
            cookieManager = null;
        }
        return cookieManager;
    }

    private static URL resolveUrl(URL url) {
        if (!isUriValid(url)) {
            URL fixed = fixUrlEncoded(url);
            if (fixed != null) {
                url = fixed;
            } else {
                fixed = fixUrlByUri(url);
                if (fixed != null) {
                    url = fixed;
                }
            }
        }
        return url;
    }

    private static URL fixUrlByUri(URL url)
    {
        URL newUrl = null;
        try {
            // The multi-argument URI constructor quotes characters that are illegal in each
            // component, such as spaces, instead of rejecting them.
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef());
            newUrl = uri.toURL();
        } catch (URISyntaxException | MalformedURLException e) {
        }
        return newUrl;
    }

    @SuppressLint("JavaNetURIParseConstructor")
    private static URL fixUrlEncoded(URL url)
    {
        URL newUrl = null;
        try {
            // Escapes square brackets, so "?a[0]=1" becomes "?a%5B0%5D=1", then re-parses the
            // whole string; any other illegal character still makes this return null.
            String urlString = url.toString().replace("[", "%5B").replace("]", "%5D");
            newUrl = new URI(urlString).toURL();
        } catch (URISyntaxException | MalformedURLException e) {
        }
        return newUrl;
    }

    private static boolean isUriValid(URL url)
    {
        boolean isValid = false;
        try {
            url.toURI();
            isValid = true;
        } catch (URISyntaxException e) {
            isValid = false;
        }
        return isValid;
    }

    private static boolean isHttps(String protocol)
    {
        // Matches only the exact lowercase scheme "https"; null or empty gives false.
        return !TextUtils.isEmpty(protocol) && protocol.equals("https");
    }

    private String getLocationHeader()
    {
        try {
            // Returns null on an IOException, which the redirect code reports as a missing
            // Location.
            return connection.getHeader("Location");
        } catch (IOException ex) {
            restoreInterrupt(ex);
        }
        return null;
    }

    @Override
    protected final String getTitle() throws DownloadException
    {
        try {
            String contentDisposition = connection.getHeader("Content-Disposition");
            String contentType = connection.getHeader("Content-Type");
            // The file name is chosen from Content-Disposition, the task URL and Content-Type.
            return FileUtils.getFileName(contentDisposition, controller.task.getUrl(), contentType);
        } catch (IOException ex) {
            restoreInterrupt(ex);
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in getDesiredFileName:" + ex);
        }
    }

    @Override
    protected final long getContentLength()
    {
        return contentLength;
    }

    private InputStream openDecodedStream(long offset) throws DownloadException
    {
        try {
            String contentEncoding = connection.getHeader("Content-Encoding");
            // With a Content-Encoding, Content-Length counts encoded bytes, so the total is taken
            // from it only for unencoded bodies. An empty Content-Encoding value also lands in the
            // -1 branch, but it is read as a plain stream below.
            if (contentEncoding == null) {
                contentLength = connection.getContentLength();
                // A negative length means the server gave none, and resuming is then reported as
                // unsupported. On a resumed request the server's length covers only the rest:
                // resuming at offset 4000 with 6000 reported gives 10000.
                if (contentLength < 0) {
                    listener.setRangeSupported(false);
                } else if (offset > 0) {
                    // Include the bytes already downloaded.
                    contentLength += offset;
                }
            } else {
                contentLength = -1;
            }

            String contentType = connection.getContentType();
            if (contentType != null) {
                // When the response has no type, the task's content type is left as it was.
                controller.task.setContentType(contentType);
            }

            InputStream inputStream;
            // The decoders match the Accept-Encoding values sent in openStream; "identity" and
            // "none" pass bytes through, and any other encoding stops the download with
            // UNSUPPORTED_CONTENT_ENCODING.
            if (!TextUtils.isEmpty(contentEncoding)) {
                if (contentEncoding.equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(connection.getInputStream());
                } else if (contentEncoding.equalsIgnoreCase("deflate")) {
                    inputStream = new InflaterInputStream(connection.getInputStream());
                } else if (contentEncoding.equalsIgnoreCase("identity")
                        || contentEncoding.equalsIgnoreCase("none")) {
                    inputStream = connection.getInputStream();
                } else {
                    throw new DownloadException(DownloadError.UNSUPPORTED_CONTENT_ENCODING,
                            "Unsupported Content-Encoding : " + contentEncoding);
                }
            } else {
                inputStream = connection.getInputStream();
            }
            return inputStream;
        } catch (IOException ex) {
            restoreInterrupt(ex);
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in transferData:" + ex);
        }
    }

    @Override
    protected final boolean shouldRetry(DownloadException control) throws InterruptedException
    {
        boolean retry = false;
        // Only the two authentication failures can lead to a retry, and each only once. A retry is
        // asked for only if credentials were found, and these are stored for the next request's
        // headers. Server credentials are looked up for the host of the connection's URL, which
        // after a redirect is the redirect target.
        switch (control.reason) {
        case HTTP_AUTHENTICATE_FAILED:
            if (!serverAuthTried) {
                serverAuthTried = true;
                retry = (serverAuth = fetchCredentials(connection.urlConnection.getURL().getHost())) != null;
            }
            break;
        case PROXY_AUTHENTICATE_FAILED:
            if (!proxyAuthTried) {
                proxyAuthTried = true;
                retry = (proxyAuth = fetchCredentials(FileUtils.getProxyHost())) != null;
            }
            break;
        }
        return retry;
    }

    private String fetchCredentials(final String host) throws InterruptedException
    {
        String credentials = null;
        // A null host yields null, so no retry follows.
        if (host != null) {
            // Saved credentials come first as a user and password pair. Otherwise this thread
            // waits while the main thread looks up a rule for the host, and null from either
            // source means no credentials.
            String[] credentialsArray = FileUtils.getSavedCredentials(host);
            if (credentialsArray != null) {
                credentials = credentialsArray[0] + ":" + credentialsArray[1];
            } else {
                credentials = MainThread.runAndWait(new ResultTask<String>() {
                @Override
                public final String compute() {
                    StringPair credentials = RuleStore.getRule(host);
                    return credentials != null ? credentials.first + ":" + credentials.second : null;
                }
            });
            }
        }
        return credentials;
    }

    @Override
    @SuppressWarnings({ "resource", "null" })
    protected final InputStream openStream(long offset, final long stopAt) throws DownloadException
    {
        URL url;
        CookieManager cookies;
        // Tells prepareRequest whether this request follows a redirect.
        boolean hasRedirected = redirectState != null;
        if (redirectState != null) {
            url = redirectState.url;
            cookies = redirectState.cookies;
            // Consumed once, so a later call without a fresh redirect starts again from the task
            // URL.
            redirectState = null;
        } else {
            String urlString = controller.task.getUrl();
            url = StringUtils.parseUrl(urlString);
            if (url == null) {
                throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Malformed URL: " + urlString);
            }
            // Only the task URL goes through resolveUrl here; a redirect target was resolved when
            // it was saved.
            url = resolveUrl(url);
            cookies = null;
        }

        boolean failed = false;
        // The trust manager sets this flag during the handshake, so an IOException below can be
        // reported as CERTIFICATE_ERROR instead of a lost connection.
        final CertificateErrorFlag errorFlag = new CertificateErrorFlag();
        try {
            Proxy proxy = ProxyUtils.selectProxy(url.toString());
            connection = proxy == Proxy.NO_PROXY
                    ? HttpConnection.open(url) // Web server connection
                    : HttpConnection.openViaProxy(url, proxy); // Proxy connection
            // For HTTPS the connection gets a TLS context whose only trust manager is a
            // CertificateTrustManager for this host, which honours the task's allowInsecure
            // setting, and the same object checks the host name. If the TLS context cannot be
            // created or initialised, the exception is dropped and the connection keeps the socket
            // factory it already had.
            if (connection.urlConnection instanceof HttpsURLConnection) {
                TrustManagerProvider verifier = TrustManagerProvider.getInstance();
                HttpConnection secureConnection = connection;
                boolean allowInsecure = controller.task.allowInsecure;
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    String host = secureConnection.urlConnection.getURL().getHost();
                    CertificateTrustManager trustManager =
                            new CertificateTrustManager(verifier, errorFlag, host, allowInsecure);
                    sslContext.init(null, new TrustManager[] { trustManager },
                            null);
                    secureConnection.setSslSocketFactory(sslContext.getSocketFactory());
                    if (secureConnection.urlConnection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) secureConnection.urlConnection).setHostnameVerifier(trustManager);
                    }
                } catch (KeyManagementException | NoSuchAlgorithmException e) {
                }
            }
            // Connecting and reading each time out after 30 seconds; the resulting IOException
            // becomes CONNECTION_DISCONNECTED unless a certificate error was flagged.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);

            // Only HTTP connections get headers, status checks and resume support; anything else
            // is opened as is, and the else branch refuses it when resuming.
            if (connection.urlConnection instanceof HttpURLConnection) {
                // We handle redirects ourselves to get a chance to modify the headers on the redirected request
                connection.setFollowRedirects(false);

                // These are the only encodings openDecodedStream can decode.
                connection.setHeader("Accept-Encoding", "gzip, identity, deflate");

                if (!TextUtils.isEmpty(serverAuth)) {
                    // NO_WRAP keeps the Base64 text on one line, as a header value must be.
                    connection.setHeader("Authorization", "Basic " + Base64.encodeToString(serverAuth.getBytes(), Base64.NO_WRAP));
                }

                if (!TextUtils.isEmpty(proxyAuth)) {
                    connection.setHeader("Proxy-Connection", "Keep-Alive");
                    connection.setHeader("Proxy-Authorization", "Basic " + Base64.encodeToString(proxyAuth.getBytes(), Base64.NO_WRAP));
                }
                DownloadItem data = controller.task;
                if (!TextUtils.isEmpty(data.getUserAgent())) {
                    connection.setHeader("User-Agent", data.getUserAgent());
                }
                // Resuming a partial download, attempt to continue from where
                // we left off, so add valid resume headers to the request.
                if (offset > 0 || stopAt != Long.MAX_VALUE) {
                    // The ETag is the preferred If-Range validator, with Last-Modified as the
                    // fallback, so a changed file comes back whole with 200 instead of as a
                    // mismatched range.
                    String etag = data.getEtag();
                    if (TextUtils.isEmpty(etag)) {
                        etag = data.getLastModified();
                    }
                    if (!TextUtils.isEmpty(etag)) {
                        connection.setHeader("If-Range", etag);
                    }
                    // Long.MAX_VALUE means no end: offset 1000 gives "bytes=1000-", while offset 0
                    // with stopAt 499 gives "bytes=0-499".
                    String range = "bytes="+Long.toString(offset) + '-';
                    if (stopAt != Long.MAX_VALUE) {
                        range = range + Long.toString(stopAt);
                    }
                    connection.setHeader("Range", range);
                }
                // Item headers and prepareRequest are applied after the built-in headers.
                connection.setHeaders(data.getRequestHeaders());
                data.prepareRequest(connection, url, hasRedirected);
                // Cookies are present only when following a redirect, and come from the response
                // that redirected.
                applyCookies(connection, url, cookies);
                connection.connect();
                int statusCode = getStatusCode();
                // Records the server's "filename" header, which may be null.
                data.setServerFileName(connection.getHeader("filename"));
                String targetType = data.getExpectedMimeType();
                String location = null;
                boolean failedType = false;

                // The type check runs only when the item expects a known non-HTML type. failedType
                // marks an HTML response in its place, and location holds the parsed response type
                // for the error message at the end.
                if (!TextUtils.isEmpty(targetType) && !IoUtils.isHtmlType(targetType)) {
                    String currentType = connection.getContentType();
                    if (currentType != null) {
                        location = FileUtils.getMimeType(currentType);
                        failedType = IoUtils.isHtmlType(location);
                    }
                }
                switch (statusCode) {
                case HttpURLConnection.HTTP_OK:
                    // In WAP push mode, a WMLC response restarts the download instead of saving
                    // it.
                    if (FileUtils.isWapPushMode()) {
                        String mimeTypeWap = null;
                        try {
                            mimeTypeWap = FileUtils.getMimeType(connection.getContentType());
                        } catch (IOException ex) {
                            restoreInterrupt(ex);
                            throw new DownloadException(DownloadError.UNHANDLED_ERROR,
                                    "IOException in handleResponseCode:" + ex);
                        }
                        if ("application/vnd.wap.wmlc".equalsIgnoreCase(mimeTypeWap)) {
                            throw new DownloadException(DownloadError.DOWNLOAD_RESTART,
                                    "CMCC pushs vnd.wap.wmlc");
                        }
                    }
                    // A 200 on a request that resumed from an offset means the whole file came
                    // back instead of the range, so resuming is marked unsupported and
                    // RANGE_NOT_SATISFIABLE is thrown. When failedType is set, the UNEXPECTED_HTML
                    // error below is raised instead.
                    if (!failedType && offset > 0) {
                        listener.setRangeSupported(false);
                        throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Range download not supported");
                    }
                    break;

                case HttpURLConnection.HTTP_PARTIAL:
                    // A 206 confirms that the server honours Range.
                    listener.setRangeSupported(true);
                    break;

                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    // The counter rises before the check, so five redirects in a row pass and the
                    // sixth fails; onRedirect is called even for the one that fails.
                    redirectCount++;
                    data.onRedirect();
                    if (redirectCount > MAX_REDIRECTS) {
                        throw new DownloadException(DownloadError.REDIRECT, "Too many redirects");
                    }
                    String locationHeader = getLocationHeader();
                    if (TextUtils.isEmpty(locationHeader)) {
                        throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS, "Got " + statusCode + " but no Location");
                    }
                    URL redirected = StringUtils.resolveUrl(url, locationHeader);
                    if (redirected == null) {
                        throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS, "Got " + statusCode + " but Location is malformed: " + locationHeader);
                    }
                    // A move from https to any other scheme is refused unless the item allows
                    // insecure transfers.
                    boolean isHttpsOld = isHttps(url.getProtocol());
                    boolean isHttpsNew = isHttps(redirected.getProtocol());
                    if (isHttpsOld && !isHttpsNew && !data.allowInsecure) {
                        // Don't redirect away from https
                        throw new DownloadException(DownloadError.INSECURE_REDIRECT,
                                "Got an insecure redirect from " + url.getHost() + " to " + redirected.getHost());
                    }

                    // Saves the resolved target and the cookies from this response, then ends this
                    // attempt with DOWNLOAD_RESTART so the next openStream call requests the
                    // target.
                    redirectState = new RedirectState(resolveUrl(redirected), storeCookies(url), (byte) 0);
                    throw new DownloadException(DownloadError.DOWNLOAD_RESTART, "Got " + statusCode + ", will redirect");

                default:
                    // Other statuses are mapped to an exception through errorForStatus; a null
                    // result lets the download go on as a success.
                    DownloadException control = FileUtils.errorForStatus(statusCode);
                    if (control != null) {
                        throw control;
                    }
                    break;
                }
                // Reached only after a non-redirect response, so the limit applies to one chain of
                // redirects.
                redirectCount = 0;
                if (failedType) {
                    throw new DownloadException(DownloadError.UNEXPECTED_HTML,
                            "Got " + location + " expected " + targetType);
                } else {
                    // Reports the ETag and Last-Modified validators the server returned to the
                    // listener; empty values are skipped.
                    String tag = connection.getHeader("ETag");
                    if (!TextUtils.isEmpty(tag)) {
                        listener.setEtag(tag);
                    }
                    String lastmod = connection.getHeader("Last-Modified");
                    if (!TextUtils.isEmpty(lastmod)) {
                        listener.setLastModified(lastmod);
                    }
                }
            } else { // Not an HttpURLConnection, can't resume
                // Without HTTP there is no Range header, so a resume from an offset is refused.
                if (offset > 0) {
                    throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Range download not supported");
                }
            }
        } catch (IllegalArgumentException e) {
            // Argument and unsupported-operation failures during setup become one generic
            // UNHANDLED_ERROR after the try.
            failed = true;
        } catch (UnsupportedOperationException e) {
            failed = true;
        } catch (IOException ex) {
            restoreInterrupt(ex);
            // An IOException counts as a certificate error only if the trust manager flagged one
            // during this attempt.
            throw new DownloadException(errorFlag.certificateError
                    ? DownloadError.CERTIFICATE_ERROR
                    : DownloadError.CONNECTION_DISCONNECTED,
                    "Connection fails:" + ex);
        }
        if (failed) {
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Failed to establish net connection.");
        }
        // Reached when nothing above threw; the body is opened and the content length computed
        // there.
        return openDecodedStream(offset);
    }

    private int getStatusCode() throws DownloadException
    {
        try {
            return connection.getResponseCode();
        } catch (IOException ex) {
            restoreInterrupt(ex);
            throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS,
                    "Get statusCode failed: " + ex);
        }
    }

    private static void restoreInterrupt(Exception ex) {
        // An InterruptedIOException signals that the thread was interrupted during I/O, so the
        // interrupt flag is set again for the thread's own checks. SocketTimeoutException is a
        // subclass but means a timeout, so it is left alone.
        if (ex instanceof InterruptedIOException && !(ex instanceof SocketTimeoutException)) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected final void disconnect()
    {
        // Does nothing when no connection is open; clearing the field means a later call finds
        // none.
        if (connection != null) {
            connection.disconnect();
        }
        connection = null;
    }
}
