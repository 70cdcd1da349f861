package unnamed;

/**
 * Re-checks the view type of the video item and refreshes it when it changed.
 */

final class OrientationCheckTask implements Runnable {
    final NewsVideoItemModel item;

    OrientationCheckTask(NewsVideoItemModel item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // Checked again at run time, since playback may have started or the type changed back
        // after posting.
        if (item.lastViewType != item.computeViewType() && !item.isPlayingCurrentVideo()) {
            item.notifyAdded();
        }
    }
}
