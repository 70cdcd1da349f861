package unnamed;

final class BusSubscriber2 {
    final DownloadAdapter adapter;

    BusSubscriber2(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Subscribe public void onRefreshRequested(RefreshEvent event) {
        adapter.refreshCovers(false);
    }

    /**
     * Silent events rebuild the whole list, but only when the change can affect what is shown.
     */
    @Subscribe public void onDataEvent(DownloadEvent event) {
        if (event.silent) {
            DownloadAdapter adapter = this.adapter;
            boolean needsUpdate = true;
            if (event instanceof ItemsChangedEvent) {
                // A change to a file that is not listed can be ignored.
                needsUpdate = adapter.items.items.contains(event.item);
            } else if (event instanceof ConfirmationEvent) {
                // Confirmations matter only for active files, since inactive ones are filtered
                // out.
                needsUpdate = event.item.active;
            }
            if (needsUpdate) {
                adapter.updateItems();
                adapter.notifyDataSetChanged();
            }
        } else if (!(event instanceof ProgressEvent || event instanceof StateEvent)) {
            if (event instanceof DownloadActionEvent) {
                adapter.updateItems();
                DownloadAdapter adapter = this.adapter;
                DownloadAdapter adapter2 = this.adapter;
                int indexOf = adapter.items.items.indexOf(event.item);
                // The new item's data index is shifted by the header count to get its adapter
                // position.
                adapter.notifyItemInserted(adapter2.getHeaderCount() + indexOf);
            }
            DownloadViewHolder holder = adapter.findHolderById(event.item.id);
            if (holder != null) {
                holder.refreshCover(false, true);
            }
        }

        // A finished download closes the menu if it was opened for that item.
        if (event instanceof CompletedEvent &&
                adapter.activeHolder != null &&
                adapter.activeHolder.getItemId() == event.item.id) {
            adapter.contextMenu.hideView();
        }
    }
}
