/*
 * Wraps an ExtendedNews video article as a feed item and drives its playback through the shared
 * VideoPlayerController. The view type comes from screen orientation, the preferAlternate flag and
 * the article position. While the player is ready and holds this article's newsId, the cached type
 * is kept so a playing video is not rebuilt. The private playerListener forwards player events to
 * an optional external listener and to the PageViewTracker. orientationCheck is posted on the main
 * thread to request a rebind. Follow state for the publisher goes through the manager, and
 * WeakVideoListener relays publisher-set changes to visibilityListener.
 */
package unnamed;

import com.opera.android.recommendations.views.NewsVideoContainerView;

public class NewsVideoItem extends NewsfeedArticleItem {
    /**
     * Each generated view type is a distinct int assigned at class init. TYPE_DEFAULT is only
     * handed to the superclass constructor, because getType below decides the type actually
     * reported.
     */
    private static final int TYPE_DEFAULT = IoUtils.generateViewType();
    public static final int TYPE_LANDSCAPE = IoUtils.generateViewType();
    public static final int TYPE_PORTRAIT = IoUtils.generateViewType();
    public static final int TYPE_SQUARE = IoUtils.generateViewType();
    public static final int TYPE_COMPACT_PORTRAIT = IoUtils.generateViewType();
    public static final int TYPE_COMPACT_LANDSCAPE = IoUtils.generateViewType();
    final VideoPlayerController videoManager;
    final ViewabilityScrollListener videoCallback;
    public final ExtendedNews newsItem;
    NewsVideoContainerView videoContainer;
    ViewabilityItem videoHandle;
    PlayerStateListener externalListener;
    OnToggleListener visibilityListener;
    ResultCallback<Boolean> onVisibleCallback;
    boolean playRequested;
    PageViewTracker actionHelper;
    /**
     * Cached result of computeType, returned unchanged while isSameVideo holds.
     */
    int currentType = TYPE_PORTRAIT;

    /**
     * Set by startPlayback and cleared by load, releasePlayer and detach. releasePlayer stops the
     * container only while this is set.
     */
    private boolean playScheduled;
    private final boolean preferAlternate;
    /**
     * Always null here; passed to the container as the last argument of startPlayback.
     */
    private final Result stubView;
    private final PlayerStateListener playerListener = new PlayerStateListener() {
        @Override
        public final void onError(int index, int state, PlayerError info) {
            if (onVisibleCallback != null) {
                // The callback receives true only when the reported state is VIDEO_ENDED.
                onVisibleCallback.onResult(state == VideoPlaybackState.VIDEO_ENDED);
            }
            if (externalListener != null) {
                externalListener.onError(index, state, info);
            }
            // actionHelper is assigned in the constructor, so no null check is needed here.
            actionHelper.onInteraction(index, state, info);
        }

        @Override
        public final void onProgress(int index) {
            if (externalListener != null) {
                externalListener.onProgress(index);
            }
            actionHelper.onScroll(index);
        }

        @Override
        public final void onFullscreenChanged(int index, boolean isFocused) {
            // Leaving fullscreen may coincide with a rotation, so the view type is rechecked then.
            if (!isFocused) {
                updateType();
            }
            if (externalListener != null) {
                externalListener.onFullscreenChanged(index, isFocused);
            }
            actionHelper.onFocusChanged(index, isFocused);
        }
    };
    private final Runnable orientationCheck = new Runnable() {
        @Override
        public final void run() {
            // Both conditions are rechecked when the posted runnable runs, because orientation or
            // player state can change after posting. Skipping while this video plays keeps a
            // running player from being torn down by a rebind.
            if (currentType != computeType() && !isSameVideo()) {
                requestRebind();
            }
        }
    };
    /**
     * The manager subscribes this wrapper rather than the item, so the subscription does not keep
     * the item reachable.
     */
    private final WeakVideoListener weakListener = new WeakVideoListener(this);

    public NewsVideoItem(NewsFeedManager newsFeedManager, ExtendedNews item, ImageLoadPolicy imageLoadCheck, VideoPlayerController playerController, ViewabilityScrollListener scrollListener, FeedItemListener itemListener, FeedPage pageType, boolean preferAlternate) {
        super(TYPE_DEFAULT, newsFeedManager, item, imageLoadCheck, itemListener, null);
        this.newsItem = item;
        this.videoManager = playerController;
        this.videoCallback = scrollListener;
        stubView = null;
        actionHelper = new PageViewTracker(newsFeedManager, item, pageType);
        this.preferAlternate = preferAlternate;
    }

    public final void refreshType() {
        // The type stays frozen while this article's video is the one in the player.
        if (!isSameVideo()) {
            updateType();
        }
    }

    @Override
    public final int getType() {
        if (isSameVideo()) {
            return currentType;
        }
        // Outside active playback, the type follows the current configuration. Example: landscape
        // with preferAlternate false gives TYPE_LANDSCAPE.
        currentType = computeType();
        return currentType;
    }

    @Override
    public final String getImageUrl(int targetWidth, int targetHeight) {
        // Ignores the requested size and returns the first image URI. An empty imageUris list
        // makes get(0) throw IndexOutOfBoundsException.
        return newsItem.imageUris.get(0).toString();
    }

    public final int getDisplayHeight() {
        // Never below the controller's minimum. Example: minimum 200 and image height 150 gives
        // 200.
        return Math.max(videoManager.getMinHeight(), newsItem.imageHeight);
    }

    public boolean hasAutoplayFlag() {
        // The lowest bit of commentCount is read as the autoplay flag: 3 gives true, 2 gives
        // false.
        return (newsItem.commentCount & 1) != 0;
    }

    final String getVideoUrl() {
        // previewUri is used only with preferAlternate. Otherwise the publisher's logoUrl is used,
        // and the result is null when neither is available.
        if (preferAlternate && newsItem.previewUri != null) {
            return newsItem.previewUri.toString();
        }
        if (newsItem.publisher != null) {
            return newsItem.publisher.logoUrl;
        }
        return null;
    }

    @Override
    public final String getSourceLabel() {
        // Same preference order as getVideoUrl: sourceName with preferAlternate, then the
        // publisher name, else null.
        if (preferAlternate && newsItem.sourceName != null) {
            return newsItem.sourceName;
        }
        if (newsItem.publisher != null) {
            return newsItem.publisher.name;
        }
        return null;
    }

    @Override
    public void load() {
        // Without an attached container nothing happens, not even the click report below.
        if (videoContainer != null) {
            playScheduled = false;
            // playRequested chooses between playing in place and running the article action. In
            // the latter case the scroll listener is stopped and restarted once onVisible fires.
            if (playRequested) {
                videoManager.play(videoContainer.getContext(), newsItem.newsId, playerListener);
            } else {
                if (videoCallback != null) {
                    videoCallback.stop();
                }
                NewsFeedManager.showArticleAction(newsItem, new VisibilityCallback() {
                    @Override
                    public final void onVisible() {
                        // An article whose reaction became IGNORE is unbound before viewability
                        // tracking resumes.
                        if (item.reaction == ReactionType.IGNORE) {
                            unbind();
                        }
                        if (videoCallback != null) {
                            videoCallback.start();
                        }
                    }
                });
            }
            manager.onArticleClicked(newsItem);
        }
    }

    final void notifyArticleUpdated() {
        manager.onArticleUpdated(newsItem.publisher);
    }

    final void releasePlayer() {
        if (videoHandle != null) {
            // A non-null videoHandle implies videoCallback was used to register it.
            videoCallback.unregister(videoHandle);
            videoHandle = null;
        }
        if (playScheduled && videoContainer != null) {
            // Only a scheduled start that has not yet reached the ready state is stopped here.
            if (!videoManager.isPlayerReady()) {
                videoContainer.stopPlayback();
            }
            playScheduled = false;
        }
    }

    final void startPlayback(boolean isAutoPlay) {
        // Does nothing once the player is ready. Autoplay passes 0 and a manual start passes 1.
        if (videoContainer != null && !videoManager.isPlayerReady()) {
            playScheduled = true;
            videoContainer.startPlayback(videoManager, newsItem.newsId, isAutoPlay ? 0 : 1, playerListener, stubView);
        }
    }

    @Override
    public final void detach() {
        // Pending, not yet ready playback is stopped before the superclass removes the item from
        // the feedback tracker.
        if (videoContainer != null && !videoManager.isPlayerReady()) {
            videoContainer.stopPlayback();
            playScheduled = false;
        }
        super.detach();
    }

    final boolean isSameVideo() {
        // Requires a ready player whose currentId equals this newsId. newsId must be non-null for
        // equals.
        return videoManager.isPlayerReady() && newsItem.newsId.equals(videoManager.currentId);
    }

    final int computeType() {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isLandScape = AppServices.getAppContext().getResources().getConfiguration().orientation == 2;
        if (preferAlternate) {
            return isLandScape ? TYPE_COMPACT_LANDSCAPE : TYPE_COMPACT_PORTRAIT;
        } else if (isLandScape) {
            return TYPE_LANDSCAPE;
        } else {
            // Non-compact portrait: position 0 maps through 1 to TYPE_PORTRAIT, and any other
            // position, e.g. 3, maps through 0 to TYPE_SQUARE.
            return (newsItem.position != 0 ? 0 : 1) != 0 ? TYPE_PORTRAIT : TYPE_SQUARE;
        }
    }

    final void updateType() {
        // Acts only while bound to a container. Cancelling before posting leaves at most one
        // pending check however often this is called.
        if (container != null && currentType != computeType()) {
            MainThread.cancelCallbacks(orientationCheck);
            MainThread.post(orientationCheck);
        }
    }

    @Override
    public final void unbind() {
        // Player resources are released before the superclass drops the binding.
        releasePlayer();
        super.unbind();
    }

    final void registerMedia() {
        if (newsItem.publisher != null) {
            manager.onArticleSaved(newsItem.publisher);
        }
    }

    final void unregisterMedia() {
        if (newsItem.publisher != null) {
            manager.onArticleUnsaved(newsItem.publisher);
        }
    }

    /**
     * The weak wrapper stays subscribed only while a listener is set; passing null unsubscribes
     * it.
     */
    final void setVisibilityListener(OnToggleListener listener) {
        visibilityListener = listener;
        if (visibilityListener != null) {
            manager.addSubscriber(weakListener);
        } else {
            manager.removeSubscriber(weakListener);
        }
    }

    final void requestVisibility(ResultCallback<Boolean> callback) {
        final Publisher publisher = newsItem.publisher;
        // Without a publisher the callback is never invoked.
        if (publisher != null) {
            manager.checkStatus(publisher.id, new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean selected) {
                    // The caller sees the answer before it is cached on the publisher info.
                    callback.onResult(selected);
                    publisher.info.followed = selected.booleanValue();
                }
            });
        }
    }

    final void requestVisibilityNow(ResultCallback<Boolean> callback, boolean selected) {
        // Without a publisher the callback is never invoked.
        if (newsItem.publisher != null) {
            manager.loadArticleState(newsItem.publisher, selected, callback);
        }
    }
}
