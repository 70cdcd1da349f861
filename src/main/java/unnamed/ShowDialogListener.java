/*
 * Menu listener for the top news fragment. Selecting any option opens the clear-messages dialog
 * with the fragment's name, while onDismiss and attach do nothing.
 */
package unnamed;

final class ShowDialogListener implements FilterListener {
	final TopNewsFragment fragment;

	private ShowDialogListener(TopNewsFragment fragment) {
		this.fragment = fragment;
	}

	ShowDialogListener(TopNewsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void attach(FilterHost row) {
	}

	@Override
	public final boolean onOptionSelected(int itemId) {
		ClearMessagesDialogFragment.newInstance(this.fragment.fragmentName).show(this.fragment.getActivity());
		// Reports every item id as handled.
		return true;
	}
}
