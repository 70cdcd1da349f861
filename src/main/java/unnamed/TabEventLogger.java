/*
 * Bus subscriber that keeps CrashContext in step with tabs. It drops the URLs of closed tabs,
 * records navigated URLs and which tab URL changed last, and sets the product name and current
 * backend from activated or ready tabs. Private tabs are recorded as "<private tab>" instead of
 * their URL.
 */
package unnamed;

final class TabEventLogger {
	@Subscribe
	public final void onTabClosed(TabClosedEvent tabClosedEvent) {
		CrashContext.forgetTabUrl(tabClosedEvent.tab.hashCode());
	}

	@Subscribe
	public final void onTabNavigated(TabNavigatedEvent changeActiveTab) {
		final Tab newTab = changeActiveTab.tab;
		final String final_url = describeTab(newTab);
		final int tabHash = newTab.hashCode();
		if (final_url != null) {
			// The get and put run as one step under CrashContext.lock, so lastTabUrl changes only
			// when this tab's stored URL actually differs.
			synchronized (CrashContext.lock) {
				String prev = CrashContext.tabUrls.get(tabHash);
				CrashContext.tabUrls.put(tabHash, final_url);
				if (!final_url.equals(prev)) {
					CrashContext.setLastTabUrl(final_url);
				}
			}
		}
		if (newTab.isReady2()) {
			CrashContext.setProductName(final_url);
		}
	}

	@Subscribe
	public final void onRefresh(NavigationCommittedEvent tabEvent) {
		// Only ready tabs update the current backend on a committed navigation.
		if (tabEvent.tab.isReady2()) {
			CrashContext.setCurrentReport(tabEvent.tab.getBackend());
		}
	}

	@Subscribe
	public final void onTabActivated(TabHolderBasic tabHolderEvent) {
		// Activation always sets both the product name and the backend, with no readiness check.
		CrashContext.setProductName(describeTab(tabHolderEvent.tab));
		CrashContext.setCurrentReport(tabHolderEvent.tab.getBackend());
	}

	private static String describeTab(Tab tab) {
		return tab.getPrivacy() == PrivacyMode.Private ? "<private tab>" : tab.getOriginalUrl();
	}
}
