/*
 * Handlers that mirror tab events into the thumbnail manager's caches and pending set, and
 * schedule a delayed refresh.
 */
package unnamed;

/**
 * Keeps the manager's caches in step with tab events; the manager registers one, beside
 * TabThumbnailEventListener.
 */
final class TabEventListener {

	final TabThumbnailManager owner;

	private TabEventListener ( final TabThumbnailManager owner ) {
		this.owner = owner;
	}

	TabEventListener ( final TabThumbnailManager owner, final byte unused ) {
		this ( owner );
	}

	@OnEvent
	public final void onBitmapReady ( final TabBitmapReady event ) {
		// The event's bitmap goes to smallCache; the tab's own thumbnail, when present, goes to
		// bitmapCache.
		this.owner.smallCache.put ( event.tab, event.bitmap );
		if ( null != event.tab.getThumbnail () )
			this.owner.bitmapCache.put ( event.tab, event.tab.getThumbnail () );
	}

	@OnEvent
	public final void onTabRemoved ( final TabNoArgEvent event ) {
		this.owner.smallCache.remove ( event.tab );
		this.owner.bitmapCache.remove ( event.tab );
	}

	@OnEvent
	public final void onTabFlagChanged ( final TabFlagEvent event ) {
		// Only a flag turning off marks the tab pending. While the manager is enabled, one
		// ThumbnailRefreshRunnable is posted to run 10000 ms later, and pendingRefresh is cleared
		// if posting fails so a later event can retry.
		if ( !event.enabled ) {
			final TabThumbnailManager manager = this.owner;
			final Tab tab = event.tab;
			manager.pendingTabs.add ( tab );
			if ( manager.enabled ) {
				if ( null == manager.pendingRefresh ) {
					manager.pendingRefresh = new ThumbnailRefreshRunnable ( manager );
					if ( !MainThread.postDelayed ( manager.pendingRefresh, 10000 ) ) {
						manager.pendingRefresh = null;
					}
				}
			}
		}
	}
}
