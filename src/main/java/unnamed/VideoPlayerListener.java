/*
 * Player callbacks for one video item. Every event goes to the item's click timing listener,
 * errors also report a pause state to the fullscreen callback, and leaving fullscreen schedules a
 * view-type check.
 */
package unnamed;

/**
 * Listens for video player state changes.
 */

final class VideoPlayerListener implements PlayerStateListener {
    final NewsVideoItemModel item;

    VideoPlayerListener(NewsVideoItemModel item) {
        this.item = item;
    }

    @Override
    public final void onProgress(int position) {
        item.clickTimingListener.onProgress(position);
    }

    @Override
    public final void onError(int errorType, int errorCode, PlayerError playerError) {
        if (item.fullscreenCallback != null) {
            // Reports true, which is treated as paused, only when the code is VIDEO_ENDED; other
            // errors report false.
            item.fullscreenCallback.onResult(errorCode == VideoPlaybackState.VIDEO_ENDED);
        }
        item.clickTimingListener.onError(errorType, errorCode, playerError);
    }

    @Override
    public final void onFullscreenChanged(int duration, boolean isFullscreen) {
        if (!isFullscreen) {
            // Orientation may have changed during fullscreen, so the card's view type is checked
            // again.
            item.scheduleViewTypeCheck();
        }
        item.clickTimingListener.onFullscreenChanged(duration, isFullscreen);
    }
}
