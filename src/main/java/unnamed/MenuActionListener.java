/*
 * Handles the comment list's overflow menu. Any selected option opens ClearHistoryDialog with the
 * fragment's back-stack name and returns true to mark the option as handled; attach and detach do
 * nothing.
 */
package unnamed;

import android.content.Context;

final class MenuActionListener implements FilterListener {
	final CommentListFragment fragment;

	MenuActionListener(final CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void attach(final FilterHost host) {
	}

	@Override
	public final boolean onOptionSelected(final int optionId) {
		ClearHistoryDialog dialog = ClearHistoryDialog.newInstance(fragment.fragmentName);

		Context context = fragment.getContext();
		dialog.show(context);
		return true;
	}

	@Override
	public final void detach() {
	}
}
