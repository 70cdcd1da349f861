package unnamed;

import java.util.List;

/**
 * Provides access to {@link Tab}s as well as the active tab.
 */
public interface TabManager extends AccountSource {

	/** @return A list of all opened tabs. */
	List<Tab> getTabs();

	/** @return The current active tab. */
	Tab getActiveTab();

	/** @return The total number of tabs. */
	int getTabCount();

	void refreshAll();

	/**
	 * Adds a tab and returns it. Privacy mode, parent, URL, source and referrer are passed as
	 * given, and foreground chooses whether it comes to the front.
	 */
	Tab addTab(
		PrivacyMode privacyMode,
		Tab parent,
		boolean foreground,
		String url,
		NavigationSource source,
		String referrer);

	/** A long press on a tab's page hit what filter describes; true when a menu shows for it. */
	boolean handleEvent(Tab tab, TabFilter filter);

	void moveTab(int tabIndex, int position, boolean force);

	void closeTab(Tab tab);

	void selectTab(Tab tab, boolean transition);

	void openTab(String url, TabSource source);

	void activateTab(Tab tab);

	/** Makes the page of a new or switched tab for the given backend. */
	TabChangeListener createView(BackendKind backend, PrivacyMode privacyMode);

	int getViewWidth();

	int getViewHeight();

	/** The backend a URL loads with: OBML where a page host claims it, else a WebView kind. */
	BackendKind getBackendKindFor(String url, String referrer);

	/** Adds a tab that the opener made (a popup window) after the opener. */
	void openTab(Tab opener, Tab tab, boolean foreground);

	/** Queues a page dialog of the tab; it shows while that tab is the current one. */
	void showDialog(Tab tab, ConfirmPrompt dialog);

	/** Lets the user pick a file of the given MIME types, or take one with the camera. */
	void restoreState(String[] types, boolean capture, RestoreCallback callback);

	PrivacyMode getActivePrivacyMode();

	/** The tab's page changed (a new view or backend). */
	void onTabUpdated(Tab tab);

	void onViewDetached(Tab tab);

	void onTabResumed();

	void onTabPaused();

	void updateTabs();
	TabSource findSource(android.net.Uri uri);
	TabSource getDefaultSource();
	void registerSource(TabContent source);
	void notifyManagerState(boolean state);
}
