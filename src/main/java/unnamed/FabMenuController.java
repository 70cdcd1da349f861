/*
 * Handles the floating menu's select and settings items, holding a FilterHost only between attach
 * and onDismiss. attach refreshes the select item at once, and updateFabVisibility does nothing
 * without a host.
 */
package unnamed;

final class FabMenuController implements FilterListener {
	final DownloadsFragment owner;
	private FilterHost controller;

	FabMenuController(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void attach(FilterHost controller) {
		this.controller = controller;
		updateFabVisibility();
	}

	@Override
	public final void onDismiss() {
		this.controller = null;
	}

	@Override
	public final boolean onOptionSelected(int itemId) {
		switch (itemId) {
			case R.string.download_select_button: {
				this.owner.enterDeleteMode();
				break;
			}
			case R.string.download_settings: {
				// The back stack index, the reattach flag and the stopped tracking are all set
				// before the settings fragment is shown.
				this.owner.backStackIndex = this.owner
						.currentBackStackIndex();
				this.owner.pendingReattach = true;
				this.owner.stopTracking();
				DownloadsFragment.showFragment(DownloadSettings.newInstance());
				break;
			}
			default:
				break;
		}
		return true;
	}

	final void updateFabVisibility() {
		if (this.controller == null) return;
		// Uses getDataCount, so with zero downloads the select item is disabled and hidden.
		boolean hasAnyDownloads = this.owner.adapter.getDataCount() > 0;
		this.controller.setEnabled(
				R.string.download_select_button, hasAnyDownloads);
		this.controller.setVisible(
				R.string.download_select_button, hasAnyDownloads);
	}
}
