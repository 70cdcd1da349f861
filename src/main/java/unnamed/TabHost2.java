package unnamed;

/**
 * Host tab for PasswordAutofill: web view, save-prompt delegate, load tasks, refresh.
 */
public interface TabHost2 {
	NavigationState getWebView();

	void setDelegate(LoadRequest delegate);

	void addLoadTask(Runnable task);

	void onRefresh();
}
