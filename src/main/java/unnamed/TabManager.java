package unnamed;

import java.util.List;

/**
 * Provides access to {@link Tab}s as well as the active tab.
 */
public interface TabManager {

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

	void moveTab(int tabIndex, int position, boolean force);

	void closeTab(Tab tab);

	void selectTab(Tab tab, boolean transition);

	void openTab(String url, TabSource source);

	void activateTab(Tab tab);

}
