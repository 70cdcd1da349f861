/*
 * Keeps the download list's action menu in step with the current selection and handles its remove,
 * select-all and close items. A FilterHost is held only between attach and onDismiss. attach syncs
 * the items from the adapter's selection tracker at once, and updateMenuState does nothing while
 * no host is held.
 */
package unnamed;

import java.util.Collections;

final class ActionMenuController implements FilterListener {
	final DownloadsFragment owner;
	private FilterHost controller;

	ActionMenuController(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void attach(FilterHost controller) {
		this.controller = controller;
		updateMenuState(this.owner.adapter.selectionTracker);
	}

	@Override
	public final void onDismiss() {
		this.controller = null;
	}

	@Override
	public final boolean onOptionSelected(int itemId) {
		switch (itemId) {
			case R.string.download_remove: {
				this.owner.applyToSelection(new RemoveSelectionCallback(this.owner));
				break;
			}
			case R.string.download_selectall_button: {
				DownloadAdapter adapter = this.owner.adapter;
				for (DownloadItem item : adapter.dataSet.items) {
					adapter.selectionTracker.select(item.id);
				}
				break;
			}
			case R.string.download_delete_close: {
				this.owner.exitDeleteMode();
				break;
			}
			default:
				break;
		}
		// Reports every id as handled, including ids no case matches.
		return true;
	}

	final void updateMenuState(SelectionTracker selection) {
		if (this.controller == null) return;
		int selectionCount = selection.getCount();
		boolean countExists = selectionCount > 0;
		boolean canStartDownloads = !selection.isEmpty();
		if (canStartDownloads) {
			for (Long id : Collections.unmodifiableSet(selection.selectedIds)) {
				DownloadItem item = this.owner.adapter.getItemById(id.longValue());
				// A selected id the adapter no longer holds counts the same as an item that is not
				// removable, and either one hides remove.
				if (item == null || !DownloadViewHolder.isRemovable(item)) {
					canStartDownloads = false;
					break;
				}
			}
		}
		// Select-all hides once every non-header item is selected. With 6 items, 1 header and 5
		// selected it is hidden; with 4 selected it shows.
		setMenuItemVisible(
				R.string.download_selectall_button,
				selectionCount != this.owner.adapter.getItemCount() - this.owner.adapter.getHeaderCount());
		setMenuItemVisible(R.string.download_delete_close, countExists);
		setMenuItemVisible(
				R.string.download_remove,
				!this.owner.lowStorageMode && canStartDownloads);
		setMenuItemVisible(R.id.download_delete_menu,
				!this.owner.lowStorageMode && canStartDownloads);
	}

	private void setMenuItemVisible(int itemId, boolean visible) {
		this.controller.setEnabled(itemId, visible);
		this.controller.setVisible(itemId, visible);
	}
}
