/*
 * Binds a PublisherModel row (avatar, texts, follower counts, follow button and follow icon) whose
 * sizes, backgrounds and click targets depend on its PublisherViewType. For detail and carousel
 * types, onBind asks the repository whether the publisher is followed. The answer feeds
 * setExpanded, which redraws the follow views through updateFollowViews, and the holder then
 * becomes the model's FollowStateListener so later changes arrive through onFollowChanged. A
 * follow-button tap flips the shown state at once and reverts it if setPublisherFollowed reports
 * failure. The follow icon separately subscribes or unsubscribes through the model's
 * SubscriptionSource. onRecycled detaches the listeners and clears item, which the callbacks check
 * before acting.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;

import java.util.Locale;

public final class PublisherHolder extends ImpressionViewHolder implements View.OnClickListener, PublisherInfoCallback, FollowStateListener {
    private final TextView actionTextView;
    private final CircleImageView avatar;
    /**
     * Blocks further follow-button taps until setPublisherFollowed answers.
     */
    boolean clickPending;
    private final TextView dateView;
    private final TextView descriptionView;
    final View dividerView;
    /**
     * Followed state as drawn on the follow button.
     */
    boolean expanded;
    private final View followButton;
    final StylingImageView followIcon;
    final View followedIcon;
    /**
     * Subscription state of the follow icon; it changes only after subscribe or unsubscribe
     * reports true.
     */
    boolean followed;
    private final TextView followerCountView;
    /**
     * Whether the follow button has been revealed since the last reset in onBind.
     */
    private boolean initialized;
    /**
     * Null after recycling; most methods and callbacks do nothing while it is null.
     */
    PublisherModel item;
    private final TextView nameView;
    private final TextView titleView;

    /**
     * Views are looked up once per holder; several may be absent from a given layout and are
     * null-checked before use.
     */
    public PublisherHolder(View view) {
        super(view);
        this.avatar = (CircleImageView) view.findViewById(R.id.publisher_avatar);
        this.titleView = (TextView) view.findViewById(R.id.source_name);
        this.nameView = (TextView) view.findViewById(R.id.publisher_name);
        this.descriptionView = (TextView) view.findViewById(R.id.publisher_desc);
        this.followerCountView = (TextView) view.findViewById(R.id.publisher_followers);
        this.actionTextView = (TextView) view.findViewById(R.id.publisher_action);
        this.dateView = (TextView) view.findViewById(R.id.publisher_update_count);
        this.followButton = view.findViewById(R.id.publisher_follow_button);
        this.followIcon = (StylingImageView) view.findViewById(R.id.publisher_follow_icon);
        this.followedIcon = view.findViewById(R.id.article_followed_icon);
        this.dividerView = view.findViewById(R.id.list_divider);
    }

    /**
     * Decides whether to show the divider. If the stream manager doesn't contain the publisher,
     * the answer is false at once. While it is loading, the answer waits for fetchPublishers.
     * Otherwise isStale gives it.
     */
    private void updateScrollOffset() {
        if (this.item != null) {
            final PublisherModel publisherModel = this.item;
            final PublisherHolder publisherHolder = this;
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean bool) {
                    // A result arriving after recycling or rebinding to another model changes nothing.
                    if (PublisherHolder.this.item == publisherModel) {
                        if (PublisherHolder.this.dividerView != null) {
                            PublisherHolder.this.dividerView.setVisibility(bool.booleanValue() ? 0 : 8);
                        }
                        if (bool.booleanValue()) {
                            PublisherModel model = PublisherHolder.this.item;
                            // Registering here is what lets onResult(PublisherInfo) later hide the
                            // divider for this publisher.
                            model.repository.streamManager.dataListeners.add(publisherHolder);
                        }
                    }
                }
            };
            PublisherInfo publisherInfo = publisherModel.publisher;
            PublisherStore streamManager = publisherModel.repository.streamManager;
            if (!streamManager.containsPublisher(publisherInfo.id)) {
                callback.onResult(false);
            } else if (streamManager.loading) {
                streamManager.fetchPublishers(new ContainsPublisherCallback(streamManager, callback, publisherInfo), false);
            } else {
                callback.onResult(Boolean.valueOf(streamManager.isStale(publisherInfo)));
            }
        }
    }

    /**
     * Only the bar and following layouts run the divider check, both on bind and on a true
     * onFollowChanged.
     */
    private static boolean isFollowableType(PublisherViewType publisherViewType) {
        switch (publisherViewType) {
            case FOLLOWING_PUBLISHERS:
            case PUBLISHER_BAR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Draws the follow button, follower count and icon for followed state z. Followed detail uses
     * button_text, followed elsewhere followed_text, unfollowed detail follow_text, unfollowed
     * elsewhere button_text. A layer type replaces the drawable background only for unfollowed
     * non-detail rows, for example an unfollowed carousel row.
     */
    private void updateFollowViews(boolean z) {
        boolean useLayerBackground = true;
        // Nothing happens without a model or when none of the three follow views exists.
        if (this.item != null && (this.followButton != null || this.followerCountView != null || this.followIcon != null)) {
            Context context = this.itemView.getContext();
            PublisherViewType viewType = this.item.viewType;
            boolean isDetail = viewType == PublisherViewType.PUBLISHER_DETAIL;
            boolean isCarousel = viewType == PublisherViewType.PUBLISHERS_CAROUSEL_FEED || viewType == PublisherViewType.PUBLISHERS_CAROUSEL_MORE_RELATED;
            if (isDetail || z) {
                useLayerBackground = false;
            }
            int layerType = ViewStyler.getLayerType();
            int colorId;
            if (z) {
                colorId = isDetail ? R.color.publisher_button_text : R.color.publisher_followed_text;
            } else {
                colorId = isDetail ? R.color.publisher_follow_text : R.color.publisher_button_text;
            }
            int color = ContextCompat.getColor(context, colorId);
            int backgroundId;
            // Only the detail layout has separate followed and unfollowed drawables; all others
            // share one.
            if (isDetail) {
                backgroundId = z ? R.drawable.publisher_card_button_detail_followed : R.drawable.publisher_card_button_detail;
            } else {
                backgroundId = R.drawable.publisher_card_button;
            }
            if (this.followButton != null) {
                int textId = z ? 2131297155 : 2131297150;
                TextView textView;
                if (isCarousel) {
                    // In carousels the label is a child of the follow button
                    textView = (TextView) this.followButton.findViewById(2131755902);
                } else {
                    textView = (TextView) this.followButton;
                }
                textView.setText(textId);
                textView.setTextColor(color);
                if (useLayerBackground) {
                    AppUtils.setLayerType(this.followButton, layerType);
                } else {
                    this.followButton.setBackgroundResource(backgroundId);
                }
            }
            // The follower count is recolored only in carousel layouts.
            if (this.followerCountView != null && isCarousel) {
                this.followerCountView.setTextColor(color);
            }
            // The icon gets the same tint and the same background choice as the button.
            if (this.followIcon != null) {
                this.followIcon.setImageColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
                if (useLayerBackground) {
                    AppUtils.setLayerType(this.followIcon, layerType);
                } else {
                    this.followIcon.setBackgroundResource(backgroundId);
                }
            }
        }
    }

    /**
     * The first call after a reset shows the follow button and always redraws; later calls redraw
     * only when the state changes. For example, after bind a true answer reveals and redraws, and
     * a later onFollowChanged(true) does nothing.
     */
    final void setExpanded(boolean z) {
        boolean z2;
        if (this.item != null) {
            if (this.initialized) {
                z2 = false;
            } else {
                this.initialized = true;
                if (this.followButton != null) {
                    this.followButton.setVisibility(0);
                }
                z2 = true;
            }
            if (this.expanded != z) {
                this.expanded = z;
                z2 = true;
            }
            if (z2) {
                updateFollowViews(z);
            }
        }
    }

    /**
     * Only the horizontal values become margins; top and bottom margins stay as they are, and the
     * second and fourth arguments are not used.
     */
    @Override
    public final void setPadding(int i, int i2, int i3, int i4) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams();
        ViewUtils2.setMargins(this.itemView, i, marginLayoutParams.topMargin, i3, marginLayoutParams.bottomMargin);
    }

    /**
     * Called by the stream manager for the registered holder; a match hides the divider and
     * unregisters, so it acts once per registration.
     */
    @Override
    public final void onResult(PublisherInfo publisherInfo) {
        if (this.item != null && this.item.publisher.equals(publisherInfo)) {
            if (this.dividerView != null) {
                this.dividerView.setVisibility(8);
            }
            this.item.removeListener(this);
        }
    }

    /**
     * Does nothing when the icon already shows the wanted state or there is no SubscriptionSource.
     * On success the model's followed flag is updated first, then the holder's flag, icon image
     * and followed badge.
     */
    final void setFollowing(final boolean z) {
        if (this.item != null && this.followed != z) {
            final PublisherModel publisherModel = this.item;
            final ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean bool) {
                    if (PublisherHolder.this.item != null && bool.booleanValue()) {
                        PublisherHolder.this.followed = z;
                        PublisherHolder.this.followIcon.setImageResource(z ? R.drawable.publisher_collapse : R.drawable.publisher_expand);
                        PublisherHolder.this.followedIcon.setVisibility(z ? 0 : 8);
                    }
                }
            };
            if (publisherModel.subscriptionSource != null) {
                ResultCallback<Boolean> subscriptionCallback = new ResultCallback<Boolean>() {
                    @Override
                    public final void onResult(Boolean bool) {
                        if (bool.booleanValue()) {
                            publisherModel.followed = z;
                        }
                        if (callback != null) {
                            callback.onResult(bool);
                        }
                    }
                };
                if (z) {
                    publisherModel.subscriptionSource.subscribe(subscriptionCallback);
                } else {
                    publisherModel.subscriptionSource.unsubscribe(subscriptionCallback);
                }
            }
        }
    }

    /**
     * Binds text, images and click targets, and for detail and carousel types starts the
     * asynchronous follow-state lookup.
     */
    @Override
    public final void onBind(ListItem2 listItem2) {
        boolean z;
        boolean z2;
        super.onBind(listItem2);
        this.item = (PublisherModel) listItem2;
        final PublisherInfo publisherInfo = this.item.publisher;
        PublisherViewType publisherViewType = this.item.viewType;
        // These types ask the repository for follow state; the bar and following types instead
        // rely on the divider check.
        switch (publisherViewType) {
            case VIDEO_DETAIL:
            case PUBLISHER_DETAIL:
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
                z = true;
                break;
            default:
                z = false;
                break;
        }
        if (z) {
            // Per-bind state is reset because holders are reused for other models.
            this.initialized = false;
            this.expanded = false;
            this.clickPending = false;
            final PublisherModel publisherModel = this.item;
            final ResultCallback<Boolean> subscriptionCallback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean bool) {
                    // An answer arriving after a rebind or recycle is ignored.
                    if (PublisherHolder.this.item == publisherModel) {
                        PublisherHolder.this.setExpanded(bool.booleanValue());
                        // A model already marked followed gets its icon subscription restored on a
                        // later message, after this callback returns.
                        if (PublisherHolder.this.followIcon != null && PublisherHolder.this.item.followed) {
                            PublisherHolder.this.followIcon.post(new Runnable() {
                                @Override
                                public final void run() {
                                    PublisherHolder.this.setFollowing(true);
                                }
                            });
                        }
                        // From here the model forwards follow changes to this holder through
                        // onFollowChanged.
                        PublisherHolder.this.item.setListener(PublisherHolder.this);
                    }
                }
            };
            // The answer goes to the holder first, then into the shared publisher info.
            publisherModel.repository.checkPublisherFollowed(publisherModel.publisher.id, new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean bool) {
                    subscriptionCallback.onResult(bool);
                    publisherModel.publisher.info.followed = bool.booleanValue();
                }
            });
            // Draws the unfollowed state until the repository answers.
            updateFollowViews(this.expanded);
        }
        this.followed = false;
        switch (publisherViewType) {
            case PUBLISHERS_CAROUSEL_FEED:
                this.itemView.setBackgroundResource(R.drawable.connect_carousel_item_bg);
                break;
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
                this.itemView.setBackgroundColor(-1);
                break;
            default:
                break;
        }
        if (this.titleView != null) {
            this.titleView.setText(publisherInfo.name);
            if (publisherViewType == PublisherViewType.VIDEO_DETAIL) {
                this.titleView.setOnClickListener(this);
            }
        }
        // The name view prefers description over reason and the description view the reverse, so
        // with a null description both show the reason.
        if (this.nameView != null) {
            this.nameView.setText(publisherInfo.description != null ? publisherInfo.description : publisherInfo.reason);
        }
        if (this.descriptionView != null) {
            this.descriptionView.setText(publisherInfo.reason != null ? publisherInfo.reason : publisherInfo.description);
        }
        if (this.followerCountView != null) {
            this.followerCountView.setText(AppUtils.formatCount(publisherInfo.subscribers));
        }
        if (this.actionTextView != null) {
            // Shows the formatted subscriber count followed by the subscribers label, formatted
            // with Locale.US.
            this.actionTextView.setText(String.format(Locale.US, "%s %s", new Object[]{AppUtils.formatCount(publisherInfo.subscribers), this.actionTextView.getContext().getString(R.string.opera_news_networks_subscribers)}));
            if (publisherViewType == PublisherViewType.VIDEO_DETAIL) {
                this.actionTextView.setOnClickListener(this);
            }
        }
        if (this.dateView != null) {
            this.dateView.setText(AppUtils.formatCount(publisherInfo.posts));
        }
        if (this.followButton != null) {
            this.followButton.setOnClickListener(this);
            // Kept hidden until setExpanded marks the holder initialized.
            if (!this.initialized) {
                this.followButton.setVisibility(8);
            }
        }
        if (this.followIcon != null) {
            this.followIcon.setOnClickListener(this);
        }
        Resources resources = this.avatar.getResources();
        int i;
        switch (publisherViewType) {
            case VIDEO_DETAIL:
                i = R.dimen.publisherSingleArticleAvatarSize;
                break;
            case PUBLISHER_DETAIL:
                i = R.dimen.publisherDetailAvatarSize;
                break;
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
                i = R.dimen.publisherCarouselAvatarSize;
                break;
            case FOLLOWING_PUBLISHERS:
                i = R.dimen.followingPublisherAvatarSize;
                break;
            case PUBLISHER_BAR:
                i = R.dimen.publisherBarAvatarSize;
                break;
            default:
                i = -1;
                break;
        }
        int dimensionPixelSize = resources.getDimensionPixelSize(i);
        // Clears the previous publisher's logo before the new load, since the holder may be
        // recycled.
        this.avatar.setImageDrawable(null);
        if (publisherViewType == PublisherViewType.PUBLISHER_DETAIL) {
            this.avatar.setBackgroundColor(-1);
        }
        String str = publisherInfo.logo;
        AppUtils.loadImage(this.avatar, str, dimensionPixelSize, dimensionPixelSize, 512);
        if (publisherViewType == PublisherViewType.VIDEO_DETAIL) {
            this.avatar.setOnClickListener(this);
        }
        if (isFollowableType(publisherViewType)) {
            updateScrollOffset();
        }
        // Carousel, following and bar rows open the publisher on a row tap; VIDEO_DETAIL instead
        // listens on its title, subscriber text and avatar.
        switch (publisherViewType) {
            case VIDEO_DETAIL:
            case PUBLISHER_DETAIL:
                z2 = false;
                break;
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
            case FOLLOWING_PUBLISHERS:
            case PUBLISHER_BAR:
                z2 = true;
                break;
            default:
                z2 = false;
                break;
        }
        if (z2) {
            this.itemView.setOnClickListener(this);
        }
    }

    /**
     * Called from PublisherModel.onArticlesChanged; redraws follow state and, on true, reruns the
     * divider check for bar and following rows.
     */
    @Override
    public final void onFollowChanged(boolean z) {
        if (this.item != null) {
            setExpanded(z);
            if (z && isFollowableType(this.item.viewType)) {
                updateScrollOffset();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.item != null) {
            final Context context = view.getContext();
            switch (view.getId()) {
                case R.id.publisher_follow_button:
                    // Later taps are dropped until the follow callback clears the flag.
                    if (!this.clickPending) {
                        this.clickPending = true;
                        // The queued analytics event depends on the state before the tap, and only
                        // publishers with a feedId produce one.
                        if (this.expanded) {
                            PublisherModel publisherModel = this.item;
                            NewsFeedComponent newsFeedComponent = publisherModel.repository;
                            PublisherInfo publisherInfo = publisherModel.publisher;
                            if (publisherInfo.info.feedId != null) {
                                newsFeedComponent.feedController.queueInfoEvent(new PublisherUnfollowEvent(publisherInfo));
                            }
                        } else {
                            PublisherModel publisherModel2 = this.item;
                            NewsFeedComponent newsFeedComponent2 = publisherModel2.repository;
                            PublisherInfo publisherInfo2 = publisherModel2.publisher;
                            if (publisherInfo2.info.feedId != null) {
                                newsFeedComponent2.feedController.queueInfoEvent(new PublisherFollowEvent(publisherInfo2));
                            }
                        }
                        // The tap shows the new state at once; z keeps the requested state for the
                        // failure message.
                        final boolean z = !this.expanded;
                        setExpanded(z);
                        final PublisherModel publisherModel3 = this.item;
                        ResultCallback<Boolean> followCallback = new ResultCallback<Boolean>() {
                            @Override
                            public final void onResult(Boolean bool) {
                                if (PublisherHolder.this.item != null) {
                                    PublisherHolder.this.clickPending = false;
                                    // On success a newly followed publisher also subscribes
                                    // through the icon path; an unfollow needs no further step.
                                    if (bool.booleanValue()) {
                                        if (PublisherHolder.this.expanded) {
                                            PublisherHolder.this.setFollowing(true);
                                            return;
                                        }
                                        return;
                                    }
                                    // On failure the shown state flips back and a toast names the
                                    // action that failed.
                                    PublisherHolder.this.setExpanded(!PublisherHolder.this.expanded);
                                    ToastMessage.make(context, (z ? R.string.publisher_follow_failed : R.string.publisher_unfollow_failed), 2500).show(false);
                                }
                            }
                        };
                        NewsFeedComponent newsFeedComponent3 = publisherModel3.repository;
                        PublisherInfo publisherInfo3 = publisherModel3.publisher;
                        newsFeedComponent3.setPublisherFollowed(publisherInfo3, z, followCallback);
                        return;
                    }
                    return;
                case R.id.publisher_follow_icon:
                    setFollowing(!this.followed);
                    return;
                // Row, title, avatar and subscriber-text taps land here. The click event is queued
                // only the first time clickedSources accepts this publisher's string, but the
                // publisher opens every time.
                default:
                    if (this.item != null) {
                        PublisherModel publisherModel5 = this.item;
                        PublisherInfo publisherInfo5 = publisherModel5.publisher;
                        NewsFeedComponent newsFeedComponent5 = publisherModel5.repository;
                        if (publisherInfo5.info.feedId != null && newsFeedComponent5.feedController.clickedSources.add(publisherInfo5.toString())) {
                            newsFeedComponent5.feedController.queueInfoEvent(new PublisherClickEvent(publisherInfo5));
                        }
                        newsFeedComponent5.openPublisher(publisherInfo5);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        // Detaching the listener also removes the model from the repository's listeners; clearing
        // item then makes pending callbacks do nothing.
        if (this.item != null) {
            this.item.setListener((FollowStateListener) null);
            this.item.removeListener(this);
            this.item = null;
        }
    }
}
