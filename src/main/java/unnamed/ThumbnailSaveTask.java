/*
 * Runs processRequests and deleteStaleFiles off the main thread for a forced refresh, passing
 * itself so cancellation stops both loops. On completion it drops the saved tabs from pendingTabs
 * and clears saveTask so the next refresh can start.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

public final class ThumbnailSaveTask extends AsyncTask {

	final TabThumbnailManager owner;

	ThumbnailSaveTask ( final TabThumbnailManager owner ) {
		this.owner = owner;
	}

 	@Override
	protected Object doInBackground ( final Object[] array ) {
 		final TabRequest[] requests = (TabRequest[]) array;
 		final List<TabRequest> saved = TabThumbnailManager.processRequests ( requests, this.owner.smallCache, this.owner.bitmapCache, this );
 		TabThumbnailManager.deleteStaleFiles ( requests, this );
		return saved;
	}

	@Override
	protected void onPostExecute ( final Object _result ) {
		final List<TabRequest> saved = (List<TabRequest>) _result;
		this.owner.removePending ( saved );
		this.owner.saveTask = null;
	}

}
