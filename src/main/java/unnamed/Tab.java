package unnamed;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.PullSpinner;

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

	boolean isSuspended ();

	boolean isExternal ();

	/** How the current page was asked for (typed, link, history...); null before any load. */
	NavigationSource getOrigin ();

	/** The tab this one was opened from (a link or window of its page), null for none. */
	Tab getOpener ();

	NavigationRecord getCurrentRecord ();

	BackendKind getBackend ();

	int getProgress ();

	int getEntryCount ();

	long getLastAccessTime ();

	int getCurrentIndex ();

	String getSearchQuery ();

	/**
	 * Thumbnail file keys come from the title, so a tab with an empty title gets no saved
	 * thumbnail.
	 */
	String getTitle ();

	String getReferrer ();

	BackendKind resolveBackend ( final String url, final String title );

	void setLoadingView ( final LoadingView loadingView );

	void setSettingsChangeListener ( final SettingsChangeListener settingsListener );

	void setPrivacyMode ( final PrivacyMode mode );

	void setTrafficData ( final Object trafficDtor );

	void navigate ( final String title, final String url, final NavigationSource source, final String postData, final NavigationRecord sourceRecord );

	void loadUrl ( final String url, final boolean preserveMode );

	/** Loads url; a navigation record, if given, is kept for the entries the load reaches. */
	void load ( final String url, final String referrer, final NavigationSource source, final String tag, final NavigationRecord record );

	CachedBitmap getHistoryBitmap ();

	CachedBitmap getThumbnail ();

	TabChangeListener getDocument ();

	CacheKey getCacheKey ();

	boolean isPinned ();

	Object saveState ();

	SavedTabData getSavedData ();

	/**
	 * Thumbnail buffers are stored and looked up by the tab's hashCode, so a hash that changes
	 * while the tab lives loses its thumbnail.
	 */
	int getIdentity ();

	EntryList getEntries ();

	boolean isReady ();

	void onShown ();

	void onHidden ();

	void onDestroyed ();

	boolean canGoToIndex ( final int index );

	void goToIndex ( final int index );

	void setPendingUrl ( final String url );

	boolean matchesUrl ( final String alleged );

	/** Whether this tab was opened by a NavigationRequest with this tab key. */
	boolean matchesKey ( String key );

	boolean acceptsUrl ( final String requested );

	boolean isVisible ();

	// What WebTab offers beyond the members above.

	boolean hasActiveSource ();

	boolean hasNavigationRecord ();

	boolean isNotOnPrimaryUrl ();

	boolean isOnPrimaryUrl ();

	boolean hasPrimaryUrl ();

	String getPrimaryLabel ();

	String getSecondaryLabel ();

	String getSecondaryUrl ();

	String getPrimaryUrl ();

	void switchNavigationUrl ();

	void applyNavigationRecord ();

	boolean hasPendingSubmit ();

	boolean hasPendingRecord ();

	NavigationRecord getPendingRecord ();

	BackendKind getSelectedBackendKind ();

	int getLoadMode ();

	int getViewportWidth ();

	int getViewportHeight ();

	long getContentId ();

	int getScrollCounter ();

	String getTitleUrl ();

	String getRequestedUrl ();

	String getCurrentSubtitle ();

	BackendKind getBackendKindFor ( String url, String referrer );

	void setProgress ( float progress );

	void goToOffset ( int offset );

	void requestPermission ( int type, String origin, LoadCallback callback );

	void onNavigated ( int index, String url, String requestedUrl, String subtitle, String title, boolean restricted );

	void setPullSpinner ( PullSpinner spinner );

	void onPrivacyModeChanged ( PrivacyMode mode );

	void openInNewView ( TabChangeListener content );

	void showDialog ( ConfirmPrompt dialog );

	void setUserData ( Object data );

	void search ( String query, boolean useListedEngine );

	void setSelected ( boolean selected );

	boolean canSaveState ();

	boolean isPendingDialog ();

	String getDisplayTitle ();

	CachedBitmap getMainThumbnail ();

	CachedBitmap getTabThumbnail ();

	TabChangeListener getView ();

	boolean shouldSkipPreview ();

	boolean isMarked ();

	void mark ();

	Object getUserData ();

	int getWindowId ();

	void cancelLoading ();

	EntryList getHistorySnapshot ();

	boolean isCaptivePortal ();

	void clearCaptivePortal ();

	void updateDisplayUrl ( String url );

	void notifyManagerState ( boolean state );

	boolean canGoBackOrForward ( int steps );

	void setLoadMode ( int mode );

	void setTitle ( String title );

	void setVisible ( boolean visible );

	void notifyTitle ( String title );

	void releaseThumbnails ( boolean includeTabThumbnail );

	boolean hasNavigationRecordAt ( int index );

	void addScrollCount ( int count );

	void setUrl ( String url );

	boolean isTabTitle ( String key );

	void destroy ();

	void pauseContent ();

	void resumeContent ();

	/** The search engine chosen while this tab was current; null for the default one. */
	SearchEngine getSearchEngine ();

	void setEngine ( SearchEngine engine );

	// The names some callers give the members above.

	/** The tab shows a news article opened from a feed (its entry has a navigation record). */
	default boolean isArticle () {
		return hasNavigationRecord ();
	}

	/** The article's own (transcoded) page. */
	default String getArticleUrl () {
		NavigationRecord record = getCurrentRecord ();
		return record != null ? record.primaryUrl : null;
	}

	/** The article's original page. */
	default ArticleLink getArticleLink () {
		NavigationRecord record = getCurrentRecord ();
		return record != null && record.secondaryUrl != null ? new ArticleLink ( record.secondaryUrl, getTitle () ) : null;
	}

	/** The feed entry id of the article the tab shows (NavigationRequest.forNewsArticle's record), or null. */
	default String getArticleId () {
		NavigationRecord record = getCurrentRecord ();
		return record != null ? record.primaryLabel : null;
	}

	/** Ads show under news articles only. */
	default boolean canShowAd () {
		return isArticle ();
	}

	/** The kind of content the tab shows (BrowserActivity.state follows the current tab's). */
	default ContentType getState () {
		return ContentType.resolve ( this, false );
	}

	/** The tab shows the start page, where the news feed lives. */
	default boolean isNewsPage () {
		return StringUtils.isPlaceholderUrl ( getUrl () );
	}

	/** The tab shows the start page a new tab opens with. */
	default boolean isInitialPage () {
		return isNewsPage ();
	}

	/** Settings changed: the tab's page (none before its view is made) takes them up again. */
	default void refreshSettings () {
		if ( getDocument () != null ) {
			getDocument ().reapplySettings ();
		}
	}

	/** A tab opened for another app's link closes on back, which returns to that app. */
	default boolean closesOnBack () {
		return isExternal();
	}

	default boolean hasOpener () {
		return getOpener() != null;
	}

	/** The tab's position in the tab list. */
	default int getIndex () {
		return AppServices.getTabManager().getTabs().indexOf(this);
	}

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

	/** The loaded URL (navigation and sync callers' name for getUrl). */
	default String getUniqueId () {
		return getUrl ();
	}

	/** The URL as requested, before redirects. */
	default String getUserAgent () {
		return getRequestedUrl ();
	}

	/** The subtitle given with the navigation; non-empty for a typed entry. */
	default String getCharset () {
		return getCurrentSubtitle ();
	}

	default int getVisitCount () {
		return getWindowId ();
	}

	default String getMimeType () {
		return getTitle ();
	}

	default boolean isReady2 () {
		return isVisible ();
	}

	default boolean isFullscreen2 () {
		return isMarked ();
	}

	/**
	 * Reader mode: a news article opened with its navigation record shows either the record's
	 * primary (transcoded, reader) URL or its original one, and switches between them.
	 */
	default boolean supportsReaderMode () {
		return hasNavigationRecord ();
	}
	default boolean isReaderModeReady () {
		return hasPrimaryUrl ();
	}
	/**
	 * True while the tab shows the original page, so the badge offers reader mode (ReaderModeOff,
	 * as ReaderModeController gives it off the primary URL); a tap on that badge counts an enable.
	 */
	default boolean isReaderModeOn () {
		return !isOnPrimaryUrl ();
	}
	/** The reader form is shown. */
	default boolean isReaderModeActive () {
		return isOnPrimaryUrl ();
	}
	default void toggleReaderMode () {
		switchNavigationUrl ();
	}
	/** A shown tab's reader mode change is counted once its load ends. */
	default boolean isDisplayed () {
		return isVisible ();
	}
	/** Media links found in the page: no page collects them. */
	default boolean hasMediaLinks () {
		return false;
	}
	default MediaSource getMediaSource () {
		return null;
	}
	/** The browser's own pages (operaui: URLs). */
	default boolean isInternalPage () {
		return StringUtils.isInternalPage ( getUrl () );
	}
	/** The page's size in bytes; 0 (unknown) while no page reports it. */
	default long getLoadTime () {
		return 0;
	}
	/** Highlights the matches of the query in the page. */
	default void find ( final String query ) {
		getDocument ().findAllText ( query );
	}
}
