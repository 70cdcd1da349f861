/*
 * Forwards each change notification to its holder's updateUi(true).
 */
package unnamed;

final class ItemRefreshListener implements HubsChangeListener {
    final DownloadViewHolder holder;

    ItemRefreshListener(final DownloadViewHolder holder) { this.holder = holder; }

    @Override
    public final void onHubsChanged() {
        holder.updateUi(true);
    }
}
