package unnamed;

/**
 * The network side of the news feed: the transport that its backend requests go through, and
 * the client that sends its JSON requests.
 */
public final class RequestContext {
    public final NewsRequestQueue transport;
    public final NetworkClient networkClient;

    public RequestContext(NewsRequestQueue transport) {
        this.transport = transport;
        this.networkClient = new RequestOptions(this);
    }
}
