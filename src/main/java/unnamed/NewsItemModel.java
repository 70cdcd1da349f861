/*
 * Feed list model for one article. It exposes the article's fields to view holders and forwards
 * seen, open, feedback and hide events to the feed component. On open, it loads related articles
 * and tells registered FeedItemsListener objects when they arrive or fail, keeping refreshPending
 * set while that load runs. Subclasses change the view type and whether the load is allowed.
 */
package unnamed;

import android.net.Uri;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feed item wrapping one FeedArticle. Equality and hash follow the wrapped article, so two models
 * of the same article compare equal.
 */
public class NewsItemModel extends FeedItemBase {
    public static final int VIEW_TYPE_DEFAULT = IoUtils.nextViewType();

    protected final NewsFeedComponent dataManager;
    public final FeedArticle item;
    private final FeedItemAction actionHandler;
    private final Selectable displayPolicy;
    private final Date publishDate;
    /**
     * Held in a HashSet, so adding the same listener twice registers it once.
     */
    final Set<FeedItemsListener> listeners = new HashSet<>();
    boolean refreshPending;

    public NewsItemModel(int viewType, NewsFeedComponent dataManager,
                         FeedArticle item,
                         Selectable displayPolicy,
                         ListItemListener listener,
                         FeedItemAction actionHandler) {
        super(viewType);
        this.item = item;
        this.dataManager = dataManager;
        // dateTime is in seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms. The long constant
        // keeps the product in long arithmetic, and zero or negative values give a null date.
        publishDate = item.dateTime > 0 ? new Date(item.dateTime * 1000L) : null;
        this.displayPolicy = displayPolicy;
        this.actionHandler = actionHandler;
        setListener(listener);
    }

    /**
     * Package-private shortcut that uses the default view type.
     */
    NewsItemModel(NewsFeedComponent dataManager,
                         FeedArticle item,
                         Selectable displayPolicy,
                         ListItemListener listener,
                         FeedItemAction actionHandler) {
        this(VIEW_TYPE_DEFAULT, dataManager, item, displayPolicy, listener, actionHandler);
    }

    @Override
    public String getImageUrl(int desiredWidth, int minHeight) {
        return dataManager.resolveUrl(item.originalImageUrl, desiredWidth, minHeight);
    }

    @Override
    public String getDisplayUrl(int desiredWidth, int minHeight) {
        // Unlike getImageUrl, this builds a transcode URL through the URL builder instead of the
        // component's resolver.
        return dataManager.urlBuilder.buildTranscodeUrl(item.originalImageUrl, desiredWidth, minHeight);
    }

    @Override
    public void markSeen() {
        dataManager.markItemSeen(item);
    }

    @Override
    public void onOpen() {
        // actionHandler is optional; null skips that callback.
        if (actionHandler != null) {
            actionHandler.onResult(item);
        }
        dataManager.onArticleOpened(item);
        // The related-article load is skipped when the article already has children or when the
        // display policy is not selected.
        if (isAllowed() && item.getChildren() == null) {
            refreshPending = true;
            // Registered before the load request, so a result delivered during loadRelatedArticles
            // still reaches it.
            item.addCallback(new ArticleCallback() {
                @Override
                public void onLoaded() {
                    refreshPending = false;
                    // A load that completes without children is reported to listeners as a
                    // failure.
                    if (item.getChildren() == null) {
                        // Iterates over a copy, so listeners may add or remove themselves during
                        // the callback without breaking the loop.
                        for (FeedItemsListener callback : new HashSet<>(listeners)) {
                            callback.onItemsFailed();
                        }
                    } else {
                        for (FeedItemsListener callback : new HashSet<>(listeners)) {
                            callback.onItemsLoaded(item.getChildren());
                        }
                    }
                }

                @Override
                public void onFailed() {
                    refreshPending = false;
                    for (FeedItemsListener callback : new HashSet<>(listeners)) {
                        callback.onItemsFailed();
                    }
                }
            });
            dataManager.loadRelatedArticles(item);
        }
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check makes a subclass model unequal to a plain model of the same
        // article. hashCode follows the article to stay consistent with this.
        return o != null && o.getClass() == getClass() &&
                ((NewsItemModel) o).item.equals(item);
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    @Override
    public int getPosition() {
        // The position is the article's own index, not the adapter position.
        return getIndex();
    }

    @Override
    public String getHeadline() {
        return item.title;
    }

    @Override
    public Date getPublishDate() {
        return publishDate;
    }

    @Override
    public String getArticleId() {
        return item.newsId;
    }

    @Override
    public final ItemDescriptor getDescriptor() {
        return getItem();
    }

    public FeedArticle getItem() {
        return item;
    }

    public String getUrl() {
        return item.pageUrl.toString();
    }

    public String getSourceId() {
        return item.sourceName;
    }

    @Override
    public Uri getImageUri() {
        return item.originalImageUrl;
    }

    public int getIndex() {
        return item.index;
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    @Override
    public boolean hasTags() {
        // False for both null and empty children.
        return item.getChildren() != null && !item.getChildren().isEmpty();
    }

    public void updateItems(List<FeedbackTag> tags) {
        // Passes the tags and article to the component, then calls notifyRemoved. insertItems does
        // the same through addArticle.
        dataManager.appendArticle(item, tags, false, true);
        notifyRemoved();
    }

    public void insertItems(List<FeedbackTag> tags) {
        dataManager.addArticle(item, tags, false, true);
        notifyRemoved();
    }

    public List<ReactionType> getActionList() {
        return item.emotions;
    }

    public ReactionType getUserAction() {
        return item.emotion;
    }

    public void setFeedback(ReactionType emotion) {
        // Values that FeedArticle.isReaction rejects are dropped without any call.
        if (FeedArticle.isReaction(emotion)) {
            dataManager.updateArticleState(item, emotion,false);
        }
    }

    public void clearUserAction() {
        item.setEmotion(ReactionType.NONE);
    }

    public int getLikeCount() {
        return item.likeCount;
    }

    public void dislike() {
        // A repeated dislike does nothing. Set.add returns false for a source already recorded, so
        // a report goes out once per source name, and Badge articles use the video report.
        if (item.emotion != ReactionType.DISLIKE) {
            item.setEmotion(ReactionType.DISLIKE);
            FeedbackTracker tracker = dataManager.feedbackTracker;
            // report each source only once
            if (tracker.dislikedSources.add(item.sourceName)) {
                if (item instanceof Badge) {
                    tracker.reportVideoFeedback(new DislikeFeedback(item));
                } else {
                    tracker.reportFeedback(new DislikeFeedback(item));
                }
            }
        }
    }

    public int getCommentCount() {
        return item.commentCount;
    }

    /**
     * Gate for the related-article load in onOpen.
     */
    protected boolean isAllowed() {
        return displayPolicy.isSelected();
    }

    public void addListener(FeedItemsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FeedItemsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onHidden() {
        // Drops the article from both tracker entry lists.
        FeedbackTracker tracker = dataManager.feedbackTracker;
        FeedbackTracker.removeItem(tracker.primaryEntries, item);
        FeedbackTracker.removeItem(tracker.secondaryEntries, item);
    }
}
