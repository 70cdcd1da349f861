package unnamed;

final class ShowDialogListener implements CheckablePopupListener {
	final TopNewsFragment fragment;

	private ShowDialogListener(TopNewsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	ShowDialogListener(TopNewsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onMenuClosed() {
	}

	@Override
	public final void bind(PopupRowController row) {
	}

	/**
	 * Any item opens the confirm dialog, whatever its id, and the click always counts as handled.
	 */
	@Override
	public final boolean onItemClick(int itemId) {
		ConfirmDialogFragment2.newInstance(this.fragment.fragmentName).showDialog(this.fragment.getActivity());
		return true;
	}
}
