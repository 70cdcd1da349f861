package unnamed;

/**
 * A JSON request sent as POST; one without content posts an empty body.
 */
public class PostRequest extends JsonRequest {
    public PostRequest(String url) {
        super(url, null, "");
    }

    public PostRequest(String url, String contentType, String body) {
        super(url, contentType, body);
    }
}
