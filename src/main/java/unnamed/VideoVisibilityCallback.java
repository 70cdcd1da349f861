/*
 * Forwards the container's visible event to the bound video item, which checks its view type again
 * unless its own video is playing.
 */
package unnamed;

/**
 * Video view's visibility callback.
 */

final class VideoVisibilityCallback implements VisibilityCallback {
    /**
     * The holder's current item is read when the event fires.
     */
    final NewsVideoViewHolder holder;

    VideoVisibilityCallback(NewsVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onVisible() {
        ((NewsVideoItemModel) holder.item).refreshIfOutdated();
    }
}
