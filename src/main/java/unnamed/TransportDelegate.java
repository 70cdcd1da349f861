/*
 * Forwards each request and its listener to the NewsFeedClient's httpClient, which is read at send
 * time rather than stored here.
 */
package unnamed;

public final class TransportDelegate implements NewsRequestQueue {
	
	final NewsFeedClient component;

	private TransportDelegate(NewsFeedClient component) {
		this.component = component;
	}

	public TransportDelegate(NewsFeedClient component, byte unused) {
		this(component);
	}
	
	@Override
	public final void send(NewsBackendRequest request, RequestListener listener) {
		component.httpClient.send(request, listener);
	}
}
