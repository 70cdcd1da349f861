/*
 * Card holder that plays an article video inline. In onVisible it claims the item's shared
 * playback state (container, auto-play and fullscreen callback), and on onHidden or recycling it
 * gives that state back unless another holder has taken it over. Full visibility, reported by the
 * percent listener and onVisible, adds a pager page so the scroll controller can start playback
 * when the video's flag allows it; any lower visibility stops it. Pause state arrives through the
 * fullscreen callback and toggles the overlay. An item may come wrapped in an article group, whose
 * first entry is bound and which then receives opens.
 */
package unnamed;

import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.text.NumberFormat;
import java.util.Locale;

public final class NewsVideoViewHolder extends BaseNewsViewHolder {
    /**
     * Items point at this view while this holder owns their playback.
     */
    private final NewsVideoContainerView videoContainer;
    private final TextView viewsLabel;
    private final NumberFormat numberFormat;
    private final CircleImageView avatar;
    private final String viewsTemplate;
    /**
     * When false, updateVisibility ignores every change, so scroll-driven playback is not set up.
     */
    private final boolean isEnabled;
    /**
     * Comes from isPlayableInLine. It is stored on the item as auto-play, and it skips the
     * scrolling in openVideo.
     */
    private final boolean compact;
    private final FeedbackButtonHolder footer;
    /**
     * True from claiming the item's playback state in onVisible until releasing it in detachVideo.
     */
    private boolean isAttached;
    /**
     * Non-null when the bound item is an ArticleGroup; opens are then routed to it.
     */
    private ArticleGroup carouselDelegate;
    /**
     * Last full-visibility state, used to drop repeated updates.
     */
    private boolean visible;
    private TextView sourceLabel;

    private final VisibilityCallback visibilityCallback = new VideoVisibilityCallback(this);

    private final OnVisibilityPercentListener scrollListener =
            new VisibilityPercentListener(this);

    private final ResultCallback<Boolean> fullscreenListener =
            new PlayingStateCallback(this);

    private final PagerItem playbackListener = new CarouselPagerItem(this);
    /**
     * Written by PlayingStateCallback. While it is true, onHidden keeps the video attached.
     */
    boolean isPaused;

    public NewsVideoViewHolder(View itemView, ContextEventHandler contextHandler,
                               ItemBindListener bindListener, boolean isEnabled, boolean isPlayableInLine) {
        this(itemView, contextHandler, bindListener, isEnabled, isPlayableInLine, true);
    }

    public NewsVideoViewHolder(View itemView, ContextEventHandler contextHandler,
                               ItemBindListener bindListener, boolean isEnabled, boolean isPlayableInLine, boolean isDividerVisible) {
        super(itemView, contextHandler, bindListener, true);
        sourceLabel = itemView.findViewById(R.id.source_name);
        videoContainer = itemView.findViewById(R.id.video_container);
        this.isEnabled = isEnabled;
        compact = isPlayableInLine;
        numberFormat = NumberFormat.getInstance();
        // The format is rewritten so its first argument is a string instead of an integer.
        viewsTemplate = itemView.getContext().getResources().
                getString(R.string.card_views_format).replace("%1$d", "%1$s");

        avatar = itemView.findViewById(R.id.logo);
        viewsLabel = itemView.findViewById(R.id.views_count);
        TextView timeLabel = itemView.findViewById(R.id.time_label);

        View divider = itemView.findViewById(R.id.news_footer_divider);
        // A hidden divider is passed to the footer holder as null.
        if (divider != null && !isDividerVisible) {
            divider.setVisibility(View.GONE);
            divider = null;

            // with the divider hidden, give the time label an end margin
            if (timeLabel != null) {
                int rightMargin = timeLabel.getResources()
                        .getDimensionPixelSize(R.dimen.default_padding);
                ViewUtils2.setEndMargin((ViewGroup.MarginLayoutParams) timeLabel.getLayoutParams(),
                        rightMargin);
            }
        }
        footer = new FeedbackButtonHolder((ViewGroup) itemView.findViewById(R.id.card_feedback),
                timeLabel, divider, true);
    }

    @Override
    protected final String getSubtitle() {
        return ((NewsVideoItemModel) item).getSecondaryLabel();
    }

    private void detachVideo() {
        if (isAttached) {
            // Clears the pause and restores the overlay before giving up the video.
            if (isPaused) {
                isPaused = false;
                setOverlayVisible(true);
            }
            NewsVideoItemModel item = (NewsVideoItemModel) this.item;
            NewsVideoContainerView videoContainer = this.videoContainer;
            // Another holder may already own the item's container, in which case the item's state
            // is left alone.
            if (item.videoContainer == videoContainer) {
                if (!item.videoPlayerManager.isPlayerReady()) {
                    item.videoContainer.stopPlayback();
                }
                item.videoContainer = null;
                item.autoPlay = false;
                item.fullscreenCallback = null;
                // Resets the click timing listener's press state.
                item.clickTimingListener.onPressStateChanged(false, 0, null);
            }
            if (videoContainer.playerController != null) {
                final VideoPlayerController playerController = videoContainer.playerController;
                final ViewGroup viewGroup = videoContainer.getPlayerContainer();
                // The player is released only if it still sits in this container's player view
                // group.
                if(playerController.container == viewGroup) {
                    playerController.release();
                }
            }
            isAttached = false;
        }
    }

    void updateVisibility(boolean isVisible) {
        // Returns early when disabled or when the state has not changed, so repeated 100% reports
        // do not re-register.
        if (!isEnabled || visible == isVisible) {
            return;
        }
        visible = isVisible;
        NewsVideoItemModel item = (NewsVideoItemModel) this.item;
        // Bit 0 of the auto-play flag enables scroll-driven playback; without it, visibility has
        // no effect here.
        if ((item.videoItem.autoPlayFlag & 1) != 0) {
            if (visible) {
                PagerItem listener = playbackListener;
                if (item.attachedListener != null) {
                    if (item.attachedListener == listener) {
                        // skip redundant change event
                        return;
                    }
                    // A page left by another holder is removed before this holder's page replaces
                    // it.
                    item.playbackController.removePage(item.attachedListener);
                }
                item.attachedListener = listener;
                PagerScrollController controller = item.playbackController;
                PagerItem page = item.attachedListener;
                // On first use, the controller registers for network changes and takes "current
                // network is usable Wi-Fi" as its active state.
                if (!controller.attached) {
                    controller.attached = true;
                    controller.active = AppContext.getNetworkMonitor().getNetworkSnapshot().isUsableWifi();
                    AppContext.getNetworkMonitor().addListener(controller.visibilityListener);
                }
                controller.pages.add(page);
                // Adding the page and then calling updateCurrent lets the controller pick the page
                // to play.
                controller.updateCurrent();
            } else {
                item.stopVideo();
            }
        }
    }

    @Override
    protected final void openVideo() {
        // Non-compact cards scroll the video into view first; compact ones open where they are.
        if (!compact) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView instanceof StartPageRecyclerView) {
                StartPageRecyclerView startPageView = (StartPageRecyclerView) recyclerView;
                int position = getAdapterPosition();
                View target = videoContainer;
                if (startPageView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) startPageView.getLayoutManager();
                    View child = layoutManager.findViewByPosition(position);
                    if (child != null) {
                        // First tries to fit the whole card. Failing that, it tries the range from
                        // the video's top inside the card to its bottom plus two pixels, passing
                        // the offset. As a last resort, the list jumps to the position. For
                        // example, a card top of 100, video offset 40 and height 200 give the
                        // range 140 to 342.
                        if (!startPageView.scrollToChildRange(position, child.getTop(), child.getBottom(), layoutManager, 0)) {
                            if (target != null && child instanceof ViewGroup) {
                                Point offset = ViewUtils2.getOffsetInAncestor(target, (ViewGroup) child);
                                int top = child.getTop() + offset.y;
                                if (!startPageView.scrollToChildRange(position, top, target.getHeight() + top + 2, layoutManager, offset.y)) {
                                    startPageView.scrollToPosition(position);
                                }
                            } else {
                                startPageView.scrollToPosition(position);
                            }
                        }
                    } else {
                        startPageView.scrollToPosition(position);
                    }
                } else {
                    startPageView.scrollToPosition(position);
                }
            } else if (recyclerView != null) {
                recyclerView.scrollToPosition(getAdapterPosition());
            }
        }
        ArticleGroup carouselDelegate = this.carouselDelegate;
        if (carouselDelegate != null) {
            // Inside an article group, the group receives the opened item instead of the default
            // handler.
            carouselDelegate.addItem((NewsItemModel) item);
        } else {
            super.openVideo();
        }
    }

    @Override
    public final void onBind(ListItem2 item) {
        // A group binds as its first article, and carouselDelegate stays set until recycling.
        if (item instanceof ArticleGroup) {
            carouselDelegate = (ArticleGroup) item;
            item = carouselDelegate.getItem(0);
        }
        super.onBind(item);
        NewsVideoItemModel videoItem = (NewsVideoItemModel) this.item;
        // Width is getVideoWidth. Height is videoItem height kept between the player's min height
        // and 0.5625 of that width; for 640 that value is 360.
        videoContainer.setVideoSize(videoItem.getVideoWidth(), AppUtils.computeHeight(videoItem.videoItem.height,
                videoItem.videoPlayerManager.getMinHeight(),
                (int) (videoItem.getVideoWidth() * 0.5625f)));
        // Percent changes feed updateVisibility; the listener is removed in onRecycled.
        videoItem.visibilityTracker.addPercentListener(scrollListener);
        videoContainer.visibilityListener = visibilityCallback;

        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openVideo();
            }
        });
        if (sourceLabel != null) sourceLabel.setText(videoItem.videoItem.sourceName);

        PublisherInfo publisherInfo = videoItem.videoItem.publisher;

        if (avatar != null) {
            int size = avatar.getResources().getDimensionPixelSize(R.dimen.discover_publisher_logo_size);
            String imageUrl = videoItem.getHeadline();
            int visibility;
            // The avatar shows only when the item has a logo; otherwise it is gone.
            if (imageUrl != null) {
                visibility = View.VISIBLE;
                avatar.setVisibility(visibility);
                AppUtils.loadImage(avatar, imageUrl, size, size, 0);
                // The publisher's logo opens the publisher's page.
                avatar.setOnClickListener(new ExpandClickListener(videoItem));
            } else {
                visibility = View.GONE;
                avatar.setVisibility(visibility);
            }
        }
        if (viewsLabel != null) {
            // Without a publisher, the subscriber line is hidden. Otherwise it shows the formatted
            // count and the subscribers string joined by a space.
            if (publisherInfo != null) {
                viewsLabel.setVisibility(View.VISIBLE);
                viewsLabel.setText(String.format(Locale.US, "%s %s",
                        AppUtils.formatCount(publisherInfo.subscribers),
                        viewsLabel.getContext().getString(R.string.subscribers)));
            } else {
                viewsLabel.setVisibility(View.GONE);
            }
        }
        // The footer also gets the group, which may be null.
        footer.bind(carouselDelegate, videoItem);
    }

    @Override
    public final void onRecycled() {
        // Detaches while item is still set, because detachVideo reads it.
        if (this.item != null) {
            detachVideo();
            this.item.visibilityTracker.removePercentListener(scrollListener);
            this.item = null;
        }
        carouselDelegate = null;
        videoContainer.visibilityListener = null;
        super.onRecycled();
        footer.unbind();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // Only 100 percent visibility counts as fully visible.
        updateVisibility(item.visibilityTracker.getVisiblePercent() >= 100);
        if (!isAttached) {
            isAttached = true;
            NewsVideoItemModel item = (NewsVideoItemModel) this.item;
            NewsVideoContainerView videoContainer = this.videoContainer;
            boolean autoPlay = this.compact;
            ResultCallback<Boolean> fullscreenCallback = this.fullscreenListener;
            // When the item already uses this container, only the fullscreen callback is replaced
            // and the old one is told false. Otherwise the previous container is stopped unless
            // isPlayerReady reports true, and this holder's state is stored on the item.
            if (item.videoContainer == videoContainer) {
                if (item.fullscreenCallback != fullscreenCallback) {
                    if (item.fullscreenCallback != null) {
                        item.fullscreenCallback.onResult(false);
                    }
                    item.fullscreenCallback = fullscreenCallback;
                }
            } else {
                if (item.videoContainer != null && !item.videoPlayerManager.isPlayerReady()) {
                    item.videoContainer.stopPlayback();
                }
                item.videoContainer = videoContainer;
                item.autoPlay = autoPlay;
                item.fullscreenCallback = fullscreenCallback;
            }
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        updateVisibility(false);
        // A paused video keeps this holder's container attached to the item.
        if (!isPaused) {
            detachVideo();
        }
    }
}
