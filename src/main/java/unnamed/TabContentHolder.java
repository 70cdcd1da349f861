package unnamed;

/**
 * Holds a WebTab's document or, while none is attached, its saved history (pendingState) for the
 * next attach.
 */
public final class TabContentHolder {

	final WebTab owner;
	PrivacyMode privacyMode;
	TabChangeListener content;
	EntryList history;

	TabContentHolder ( final WebTab owner, final TabChangeListener document ) {
		this.owner = owner;
		setContent ( document );
	}

	/**
	 * Starts detached; the first attach restores this history.
	 */
	TabContentHolder ( final WebTab owner, final PrivacyMode mode, final EntryList list ) {
		this.owner = owner;
		this.privacyMode = mode;
		this.history = list;
	}

	/**
	 * @return 1 if a document is attached to the tab, 0 otherwise.
	 */
	public final int getPendingCount () {
		return null != this.content ? 1 : 0;
	}

	/**
	 * The backend comes from the document if one is attached. Otherwise, with usePending, it is
	 * resolved from the host of the current pending entry. An empty or absent history falls back
	 * to the tab's default.
	 */
	final BackendKind getBackendKind ( final boolean usePending ) {
		if ( null != this.content ) {
			return this.content.getBackend ();
		} else if ( usePending && null != this.history && this.history.size () > 0 ) {
			final String url = this.history.get ( this.history.getCurrentIndex () ).getUrl ();
			return WebTab.resolveLoadModeFor ( this.owner, url );
		} else {
			return WebTab.getDefaultBackendKind ();
		}
	}

	public final void requestThumbnail ( final SettingsChangeListener callback ) {
		if ( null != this.content ) {
			WebTab.captureThumbnail ( this.owner, callback );
		} else if ( null != callback ) {
			// With no document, the callback is called at once with null.
			callback.onSettingChanged ( null );
		}
	}

	/**
	 * Switch to this backend
	 * @param backend
	 */
	public final void setBackendKind ( final BackendKind backend ) {
		if ( null != this.content ) {
			this.content.setBackend ( backend );
		}
	}

	/**
	 * The content must not be null. Pending history is restored before the tab becomes the
	 * content's listener and then dropped, so only the first attach after a detach restores it.
	 */
	public final void setContent ( final TabChangeListener listener ) {
		this.privacyMode = listener.getPrivacyMode ();
		this.content = listener;
		boolean firstAttach = false;
		if ( null != this.history ) {
			firstAttach = true;
			this.content.restoreEntries ( WebTab.wrapWithBackendFor ( this.owner, listener.getBackend (), this.history ), this.owner.maxIndex );
			WebTab.updateTabStates ( this.owner, listener.saveState ( false ) );
			this.history = null;
		}
		this.content.setListener ( this.owner );
		WebTab.postViewCreated ( this.owner, this.content );
		if ( firstAttach ) {
			WebTab.postTabEvent ( this.owner );
		}
	}

	/**
	 * Detaches the content from this tab, keeping its history for a later attach.
	 */
	public final void resetContent () {
		if ( null != this.content ) {
			// The history is taken before the content is destroyed.
			this.history = this.owner.getOrCreateHistory ();
			this.content.destroy ();
			this.content = null;
			WebTab.postViewCreated ( this.owner, null );
			this.owner.tabManager.onViewDetached ( this.owner );
		}
	}

}
