/*
 * Loads saved thumbnails off the main thread for those tabs of a SessionRestoreState that have a
 * file key. tab_small_ files fill bitmapCache, tabbitmap_ files fill smallCache, and each loaded
 * bitmap posts a TabRefreshEvent. If a tab's bitmap loaded but its thumbnail did not, the result
 * is true and onPostExecute asks for a forced refresh.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An async task that loads the saved tab thumbnails.
 */
public final class ThumbnailLoadTask extends AsyncTask {

	private final SessionRestoreState source;
	private final List<Tab> tabs;

	final TabThumbnailManager owner;

	/**
	 * Creates a task for the tabs of the given session state.
	 */
	public ThumbnailLoadTask ( final TabThumbnailManager owner, final SessionRestoreState source ) {
		this.owner = owner;
		this.source = source;
		// The tab list is copied here, so later changes to source.tabs do not reach the background
		// loop.
		this.tabs = new ArrayList<> ( this.source.tabs );
	}

	@Override
	protected Object doInBackground ( final Object[] ignored ) {
		// the files to load
		final List<TabKey> keys = new ArrayList<> ( this.tabs.size () );
		for ( final Tab tab : this.tabs ) {
			final String key = this.source.getFileKey ( tab.getTitle () );
			if ( null != key )
				keys.add ( new TabKey ( tab, key ) );
		}
		// load smalls
		final Set<TabKey> pending = new HashSet<> ();
		for ( final TabKey tabKey : keys ) {
			final String imageName = "tab_small_" + tabKey.key;
			if ( !TabThumbnailManager.loadFromFile ( tabKey, imageName, this.owner.bitmapCache ) )
				pending.add ( tabKey );
		}
		// load full-size bitmaps
		for ( final TabKey tabKey : keys ) {
			final String imageName = "tabbitmap_" + tabKey.key;
			if ( TabThumbnailManager.loadFromFile ( tabKey, imageName, this.owner.smallCache ) ) {
				MainThread.post ( new TabRefreshEvent ( tabKey.tab, (byte) 0 ) );
			} else {
				pending.remove ( tabKey );
			}
		}
		return !pending.isEmpty ();
	}

	@Override
	protected void onPostExecute ( final Object _result ) {
		if ( (Boolean) _result ) {
			this.owner.refresh ( true );
		}
	}
}
