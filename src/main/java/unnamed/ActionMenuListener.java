/*
 * Drives the popup menu of the selection toolbar. bind stores the row controller and at once shows
 * or hides each row for the current selection. onItemClick runs the chosen entry against the
 * fragment, and onDismissed drops the controller. The fragment and AdapterDataObserver also call
 * updateMenu whenever the selection or the data changes, and it does nothing while no popup is
 * bound.
 */
package unnamed;

import java.util.Collections;

final class ActionMenuListener implements CheckablePopupListener {

    /**
     * Set only between bind and onDismissed; null means no popup is showing.
     */
    private PopupRowController rowController;
    final DownloadsFragment fragment;

    private ActionMenuListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    ActionMenuListener(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void bind(PopupRowController rowController) {
        this.rowController = rowController;
        updateMenu(fragment.downloadAdapter.selection);
    }

    @Override
    public final void onDismissed() {
        rowController = null;
    }

    /**
     * Enabled and visible always change together, so a row that is hidden can't be clicked.
     */
    private void setRow(int id, boolean value) {
        rowController.setEnabled2(id, value);
        rowController.setVisible(id, value);
    }

    @Override
    public final boolean onItemClick(int item) {
        switch (item) {
            case R.string.download_menu_select_none:
                fragment.exitSelection();
                break;
            case R.string.download_menu_select_all:
                DownloadAdapter adapter = fragment.downloadAdapter;
                for (DownloadItem item2 : adapter.items.items) {
                    adapter.selection.select(item2.id);
                }
                break;
            case R.string.download_menu_remove:
                fragment.applyToSelection(new RemoveAction(fragment, (byte) 0));
                break;
        }

        return true;
    }

    final void updateMenu(SelectionState state) {
        if (rowController != null) {
            int checkedEntries = state.size();
            boolean anyItemChecked = checkedEntries > 0;
            boolean onlyDownloadedItemsChecked = false;
            // Remove is offered only when the selection is non-empty and every selected id
            // resolves to a completed download; an id no longer in the adapter also rules it out.
            if (!state.isEmpty()) {
                onlyDownloadedItemsChecked = true;
                for (Long id : Collections.unmodifiableSet(state.selectedIds)) {
                    final DownloadItem downloadItem = fragment.downloadAdapter.getItemById(id.longValue());
                    if (downloadItem == null || downloadItem.getState() != DownloadState.COMPLETED) {
                        onlyDownloadedItemsChecked = false;
                        break;
                    }
                }
            }
            int itemCount = fragment.downloadAdapter.getItemCount();
            // Example: with getItemCount 5 and 4 entries checked, select all is hidden; with 3
            // checked it is shown.
            setRow(R.string.download_menu_select_all, checkedEntries != itemCount - 1);
            setRow(R.string.download_menu_select_none, anyItemChecked);
            setRow(R.string.download_menu_remove, onlyDownloadedItemsChecked);
            setRow(R.id.download_menu_divider, onlyDownloadedItemsChecked);
        }
    }
}
