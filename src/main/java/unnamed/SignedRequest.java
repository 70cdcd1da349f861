/*
 * Immutable pair of the final signed request URL and an optional body.
 */
package unnamed;

public final class SignedRequest {
    public final String body;
    public final String url;

    public SignedRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
