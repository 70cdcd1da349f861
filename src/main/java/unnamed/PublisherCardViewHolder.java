/*
 * Binds a FollowableItem to a publisher card and keeps its follow button, expand panel and news
 * hint in step with asynchronous answers. bindItem fills the text and logo and starts a
 * follow-status check for card types with a button. For bar and following cards it also checks
 * whether the publisher has news to hint at. The status and hint callbacks compare the bound item
 * with the one they started for and drop stale answers. Clicks toggle following optimistically
 * with rollback on failure, toggle the panel through the item's FollowHandler, or report the
 * publisher and pass it on. onUnbind detaches listeners and clears the item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

import java.util.Locale;

public class PublisherCardViewHolder extends BaseViewHolder implements View.OnClickListener, NewsEntryListener, OnToggleListener {
    /**
     * Null after onUnbind; most handlers and callbacks check it and do nothing when it is null.
     */
    protected FollowableItem item;
    /**
     * Whether the expanded panel is shown; reset to false on each bind and changed otherwise only
     * after the FollowHandler reports success.
     */
    boolean expanded;
    final StylingImageView expandButton;
    final View expandedPanel;
    final View hintView;
    /**
     * Follow state as shown on the button, which runs ahead of the server while a click is
     * pending.
     */
    boolean followed;
    /**
     * True from a follow-button click until its loadArticleState callback; further clicks on the
     * button are ignored meanwhile.
     */
    boolean pending;
    /**
     * Reset to false on binds that check follow state; while false, bindItem hides the follow area
     * and the first setFollowed shows it.
     */
    private boolean buttonShown;
    private final CircleImageView avatar;
    private final View followArea;
    private final View followIcon;
    private final TextView followLabel;
    private final TextView metaText;
    private final TextView extraText;
    private final TextView title;
    private final TextView subtitle;
    private final TextView summary;
    private final TextView viewCount;

    public PublisherCardViewHolder(View view) {
        super(view);
        this.avatar = ((CircleImageView) view.findViewById(R.id.channel_logo));
        this.title = ((TextView) view.findViewById(R.id.title));
        this.subtitle = ((TextView) view.findViewById(R.id.subtitle));
        this.summary = ((TextView) view.findViewById(R.id.description));
        this.viewCount = ((TextView) view.findViewById(R.id.view_count));
        this.metaText = ((TextView) view.findViewById(R.id.channel_button));
        this.extraText = ((TextView) view.findViewById(R.id.stories_number));
        this.followArea = view.findViewById(R.id.primary_button);
        // Layouts without a primary button have no follow icon or label; the other three views are
        // looked up the same way in both branches.
        if (this.followArea != null) {
            this.followIcon = this.followArea.findViewById(R.id.follow_icon);
            this.followLabel = ((TextView) this.followArea.findViewById(R.id.channel_description));
            this.expandButton = ((StylingImageView) view.findViewById(R.id.expand_button));
            this.expandedPanel = view.findViewById(R.id.channel_expanded_panel);
            this.hintView = view.findViewById(R.id.channel_news_available);
            return;
        }
        this.followLabel = null;
        this.followIcon = null;
        this.expandButton = ((StylingImageView) view.findViewById(R.id.expand_button));
        this.expandedPanel = view.findViewById(R.id.channel_expanded_panel);
        this.hintView = view.findViewById(R.id.channel_news_available);
    }

    @Override
    public final void bindItem(ListItem listItem) {
        super.bindItem(listItem);
        this.item = ((FollowableItem) listItem);
        final Publisher publisher = this.item.content;
        PublisherCardType cardType = this.item.cardType;
        // Card types with a follow button query the follow state first.
        boolean checkFollowState;
        switch (cardType) {
            case VIDEO_DETAIL:
            case VIDEO_THEATER:
            case PUBLISHER_DETAIL:
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
            case COMPOSITE_INNER_PUBLISHER:
                checkFollowState = true;
                break;
            case FOLLOWING_PUBLISHERS:
            case PUBLISHER_BAR:
                checkFollowState = false;
                break;
            default:
                checkFollowState = false;
                break;
        }
        // Clears the button state before the asynchronous check so a recycled holder does not show
        // the previous item's follow state.
        if (checkFollowState) {
            this.buttonShown = false;
            this.followed = false;
            this.pending = false;
            final FollowableItem followableItem = this.item;
            final ResultCallback<Boolean> statusCallback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean isFollowed) {
                    // The result may arrive after the holder was unbound or bound to another
                    // item. It is dropped then.
                    if (PublisherCardViewHolder.this.item == followableItem) {
                        PublisherCardViewHolder.this.setFollowed(isFollowed);
                        // If the item is already marked following, setExpanded(true) is posted to
                        // the button's message queue; it calls the FollowHandler's follow and
                        // shows the panel only if that succeeds.
                        if ((PublisherCardViewHolder.this.expandButton != null) && (PublisherCardViewHolder.this.item.following)) {
                            PublisherCardViewHolder.this.expandButton.post(new Runnable() {
                                @Override
                                public final void run() {
                                    PublisherCardViewHolder.this.setExpanded(true);
                                }
                            });
                        }
                        // Subscribing after the first status answer lets later publisher-set
                        // changes reach onChanged; onUnbind removes the subscription.
                        PublisherCardViewHolder.this.item.setListener(PublisherCardViewHolder.this);
                    }
                }
            };
            // The manager's answer goes to statusCallback first, then into the publisher's
            // followed flag, so the flag is stored even when the holder has moved on to another
            // item.
            followableItem.manager.checkStatus(followableItem.content.id, new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean isFollowed) {
                    statusCallback.onResult(isFollowed);
                    followableItem.content.info.followed = isFollowed;
                }
            });
            // Paints the not-followed colors now; when the answer arrives, setFollowed repaints,
            // because revealing the button counts as a change.
            applyStateColors(this.followed);
        }
        // Each bind starts collapsed, so a later setExpanded(true) is not skipped as already
        // expanded.
        this.expanded = false;
        switch (cardType) {
            case PUBLISHERS_CAROUSEL_FEED:
                this.itemView.setBackgroundResource(R.drawable.connect_carousel_item_bg);
                break;
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
                // -1 as an ARGB int is opaque white.
                this.itemView.setBackgroundColor(-1);
                break;
            case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
                this.itemView.setBackgroundColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.connect_popup_shadow));
                break;
            default:
                break;
        }
        if (this.title != null) {
            this.title.setText(publisher.name);
            if (cardType == PublisherCardType.VIDEO_DETAIL) {
                this.title.setOnClickListener(this);
            }
        }
        if (this.subtitle != null)
            this.subtitle.setText(publisher.description != null ? publisher.description : publisher.reason);
        if (this.summary != null)
            this.summary.setText(publisher.reason != null ? publisher.reason : publisher.description);
        if (this.viewCount != null)
            this.viewCount.setText(IoUtils.formatCount(publisher.subscriberCount));
        if (this.metaText != null) {
            // Produces the formatted subscriber count, a space, then the localized subscribers
            // string.
            this.metaText.setText(String.format(Locale.US, "%s %s", new Object[]{IoUtils.formatCount(publisher.subscriberCount), this.metaText.getContext().getString(R.string.opera_news_networks_subscribers)}));
            if (cardType == PublisherCardType.VIDEO_DETAIL) {
                this.metaText.setOnClickListener(this);
            }
        }
        if (this.extraText != null)
            this.extraText.setText(IoUtils.formatCount(publisher.postCount));
        if (this.followArea != null) {
            this.followArea.setOnClickListener(this);
            // Hidden until the first setFollowed after a reset reveals it.
            if (!this.buttonShown) {
                this.followArea.setVisibility(View.GONE);
            }
        }
        if (this.expandButton != null) {
            // The icon follows the item's stored following flag, which setExpanded's handler
            // callback updates on success.
            this.expandButton.setImageResource(this.item.following ? R.drawable.publisher_collapse : R.drawable.publisher_expand);
            this.expandButton.setOnClickListener(this);
        }
        String logoUrl = publisher.logoUrl;
        Resources resources = this.avatar.getResources();
        int sizeId;
        // The avatar size comes from a dimension resource chosen per card type and is used for
        // both width and height.
        switch (cardType) {
            case VIDEO_DETAIL:
            case VIDEO_THEATER:
                sizeId = 2131558710;
                break;
            case PUBLISHER_DETAIL:
                sizeId = 2131558925;
                break;
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
            case COMPOSITE_INNER_PUBLISHER:
                sizeId = 2131558800;
                break;
            case FOLLOWING_PUBLISHERS:
                sizeId = 2131558619;
                break;
            case PUBLISHER_BAR:
                sizeId = 2131558924;
                break;
            default:
                sizeId = -1;
                break;
        }
        int size = resources.getDimensionPixelSize(sizeId);
        // Drops the recycled holder's previous logo before the new load starts.
        this.avatar.setImageDrawable(null);
        if (cardType == PublisherCardType.PUBLISHER_DETAIL) {
            this.avatar.setBackgroundColor(-1);
        }
        IoUtils.loadImage(this.avatar, logoUrl, size, size, 512);
        if (cardType == PublisherCardType.VIDEO_DETAIL) {
            this.avatar.setOnClickListener(this);
        }
        // Only bar and following cards check whether the publisher has news for the hint.
        if (isFollowType(cardType)) {
            updatePriority();
        }
        // Detail and video cards get no whole-card listener; VIDEO_DETAIL instead routes clicks on
        // the title, subscriber text and avatar to onClick.
        boolean clickable;
        switch (cardType) {
            case VIDEO_DETAIL:
            case VIDEO_THEATER:
            case PUBLISHER_DETAIL:
                clickable = false;
                break;
            case PUBLISHERS_CAROUSEL_FEED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED:
            case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
            case COMPOSITE_INNER_PUBLISHER:
            case FOLLOWING_PUBLISHERS:
            case PUBLISHER_BAR:
                clickable = true;
                break;
            default:
                clickable = false;
                break;
        }
        if (clickable)
            this.itemView.setOnClickListener(this);
    }

    /**
     * True only for FOLLOWING_PUBLISHERS and PUBLISHER_BAR, the card types whose item starts as
     * followed and that show the news hint.
     */
    private static boolean isFollowType(PublisherCardType cardType) {
        boolean result = false;
        switch (cardType) {
            case FOLLOWING_PUBLISHERS:
            case PUBLISHER_BAR:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Decides whether the news hint shows for the bound publisher and, when it does, registers
     * this holder for onNewsEntry. A publisher unknown to the PublisherManager gets false at once.
     * While the manager is loading, the answer waits on loadPublishers through
     * OutdatedCheckCallback; otherwise isOutdated answers synchronously.
     */
    private void updatePriority() {
        if (this.item != null) {
            final FollowableItem followableItem = this.item;
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean hasNews) {
                    // Answers for a previously bound item are ignored.
                    if (PublisherCardViewHolder.this.item == followableItem) {
                        if (PublisherCardViewHolder.this.hintView != null)
                            PublisherCardViewHolder.this.hintView.setVisibility(hasNews.booleanValue() ? View.VISIBLE : View.GONE);
                        if (hasNews) {
                            FollowableItem currentItem = PublisherCardViewHolder.this.item;
                            // Registered only while the hint is visible; onNewsEntry or onUnbind
                            // removes it again.
                            currentItem.manager.actionHandler.contentListeners.add(PublisherCardViewHolder.this);
                        }
                    }
                }
            };
            NewsFeedManager newsFeedManager = followableItem.manager;
            Publisher publisher = followableItem.content;
            PublisherManager publisherManager = newsFeedManager.actionHandler;
            if (!publisherManager.containsPublisher(publisher.id)) {
                callback.onResult(false);
            } else if (publisherManager.loading) {
                publisherManager.loadPublishers(new OutdatedCheckCallback(publisherManager, callback, publisher), false);
            } else {
                callback.onResult(publisherManager.isOutdated(publisher));
            }
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Stops publisher-change and news-entry callbacks for this holder, then clears item so
        // pending asynchronous results find nothing bound.
        if (this.item != null) {
            this.item.setListener(null);
            this.item.removeObserver(this);
            this.item = null;
        }
    }

    @Override
    public final void setMargins(int left, int top, int right, int bottom) {
        // Only left and right come from the arguments; top and bottom keep the current layout
        // margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams();
        ViewUtils.setMargins(this.itemView, left, layoutParams.topMargin, right, layoutParams.bottomMargin);
    }

    @Override
    public final void onNewsEntry(Publisher publisher) {
        // Once news for this publisher arrives, the hint is hidden and the holder stops listening,
        // so it reacts once per registration.
        if ((this.item != null) && (this.item.content.equals(publisher))) {
            if (this.hintView != null)
                this.hintView.setVisibility(View.GONE);
            this.item.removeObserver(this);
        }
    }

    /**
     * Repaints only on a change. The first call after buttonShown was reset always repaints, since
     * it reveals the follow area; later calls repaint only when the state flips. Example: with
     * buttonShown true and followed true, setFollowed(true) does nothing.
     */
    final void setFollowed(boolean followed) {
        if (this.item != null) {
            boolean changed = false;
            if (!this.buttonShown) {
                this.buttonShown = true;
                if (this.followArea != null)
                    this.followArea.setVisibility(View.VISIBLE);
                changed = true;
            }
            if (this.followed != followed) {
                changed = true;
                this.followed = followed;
            }
            if (changed)
                applyStateColors(this.followed);
        }
    }

    /**
     * Receives whether the publisher is in the manager's current set; a bar or following card that
     * becomes followed rechecks the news hint.
     */
    @Override
    public final void onChanged(boolean followed) {
        if (this.item != null) {
            setFollowed(followed);
            if ((followed) && (isFollowType(this.item.cardType)))
                updatePriority();
        }
    }

    /**
     * Expanding follows and collapsing unfollows through the item's FollowHandler. The flag, icon
     * and panel change only when the handler reports success and an item is still bound. Without a
     * FollowHandler, or when the state already matches, nothing happens.
     */
    private void setExpanded(final boolean expanded) {
        if ((this.item != null) && (this.expanded != expanded)) {
            final FollowableItem followableItem = this.item;
            final ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean success) {
                    if ((PublisherCardViewHolder.this.item != null) && (success)) {
                        PublisherCardViewHolder.this.expanded = expanded;
                        if (PublisherCardViewHolder.this.expandButton != null)
                            PublisherCardViewHolder.this.expandButton.setImageResource(expanded ? R.drawable.publisher_collapse : R.drawable.publisher_expand);
                        if (PublisherCardViewHolder.this.expandedPanel != null) {
                            PublisherCardViewHolder.this.expandedPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            };
            if (followableItem.followHandler != null) {
                ResultCallback<Boolean> handlerCallback = new ResultCallback<Boolean>() {
                    @Override
                    public final void onResult(Boolean success) {
                        if (success.booleanValue()) {
                            // The item's following flag is updated on success even if the holder
                            // was unbound meanwhile, since the flag belongs to the item.
                            followableItem.following = expanded;
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(success);
                        }
                    }
                };
                if (expanded) {
                    followableItem.followHandler.follow(followableItem, handlerCallback);
                } else {
                    followableItem.followHandler.unfollow(followableItem, handlerCallback);
                }
            }
        }
    }

    /**
     * Paints the follow and expand buttons for the given state, with text color and background
     * chosen by card type and state. Cards that are not detail or theater and not followed get the
     * theme accent tint instead of a drawable. Example: a PUBLISHERS_CAROUSEL_FEED card not
     * followed uses publisher_button_text and the accent tint; once followed it uses
     * publisher_followed_text and the publisher_button drawable.
     */
    private void applyStateColors(boolean followed) {
        if ((this.item != null) && ((this.followArea != null) || (this.viewCount != null) || (this.expandButton != null))) {
            Context context = this.itemView.getContext();
            PublisherCardType cardType = this.item.cardType;
            boolean isDetail = cardType == PublisherCardType.PUBLISHER_DETAIL;
            boolean isTheater = cardType == PublisherCardType.VIDEO_THEATER;
            boolean isCarouselTheater = cardType == PublisherCardType.PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER;
            boolean isCarousel = (cardType == PublisherCardType.PUBLISHERS_CAROUSEL_FEED) || (cardType == PublisherCardType.PUBLISHERS_CAROUSEL_MORE_RELATED) || isCarouselTheater;
            // Plain cards that are not followed yet get an accent-tinted button.
            boolean accentBackground = !isDetail && !isTheater && !isCarouselTheater && !followed;
            int accentColor = ThemeUtils.getAccentColor();
            int colorId;
            switch (cardType) {
                case VIDEO_THEATER:
                case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
                    colorId = followed ? R.color.publisher_followed_text : R.color.themed_text_secondary;
                    break;
                case PUBLISHER_DETAIL:
                    colorId = followed ? R.color.publisher_button_text : R.color.publisher_follow_text;
                    break;
                default:
                    colorId = followed ? R.color.publisher_followed_text : R.color.publisher_button_text;
                    break;
            }
            int color = ResourceUtils.getColor(context, colorId);
            int backgroundId;
            switch (cardType) {
                case VIDEO_THEATER:
                case PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER:
                    backgroundId = followed ? R.drawable.publisher_button_theater_followed : R.drawable.publisher_button_theater;
                    break;
                case PUBLISHER_DETAIL:
                    backgroundId = followed ? R.drawable.publisher_button_detail_followed : R.drawable.publisher_button_detail;
                    break;
                default:
                    backgroundId = R.drawable.publisher_button;
                    break;
            }
            if (this.followArea != null) {
                int textId = followed ? R.string.opera_news_networks_following : R.string.opera_news_networks_follow;
                int iconId = followed ? R.drawable.publisher_following_icon : R.drawable.publisher_follow_icon;
                StylingTextView label;
                // Carousel layouts keep the text in a separate label inside the follow area; other
                // layouts use the follow area itself as the text view, so it must be a
                // StylingTextView there.
                if (isCarousel) {
                    label = (StylingTextView) this.followLabel;
                } else {
                    label = (StylingTextView) this.followArea;
                }
                label.setText(textId);
                label.setTextColor(color);
                if (this.followIcon != null)
                    this.followIcon.setBackgroundColor(color);
                Drawable drawable = ResourceUtils.getDrawable(context, iconId);
                // The icon is set only when its drawable is tintable, so it takes the same color
                // as the text.
                if ((drawable instanceof TintableDrawable)) {
                    label.setDrawableColor(ColorStateList.valueOf(color));
                    label.setDrawables(drawable, null, true);
                }
                if (accentBackground) {
                    IoUtils.tintBackground(this.followArea, accentColor);
                } else {
                    this.followArea.setBackgroundResource(backgroundId);
                }
            }
            // Only carousel cards recolor the view count.
            if ((this.viewCount != null) && (isCarousel))
                this.viewCount.setTextColor(color);
            if (this.expandButton != null) {
                this.expandButton.setImageColor(ColorStateList.valueOf(ResourceUtils.getColor(context, colorId)));
                if (accentBackground) {
                    IoUtils.tintBackground(this.expandButton, accentColor);
                } else {
                    this.expandButton.setBackgroundResource(backgroundId);
                }
            }
        }
    }

    /**
     * One listener serves the follow button, the expand button and the card or its parts,
     * dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        if (this.item != null) {
            final Context context = view.getContext();
            switch (view.getId()) {
                case R.id.primary_button:
                    // Optimistic toggle: the manager is told and the button flips at once, then
                    // loadArticleState confirms. Example: with followed false, a click calls
                    // onArticleSaved and shows followed. On failure setFollowed flips it back and
                    // a toast reports the failed follow. On success with followed true, the panel
                    // is expanded.
                    if (!this.pending) {
                        this.pending = true;
                        if (this.followed) {
                            FollowableItem unfollowItem = this.item;
                            unfollowItem.manager.onArticleUnsaved(unfollowItem.content);
                        } else {
                            FollowableItem followItem = this.item;
                            followItem.manager.onArticleSaved(followItem.content);
                        }
                        final boolean follow = !this.followed;
                        setFollowed(follow);
                        FollowableItem stateItem = this.item;
                        ResultCallback<Boolean> stateCallback = new ResultCallback<Boolean>() {
                            @Override
                            public final void onResult(Boolean success) {
                                if (PublisherCardViewHolder.this.item != null) {
                                    PublisherCardViewHolder.this.pending = false;
                                    if (success.booleanValue()) {
                                        if (PublisherCardViewHolder.this.followed)
                                            PublisherCardViewHolder.this.setExpanded(true);
                                    } else {
                                        // Rolls back the optimistic flip by inverting the
                                        // currently shown state.
                                        PublisherCardViewHolder.this.setFollowed(!PublisherCardViewHolder.this.followed);
                                        ToastMessage.make(context, follow ? R.string.publisher_follow_failed : R.string.publisher_unfollow_failed, 2500).show(false);
                                    }
                                }
                            }
                        };
                        stateItem.manager.loadArticleState(stateItem.content, follow, stateCallback);
                    }
                    break;
                case R.id.expand_button:
                    // The new state shows only after the FollowHandler succeeds.
                    final boolean expand = !this.expanded;
                    setExpanded(expand);
                    break;
                default:
                    // Any other view reports a publisher click once per publisher with a feed id,
                    // using the clickedPublishers set the same way impressions use theirs, then
                    // passes the publisher to onArticleUpdated.
                    FollowableItem clickedItem = this.item;
                    Publisher publisher = clickedItem.content;
                    ErrorHandler errorHandler = clickedItem.manager.feedStats;
                    if ((publisher.info.feedId != null) && (errorHandler.clickedPublishers.add(publisher.toString())))
                        errorHandler.report(new PublisherClickEvent(publisher));
                    clickedItem.manager.onArticleUpdated(publisher);
                    break;
            }
        }
    }
}
