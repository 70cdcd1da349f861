/*
 * Reacts to suggestion list changes by showing the horizontal strip only while the list is empty,
 * and picks the popup background to match.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;

final class AdapterObserver extends DataSetObserver {
	final SuggestionPopup owner;

	AdapterObserver(SuggestionPopup owner) {
		this.owner = owner;
	}

	@Override public final void onChanged() {
		// Does nothing once hidePopup has cleared the strip's adapter.
		if (owner.recyclerView.getAdapter() != null) {
			owner.scrollView.setVisibility(owner.adapter.isEmpty() ? View.VISIBLE : View.GONE);
			if (owner.adapter.isEmpty() && owner.showingEmptyState) {
				owner.resetBackground();
			} else {
				owner.setDismissBackground();
			}
		}
	}

	@Override public final void onInvalidated() {}
}
