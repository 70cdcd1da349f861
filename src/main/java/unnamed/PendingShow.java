/*
 * Deferred popup creation: while the task waits, updateQuery stores the latest query and privacy
 * mode here, and run creates the popup and then replays the stored query and header text.
 */
package unnamed;

import android.text.TextUtils;

final class PendingShow implements Runnable {
	final SuggestionController owner;
	String pendingQuery;
	boolean pendingPrivate;
	String pendingHeader;

	private PendingShow(SuggestionController owner) {
		this.owner = owner;
	}

	PendingShow(SuggestionController owner, byte b) {
		this(owner);
	}

	@Override public final void run() {
		// Cleared first, so that from here on the controller treats the popup, not this task, as
		// current.
		owner.pendingShow = null;
		SuggestionPopup popup = SuggestionController.createPopup(owner);
		if (!TextUtils.isEmpty(pendingQuery)) {
			popup.search(pendingQuery, pendingPrivate);
		}
		if (!TextUtils.isEmpty(pendingHeader)) {
			popup.setHeaderText(pendingHeader);
		}
	}
}
