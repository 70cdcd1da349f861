/*
 * Video article model shared by the video view holders. The holder on screen stores its container,
 * auto-play flag and fullscreen callback here, and the model starts, stops and re-lays out
 * playback through them. Its view type follows orientation and layout type but is frozen while
 * this video is the one playing. A posted check refreshes the item when the type has changed.
 */
package unnamed;

import android.content.res.Configuration;

import com.opera.android.recommendations.views.NewsVideoContainerView;

public final class NewsVideoItemModel extends NewsItemModel {
    /**
     * Each nextViewType call yields a separate id. VIEW_TYPE_VIDEO goes to the base class, while
     * getItemViewType returns one of the three public types.
     */
    private static final int VIEW_TYPE_VIDEO =
            IoUtils.nextViewType();

    public static final int VIEW_TYPE_LANDSCAPE =
            IoUtils.nextViewType();
    public static final int VIEW_TYPE_COMPACT =
            IoUtils.nextViewType();
    public static final int VIEW_TYPE_REGULAR =
            IoUtils.nextViewType();

    public final Badge videoItem;
    final VideoPlayerController videoPlayerManager;
    final PagerScrollController playbackController;
    final Result videoTracker;
    /**
     * Set by the visible holder in onVisible and cleared in its detachVideo. Null means no holder
     * owns playback.
     */
    NewsVideoContainerView videoContainer;
    boolean autoPlay;
    ResultCallback<Boolean> fullscreenCallback;
    PagerItem attachedListener;
    /**
     * Set once scroll-driven playback starts in this container; cleared by stopVideo and onHidden.
     */
    boolean videoAttached;
    final PlayerStateListener playerListener = new VideoPlayerListener(this);
    private final Runnable orientationCheck = new OrientationCheckTask(this);
    ClickTimingListener clickTimingListener;

    /**
     * Starts as compact until the first getItemViewType call.
     */
    int lastViewType = VIEW_TYPE_COMPACT;

    public NewsVideoItemModel(NewsFeedComponent dataManager, Badge videoItem,
                              Selectable displayPolicy,
                              VideoPlayerController videoPlayerManager,
                              PagerScrollController visibilityProvider,
                              ListItemListener listener, FeedPage statusProvider) {
        super(VIEW_TYPE_VIDEO, dataManager, videoItem, displayPolicy, listener, null);
        this.videoItem = videoItem;
        this.videoPlayerManager = videoPlayerManager;
        playbackController = visibilityProvider;
        videoTracker = null;
        clickTimingListener = new ClickTimingListener(dataManager, videoItem, statusProvider);
    }

    final boolean isPlayingCurrentVideo() {
        // True only when the player reports ready and its current id matches this video.
        return videoPlayerManager.isPlayerReady() && videoItem.id.equals(videoPlayerManager.currentId);
    }

    final int computeViewType() {
        // Landscape wins over layout type. In portrait, layoutType 0 gives compact and any other
        // value gives regular.
        boolean landscape = AppContext.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            return NewsVideoItemModel.VIEW_TYPE_LANDSCAPE;
        } else if (videoItem.layoutType == 0) {
            return NewsVideoItemModel.VIEW_TYPE_COMPACT;
        } else {
            return NewsVideoItemModel.VIEW_TYPE_REGULAR;
        }
    }

    final void scheduleViewTypeCheck() {
        // Cancelling before posting keeps at most one pending check. Nothing is queued when no
        // container is attached or the type is unchanged.
        if (videoContainer != null && lastViewType != computeViewType()) {
            MainThread.cancelCallbacks(orientationCheck);
            MainThread.post(orientationCheck);
        }
    }

    final String getSecondaryLabel() {
        return videoItem.publisher != null ? videoItem.publisher.name : null;
    }

    final void reportMetadata() {
        dataManager.openPublisher(videoItem.publisher);
    }

    final void stopVideo() {
        // Removes this item's page first, so the controller no longer holds it.
        if (attachedListener != null) {
            playbackController.removePage(attachedListener);
            attachedListener = null;
        }
        if (videoAttached && videoContainer != null) {
            if (!videoPlayerManager.isPlayerReady()) {
                videoContainer.stopPlayback();
            }
            videoAttached = false;
        }
    }

    @Override
    public final void onOpen() {
        // Opening does nothing until a holder has attached a container.
        if (videoContainer != null) {
            videoAttached = false;
            // With auto-play, the player starts in place. Otherwise the pager controller is
            // stopped while the event is posted and restarted in the release callback, which also
            // removes the item when its emotion is IGNORE.
            if (autoPlay) {
                videoPlayerManager.play(videoContainer.getContext(), videoItem.id, playerListener);
            } else {
                if (playbackController != null) {
                    playbackController.stop();
                }
                NewsFeedComponent.postEvent(videoItem, new Releasable() {
                    @Override
                    public void release() {
                        if (item.emotion == ReactionType.IGNORE) {
                            notifyRemoved();
                        }
                        if (playbackController != null) {
                            playbackController.start();
                        }
                    }
                });
            }
            dataManager.onArticleOpened(videoItem);
        }
    }

    @Override
    public final void notifyRemoved() {
        // Playback is stopped before the base removal, so no page or container stays tied to the
        // removed item.
        stopVideo();
        super.notifyRemoved();
    }

    @Override
    public final int getItemViewType() {
        // Keeps the cached type while this video plays, so the holder is not rebound mid-playback.
        // Otherwise it recomputes the type and caches it.
        if (isPlayingCurrentVideo()) {
            return lastViewType;
        } else {
            return lastViewType = computeViewType();
        }
    }

    @Override
    public final String getImageUrl(int desiredWidth, int minHeight) {
        // Ignores the requested size and uses the first image at the video's own width and height.
        // An empty images list would throw.
        return dataManager.resolveUrl(videoItem.images.get(0),
                videoItem.width, videoItem.height);
    }

    public final void refreshIfOutdated() {
        if (!isPlayingCurrentVideo()) {
            scheduleViewTypeCheck();
        }
    }

    @Override
    public final String getHeadline() {
        // Returns the publisher logo, which the video holder uses as the avatar URL; null when
        // there is no publisher.
        return videoItem.publisher != null ? videoItem.publisher.logo : null;
    }

    @Override
    public final void onHidden() {
        // Stops the container only when isPlayerReady reports false, the same test stopVideo uses.
        if (videoContainer != null && !videoPlayerManager.isPlayerReady()) {
            videoContainer.stopPlayback();
            videoAttached = false;
        }
        super.onHidden();
    }

    public final int getVideoWidth() {
        // A video narrower than the player's minimum is widened to it; for example, a minimum of
        // 320 and a width of 240 give 320.
        return Math.max(videoPlayerManager.getMinWidth(), videoItem.width);
    }
}
