package unnamed;

/** What a cookie-keeping queue (CookieRequestQueue) hands each client it makes: the request to run. */
public final class HttpClientConfig {
    public final HttpRequest request;

    public HttpClientConfig(HttpRequest request) {
        this.request = request;
    }
}
