/*
 * Adapts a NewsfeedArticle to the feed list, both as bindable card data and as a source of child
 * items for listeners. load reports the click and notifies the optional promoted-news action. When
 * shouldLoad allows it and children are absent, load registers a fetch callback that keeps
 * pendingFetch set until a result arrives, then notifies every registered ListCallback. Reactions,
 * blocking and feedback go through the shared NewsFeedManager and its FeedbackTracker. Several
 * getters read differently named article fields; for example getLikeCount reads shareCount and
 * getCommentCount reads likeCount.
 */
package unnamed;

import android.net.Uri;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feed entry wrapping one NewsfeedArticle. Equality and hash follow the wrapped item, so two wrappers of
 * equal items count as the same entry.
 */
public class NewsfeedArticleItem extends BindingData implements ArtSource<ListItem, NewsFeedItem> {
    static final int DEFAULT_TYPE = IoUtils.generateViewType();
    static final int ALT_TYPE = IoUtils.generateViewType();

    public final NewsfeedArticle item;
    protected final NewsFeedManager manager;
    boolean pendingFetch;
    /**
     * A set, so registering the same callback twice notifies it once.
     */
    final Set<ListCallback<NewsFeedItem>> listeners = new HashSet<>();
    private final ImageLoadPolicy visibilityCheck;
    private final Date publishDate;
    private final FeedItemAction listener;

    NewsfeedArticleItem(int type, NewsFeedManager newsFeedManager, NewsfeedArticle item, ImageLoadPolicy visibilityCheck, FeedItemListener itemListener, FeedItemAction promotedNewsCallback) {
        super(type);

        this.item = item;
        this.manager = newsFeedManager;
        // The timestamp is in seconds and scaled to milliseconds: 1500 becomes a Date at 1,500,000
        // ms. Zero or negative yields null.
        this.publishDate = item.timestamp > 0 ? new Date(1000L * item.timestamp) : null;
        this.visibilityCheck = visibilityCheck;
        this.listener = promotedNewsCallback;
        setItemListener(itemListener);
    }

    NewsfeedArticleItem(NewsFeedManager newsFeedManager, NewsfeedArticle item, ImageLoadPolicy visibilityCheck, FeedItemListener itemListener, FeedItemAction promotedNewsCallback) {
        this(DEFAULT_TYPE, newsFeedManager, item, visibilityCheck, itemListener, promotedNewsCallback);
    }

    @Override
    public final ListItem getItem() {
        return self();
    }

    @Override
    public final NewsFeedItem getData() {
        return getItem2();
    }

    @Override
    public void load() {
        if (listener != null) {
            listener.onResult(item);
        }
        manager.onArticleClicked(item);

        // Fetches only when children are still missing. pendingFetch makes isLoading report true
        // until either callback runs.
        if (shouldLoad() && item.getChildren() == null) {
            pendingFetch = true;
            item.addLoadCallback(new ChildrenLoadCallback() {
                @Override
                public void onLoaded() {
                    pendingFetch = false;

                    // A load that completes without children is reported to listeners as a
                    // failure.
                    if (item.getChildren() == null) {
                        // Iterates a copy so a listener may remove itself during the callback
                        // without a ConcurrentModificationException.
                        for (ListCallback<NewsFeedItem> listener : new HashSet<>(listeners)) {
                            listener.onFailed();
                        }
                    } else {
                        for (ListCallback<NewsFeedItem> listener : new HashSet<>(listeners)) {
                            listener.onLoaded(item.getChildren());
                        }
                    }
                }

                @Override
                public void onFailed() {
                    pendingFetch = false;

                    for (ListCallback<NewsFeedItem> listener : new HashSet<>(listeners)) {
                        listener.onFailed();
                    }
                }
            });
        }
    }

    protected boolean shouldLoad() {
        // False when no policy was supplied.
        return visibilityCheck != null && visibilityCheck.isEnabled();
    }

    public NewsfeedArticle getItem2() {
        return item;
    }

    @Override
    public void refresh() {
        manager.onItemChanged(item);
    }

    @Override
    public void detach() {
        FeedbackTracker state = manager.feedbackTracker;
        // Detaching drops the article from both feedback tracker collections.
        FeedbackTracker.removeItem(state.primaryEntries, item);
        FeedbackTracker.removeItem(state.secondaryEntries, item);
    }

    public void updateReaction(ReactionType newReaction) {
        // Reaction types rejected by isReaction are ignored.
        if (NewsfeedArticle.isReaction(newReaction)) {
            manager.setArticleStatus(item, newReaction, false);
        }
    }

    public void dislike() {
        // Repeated dislikes are no-ops, so feedback is sent at most once per article.
        if (item.reaction != ReactionType.DISLIKE) {
            item.setReaction(ReactionType.DISLIKE);
            FeedbackTracker state = manager.feedbackTracker;
            // Only the first dislike per source is reported
            if (state.dislikedSources.add(item.sourceName)) {
                // ExtendedNews articles go to the video feedback channel and all others to the
                // regular one.
                if (item instanceof ExtendedNews) {
                    state.reportVideoFeedback(new DislikeFeedback(item));
                } else {
                    state.reportFeedback(new DislikeFeedback(item));
                }
            }
        }
    }

    public void blockWith(List<FeedbackReason> feedbackReasons) {
        // Passes the reasons to manager.showArticle and then unbinds this item; unblockWith does
        // the same through hideArticle.
        manager.showArticle(item, feedbackReasons, false, true);
        unbind();
    }

    public void unblockWith(List<FeedbackReason> feedbackReasons) {
        manager.hideArticle(item, feedbackReasons, false, true);
        unbind();
    }

    @Override
    public String getTitle() {
        return item.id;
    }

    @Override
    public Uri getSourceUri() {
        return item.sourceUri;
    }

    @Override
    public String getSourceLabel() {
        return item.sourceName;
    }

    @Override
    public String getImageUrl(int targetWidth, int targetHeight) {
        return manager.buildImageUrl(item.thumbnail, targetWidth, targetHeight);
    }

    @Override
    public String formatTitle(int width, int height) {
        return manager.buildImageUrl(item.thumbnail, width, height);
    }

    public NewsfeedArticleItem self() {
        return this;
    }

    @Override
    public Date getPublishDate() {
        return publishDate;
    }

    @Override
    public int getViewType() {
        return getType();
    }

    public int getCommentCount() {
        return item.likeCount;
    }

    public int getShareCount() {
        return item.dislikeCount;
    }

    public List<ReactionType> getReactions() {
        return item.reactionTypes;
    }

    public ReactionType getReaction() {
        return item.reaction;
    }

    public void clearReaction() {
        item.setReaction(ReactionType.NONE);
    }

    public int getLikeCount() {
        return item.shareCount;
    }

    public String getLink() {
        // originalUrl is preferred; newsUri is then required to be non-null.
        return item.originalUrl != null ? item.originalUrl.toString() : item.newsUri.toString();
    }

    public String getSourceName() {
        return item.sourceName;
    }

    @Override
    public boolean isReady() {
        // Ready means children were loaded and the list is non-empty.
        return item.getChildren() != null && !item.getChildren().isEmpty();
    }

    @Override
    public void addListener(ListCallback<NewsFeedItem> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ListCallback<NewsFeedItem> listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isLoading() {
        return pendingFetch;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the wrapped items.
        return item.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The classes must match exactly, so a NoLoadItem never equals a plain NewsfeedArticleItem for the
        // same item. This keeps equals symmetric across subclasses.
        return obj != null && obj.getClass() == getClass() && ((NewsfeedArticleItem) obj).item.equals(item);
    }
}
