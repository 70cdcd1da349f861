/*
 * JSON request tied to an AccountApi. After the base headers it adds an X-Mobile-Client header
 * with the value 3.
 */
package unnamed;

public final class MobileClientRequest extends JsonRequest {
    final AccountApi owner;
    public MobileClientRequest(AccountApi accountApi, String url, String contentType, String body) {
        super(url, contentType, body);
        this.owner = accountApi;
    }

    @Override
    protected final void addHeaders(HttpRequest httpRequest) {
        super.addHeaders(httpRequest);
        httpRequest.addHeader("X-Mobile-Client", "3");
    }
}
