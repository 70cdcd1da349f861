/*
 * Adapts a video view holder to the pager scroll controller. The distance is the top of the
 * holder's visible rectangle, and apply starts inline playback in the container the item holds.
 */
package unnamed;

/**
 * Video item's callback for scroll-based playback control.
 */

final class CarouselPagerItem implements PagerItem {
    final NewsVideoViewHolder holder;

    CarouselPagerItem(NewsVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final long getDistance() {
        // The rectangle is a static shared by all instances, so its contents are only valid until
        // the next call.
        holder.getVisibleRect(NewsVideoViewHolder.tmpRect);
        return NewsVideoViewHolder.tmpRect.top;
    }

    @Override
    public final void apply() {
        // Does nothing while the holder is paused, when no container is attached, or when
        // isPlayerReady reports true. Otherwise it marks the video attached so stopVideo later
        // stops it.
        if (!holder.isPaused) {
            NewsVideoItemModel item = (NewsVideoItemModel) holder.item;
            if (item.videoContainer != null && !item.videoPlayerManager.isPlayerReady()) {
                item.videoAttached = true;
                item.videoContainer.startPlayback(item.videoPlayerManager,
                        item.videoItem.id, 1, item.playerListener,
                        item.videoTracker);
            }
        }
    }
}
