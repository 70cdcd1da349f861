package unnamed;

/**
 * Listens for {@link DownloadEvent}s and {@link RefreshEvent}s and keeps the
 * {@link DownloadListAdapter} in step with them.
 */
final class DownloadListEventHandler {
  final DownloadListAdapter adapter;

  DownloadListEventHandler(DownloadListAdapter adapter) {
    this.adapter = adapter;
  }

  @Subscribe public final void onDownloadEvent(DownloadEvent event) {
    //  Quiet events rebuild the whole list when they may change what is shown.
    if (event.quiet) {
      DownloadListAdapter adapter = this.adapter;
      boolean isChange;

      if (event instanceof CompleteEvent) {
        isChange = adapter.items.list.contains(event.download);
      } else if (event instanceof DownloadRestartEvent) {
        isChange = event.download.visible;
      } else {
        isChange = true;
      }

      if (isChange) {
        adapter.rebuildItems();
        adapter.a_2.b();
      }
    } else if (!(event instanceof DownloadProgressEvent)) {
      if (event instanceof DownloadAddedEvent) {
        DownloadListAdapter adapter = this.adapter;
        adapter.rebuildItems();
        adapter.d(1 + adapter.items.list.indexOf(event.download));
      }

      DownloadUtils2 holder = this.adapter.findHolder(event.download.id);
      if (holder != null) {
        holder.setChecked(false, true);
      }
    }

    if (event instanceof StateEvent && adapter.activeHolder != null) {
      if (adapter.activeHolder.downloadId == event.download.id) {
        adapter.menuPresenter.closeMenu();
      }
    }
  }

  /**
   * Clears the checked state of the visible rows.
   */
  @Subscribe public final void onRefreshEvent(RefreshEvent event) {
    adapter.setAllItemsChecked(false);
  }
}
