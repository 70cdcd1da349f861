/*
 * Adapts a WebViewHolder to PasswordAutofillHost by exposing its web view and managing one pending
 * load task stored on that web view. Adding a task replaces the previous one, a refresh clears it,
 * and delegates are ignored.
 */
package unnamed;

final class WebViewBridge implements PasswordAutofillHost {
	final WebViewHolder holder;

	private WebViewBridge(WebViewHolder webViewHolder) {
		this.holder = webViewHolder;
	}

	WebViewBridge(WebViewHolder webViewHolder, byte b) {
		this(webViewHolder);
	}

	@Override
	public final NavigationState getWebView() {
		return this.holder.webView;
	}

	@Override
	public final void addLoadTask(Runnable runnable) {
		this.holder.webView.loadTask = runnable;
	}

	@Override
	public final void onRefresh() {
		this.holder.webView.loadTask = null;
	}

	@Override
	public final void setDelegate(LoadRequest loadRequest) {}
}
