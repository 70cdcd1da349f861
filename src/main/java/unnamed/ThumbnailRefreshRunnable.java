/*
 * Scheduled task that clears the owner's pendingRefresh marker before calling refresh(true).
 */
package unnamed;

final class ThumbnailRefreshRunnable implements Runnable {
    final TabThumbnailManager owner;

    ThumbnailRefreshRunnable(TabThumbnailManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        this.owner.pendingRefresh = null;
        this.owner.refresh(true);
    }
}
