/*
 * Holds a request URL; subclasses write parameters and may add headers, which default to none.
 */
package unnamed;

abstract class BaseRequest {
    protected final String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract void writeParams(ParamSink sink);

    protected void addHeaders(HttpRequestBuilder builder) {}
}
