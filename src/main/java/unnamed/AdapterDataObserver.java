/*
 * Keeps selection mode and both popups in step with the adapter's data. On each change it leaves
 * selection mode once no data rows are left, then refreshes the options popup and the selection
 * popup.
 */
package unnamed;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {

    final DownloadsFragment fragment;

    private AdapterDataObserver(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    AdapterDataObserver(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onChanged() {
        // True while the adapter holds at least one data row.
        boolean selectionNotEmpty = fragment.downloadAdapter.getDataCount() > 0;
        if (!selectionNotEmpty && fragment.selectionBar.selected) {
            fragment.exitSelection();
        }
        fragment.selectionToolbarListener.refresh();
        fragment.actionMenuListener.updateMenu(fragment.downloadAdapter.selection);
    }
}
