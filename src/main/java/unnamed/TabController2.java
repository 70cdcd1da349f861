package unnamed;

/**
 * Holds a WebTab's document or, while none is attached, its saved history (pendingState) for the
 * next attach.
 */
public final class TabController2 {

	final WebTab owner;
	PrivacyMode mode;
	TabChangeListener document;
	EntryList pendingState;

	TabController2 ( final WebTab owner, final TabChangeListener document ) {
		this.owner = owner;
		attach ( document );
	}

	/**
	 * Starts detached; the first attach restores this history.
	 */
	TabController2 ( final WebTab owner, final PrivacyMode mode, final EntryList list ) {
		this.owner = owner;
		this.mode = mode;
		this.pendingState = list;
	}

	/**
	 * @return 1 if a document is attached to the tab, 0 otherwise.
	 */
	public final int getDocumentCount () {
		return null != this.document ? 1 : 0;
	}

	/**
	 * The backend comes from the document if one is attached. Otherwise, with usePending, it is
	 * resolved from the host of the current pending entry. An empty or absent history falls back
	 * to the tab's default.
	 */
	final BackendKind getBackend ( final boolean usePending ) {
		if ( null != this.document ) {
			return this.document.getBackend ();
		} else if ( usePending && null != this.pendingState && this.pendingState.size () > 0 ) {
			final String host = this.pendingState.get ( this.pendingState.getCurrentIndex () ).getHost ();
			return WebTab.resolveMode ( this.owner, host );
		} else {
			return this.owner.tabState.getDefaultBackend ();
		}
	}

	public final void setSettingsChangeListener ( final SettingsChangeListener settingsChangeListener ) {
		if ( null != this.document ) {
			WebTab.setListener ( this.owner, settingsChangeListener );
		} else if ( null != settingsChangeListener ) {
			// With no document, the listener is called at once with null.
			settingsChangeListener.onSettingsChanged ( null );
		}
	}

	/**
	 * Switch to this backend
	 * @param backend
	 */
	public final void setBackend ( final BackendKind backend ) {
		if ( null != this.document ) {
			this.document.setBackend ( backend );
		}
	}

	/**
	 * The listener must not be null. Pending history is restored before setTab and activate and
	 * then dropped, so only the first attach after a detach restores it or calls onAttached.
	 */
	public final void attach ( final TabChangeListener listener ) {
		this.mode = listener.getPrivacyMode ();
		this.document = listener;
		boolean firstAttach = false;
		if ( null != this.pendingState ) {
			firstAttach = true;
			this.document.restore ( WebTab.restoreState ( this.owner, listener.getBackend (), this.pendingState ), this.owner.maxIndex );
			WebTab.applyTabState ( this.owner, listener.exportState ( false ) );
			this.pendingState = null;
		}
		this.document.setTab ( this.owner );
		this.document.activate ();
		WebTab.setDocument ( this.owner, this.document );
		if ( firstAttach ) {
			WebTab.onAttached ( this.owner );
		}
	}

	/**
	 * Detaches the document from this tab, keeping its history for a later attach.
	 */
	public final void detach () {
		if ( null != this.document ) {
			// The history is taken before the document is destroyed.
			this.pendingState = this.owner.getOrCreateHistory ();
			this.document.destroy ();
			this.document = null;
			WebTab.setDocument ( this.owner, null );
			this.owner.tabState.onDocumentDetached ( this.owner );
		}
	}

}
