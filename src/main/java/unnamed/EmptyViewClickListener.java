/*
 * Leaves the fragment's delete mode whenever the empty view is clicked.
 */
package unnamed;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
	final DownloadsFragment owner;

	EmptyViewClickListener(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.owner.exitDeleteMode();
	}
}
