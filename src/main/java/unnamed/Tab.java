package unnamed;

import com.opera.android.LoadingView;

/**
 * Everything the rest of the browser reads from or asks of a single tab.
 */
public interface Tab extends TabController, TrimListener {

	boolean isLoading ();

	boolean canGoBack ();

	boolean canGoForward ();

	boolean isActive ();

	boolean isSecure ();

	String getUrl ();

	String getOriginalUrl ();

	String getDisplayUrl ();

	String getHost ();

	void reload ();

	void stopLoading ();

	boolean isClosed ();

	boolean isCrashed ();

	NavigationRecord getCurrentRecord ();

	BackendKind getBackend ();

	boolean isSuspended ();

	int getProgress ();

	int getSecurityLevel ();

	int getEntryCount ();

	long getLastAccessTime ();

	int getCurrentIndex ();

	String getSearchQuery ();

	/**
	 * Thumbnail file keys come from the title, so a tab with an empty title gets no saved
	 * thumbnail.
	 */
	String getTitle ();

	String getFaviconUrl ();

	String getReferrer ();

	BackendKind resolveBackend ( final String url, final String title );

	void setLoadingView ( final LoadingView loadingView );

	void setSettingsChangeListener ( final SettingsChangeListener settingsListener );

	void setPrivacyMode ( final PrivacyMode mode );

	void setTrafficData ( final Object trafficDtor );

	void navigate ( final String title, final String url, final NavigationSource source, final String postData, final NavigationRecord sourceRecord );

	void loadUrl ( final String url, final boolean preserveMode );

	boolean isRestored ();

	String getHistoryTitle ();

	String getHistoryUrl ();

	CachedBitmap getHistoryBitmap ();

	CachedBitmap getThumbnail ();

	TabChangeListener getDocument ();

	CacheKey getCacheKey ();

	boolean isPinned ();

	boolean isBackground ();

	void trimMemory ();

	Object saveState ();

	SavedTabData getSavedData ();

	/**
	 * Thumbnail buffers are stored and looked up by the tab's hashCode, so a hash that changes
	 * while the tab lives loses its thumbnail.
	 */
	int getIdentity ();

	void cancelPending ();

	void cancelResponses ();

	EntryList getEntries ();

	boolean isReady ();

	void onShown ();

	void onHidden ();

	void onDestroyed ();

	void setOffline ( final boolean offline );

	void setLoadingStatus ( final boolean loading );

	boolean canGoToIndex ( final int index );

	void goToIndex ( final int index );

	void setPendingUrl ( final String url );

	boolean matchesUrl ( final String alleged );

	boolean acceptsUrl ( final String requested );

	boolean isVisible ();

	// The names some callers give the members above.

	default void close () {
		closeTab ();
	}

	default void resume () {
		onResume ();
	}

	default void load ( final String url, final String referrer, final NavigationSource source ) {
		openUrl ( url, referrer, source );
	}

	default boolean isSelected () {
		return isActive ();
	}

	default int getId () {
		return getIdentity ();
	}

	default PrivacyMode getPrivacy () {
		return getPrivacyMode ();
	}

	default EntryList getHistory () {
		return getEntries ();
	}

	/** Goes one entry back in the history. */
	default void goBack () {
		goToIndex ( getCurrentIndex () - 1 );
	}

	/** Highlights the matches of the query in the page. */
	default void find ( final String query ) {
		getDocument ().findAllText ( query );
	}
}
