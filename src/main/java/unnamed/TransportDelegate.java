package unnamed;

/**
 * Forwards every request to the component's httpClient.
 */
public final class TransportDelegate implements RequestQueue3 {
	
	final NewsFeedComponent2 component;

	private TransportDelegate(NewsFeedComponent2 component) {
		this.component = component;
	}

	/**
	 * The byte only selects this public constructor; its value is ignored.
	 */
	public TransportDelegate(NewsFeedComponent2 component, byte unused) {
		this(component);
	}
	
	@Override
	public final void send(HttpRequest2 request, RequestListener listener) {
		component.httpClient.send(request, listener);
	}
}
