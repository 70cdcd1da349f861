/*
 * Holds the HTTP queue shared by the news feed code and creates comment API clients whose requests
 * reach it through a transport delegate.
 */
package unnamed;

public final class NewsFeedClient {
	public static final RequestCallback DEFAULT_LISTENER = new NoopRequestCallback(null);
	
	public NewsFeedLogger listener;
	public final SerialRequestQueue sessionState = new SerialRequestQueue(this, (byte) 0);
	final NewsRequestQueue httpClient;

	public NewsFeedClient(NewsRequestQueue httpClient) {
		this.httpClient = httpClient;
	}
	
	public final CommentApi createApi(HostConfig config) {
		return new CommentApi(new TransportDelegate(this, (byte) 0), config);
	}
}
