/*
 * What PasswordAutofill needs from its owner: the WebView, a queue for load tasks, and a refresh
 * hook.
 */
package unnamed;

public interface PasswordAutofillHost {
	NavigationState getWebView();

	void setDelegate(LoadRequest delegate);

	void addLoadTask(Runnable task);

	void onRefresh();
}
