/*
 * Collects parameters into a fresh ParamMap on each createRequest call and wraps them, with this
 * request's URL, in a multipart POST.
 */
package unnamed;

abstract class MultipartRequest extends BaseRequest {
    MultipartRequest(String url) {
        super(url);
    }

    public final HttpRequest createRequest(JsonResponseHandler handler) {
        ParamMap params = new ParamMap();
        writeParams(params);
        return new MultipartBodyRequest(this, url, params, handler);
    }
}
