/*
 * Receives event bus events for DownloadAdapter and turns them into list rebuilds and row
 * refreshes. Quiet data events rebuild the whole list whenever the event can affect it. Other data
 * events, except progress and state events, refresh the affected row. The completion of a download
 * closes that download's open popup menu.
 */
package unnamed;

final class DownloadAdapterSubscriber {
    final DownloadAdapter adapter;

    DownloadAdapterSubscriber(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Subscribe public void onRefreshRequested(RefreshEvent event) {
        adapter.refreshCovers(false);
    }

    @Subscribe public void onDataEvent(DownloadEvent event) {
        // A quiet event rebuilds the list unless it is a DownloadChangedEvent for a download not
        // in the list, or a ConfirmationEvent for an inactive download.
        if (event.quiet) {
            boolean needsUpdate = true;
            if (event instanceof DownloadChangedEvent) {
                needsUpdate = adapter.items.items.contains(event.download);
            } else if (event instanceof ConfirmationEvent) {
                needsUpdate = event.download.active;
            }
            if (needsUpdate) {
                adapter.updateItems();
                adapter.notifyDataSetChanged();
            }
        } else if (!(event instanceof DownloadProgressEvent || event instanceof StateEvent)) {
            if (event instanceof DownloadActionEvent) {
                adapter.updateItems();
                // The row is inserted at the header count plus the download's index in the rebuilt
                // list: with both header and footer shown, index 3 becomes position 5.
                int indexOf = adapter.items.items.indexOf(event.download);
                adapter.notifyItemInserted(adapter.getHeaderCount() + indexOf);
            }
            DownloadViewHolder holder = adapter.findHolderById(event.download.id);
            if (holder != null) {
                holder.refreshCover(false, true);
            }
        }

        // Checking activeHolder first is enough, because contextMenu is set whenever activeHolder
        // is.
        if (event instanceof CompleteEvent &&
                adapter.activeHolder != null &&
                adapter.activeHolder.getItemId() == event.download.id) {
            adapter.contextMenu.closeMenu();
        }
    }
}
