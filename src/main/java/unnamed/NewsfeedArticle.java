/*
 * Base news item that holds content, links, counts and the user's reaction, and lazily loads
 * related child items. Equality and hashing rest on the entry's article id. A reaction change
 * adjusts the like or dislike count and posts a NewsChangedEvent. Loading children uses a loading
 * flag and a callback set, so calls made while a request is outstanding wait on that one request.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsfeedArticle extends NewsFeedItem {
    /**
     * The reactions counted in likeCount; NONE, DISLIKE and IGNORE are not among them.
     */
    public static final List<ReactionType> REACTIONS = Arrays.asList(ReactionType.LIKE, ReactionType.LAUGH, ReactionType.SURPRISE, ReactionType.SAD, ReactionType.ANGRY);
    public final ArticleRefs entry;
    public int dislikeCount;
    /**
     * Passed along to the related-news request.
     */
    public boolean fromCache;
    public final List<FeedbackReason> footerTags;
    public final List<FeedbackReason> headerTags;
    public final Uri imageUri;
    public final String newsId;
    public final Uri newsUri;
    public int likeCount;
    public final ArticleOpenType openType;
    public final String category;
    public final Uri originalUrl;
    public ReactionType reaction;
    public final String summary;
    /** The headline: every creator passes it as the item's id. */
    public final String title;
    public final List<ReactionType> reactionTypes;
    public final int shareCount;
    public final Uri sourceUri;
    public final String sourceName;
    public final long timestamp;
    public final Uri thumbnail;
    public final String dataSource;
    /**
     * Null until a load succeeds; it then holds the related items.
     */
    List<NewsFeedItem> children;
    /**
     * A set, so adding the same callback instance twice while loading notifies it once.
     */
    final Set<ChildrenLoadCallback> loadCallbacks;
    /**
     * True from the start of a request until its success or failure.
     */
    boolean loading;

    public NewsfeedArticle(String id, String type, String summary, String sourceName, Uri thumbnail, ArticleOpenType openType, Uri newsUri, Uri originalUrl, Uri sourceUri, long timestamp, String dataSource, String category, int shareCount, int likeCount, int dislikeCount, List<ReactionType> reactionTypes, Uri imageUri, String newsId, ArticleRefs entry, List<FeedbackReason> headerTags, List<FeedbackReason> footerTags, ChannelFeed feed) {
        super(id, type, feed);
        // The id argument doubles as the title.
        this.title = id;
        this.loadCallbacks = new HashSet<>();
        // Every item starts with no reaction; the counts start from the values passed in.
        this.reaction = ReactionType.NONE;
        this.summary = summary;
        this.sourceName = sourceName;
        this.thumbnail = thumbnail;
        this.openType = openType;
        this.newsUri = newsUri;
        this.originalUrl = originalUrl;
        this.sourceUri = sourceUri;
        this.timestamp = timestamp;
        this.dataSource = dataSource;
        this.category = category;
        this.shareCount = shareCount;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.reactionTypes = reactionTypes;
        this.imageUri = imageUri;
        this.newsId = newsId;
        this.entry = entry;
        this.headerTags = headerTags;
        this.footerTags = footerTags;
    }

    /**
     * Loads related children once. If they are already loaded, onLoaded runs at once; if a load
     * is in flight, the callback is queued; otherwise a request starts. A failure leaves children
     * null, so a later call tries again.
     */
    public final void addLoadCallback(ChildrenLoadCallback callback) {
        if (this.children != null) {
            callback.onLoaded();
        } else if (this.loading) {
            this.loadCallbacks.add(callback);
        } else {
            this.loading = true;
            this.loadCallbacks.add(callback);
            NewsFeedManager newsFeedManager = this.owner.manager;
            ListCallback<NewsFeedItem> listener = new ListCallback<NewsFeedItem>() {
                @Override
                public final void onLoaded(List<NewsFeedItem> children) {
                    // The flag is cleared before callbacks run, so a callback sees the finished
                    // state.
                    NewsfeedArticle.this.loading = false;
                    NewsfeedArticle.this.children = children;
                    // Iterates over a copy so callbacks can touch the set during the loop without
                    // breaking it.
                    for (ChildrenLoadCallback l : new HashSet<>(NewsfeedArticle.this.loadCallbacks)) {
                        l.onLoaded();
                    }
                    // Cleared after notifying, so a later addLoadCallback runs at once on the
                    // stored children.
                    NewsfeedArticle.this.loadCallbacks.clear();
                }

                @Override
                public final void onFailed() {
                    NewsfeedArticle.this.loading = false;
                    for (ChildrenLoadCallback l : new HashSet<>(NewsfeedArticle.this.loadCallbacks)) {
                        l.onFailed();
                    }
                    NewsfeedArticle.this.loadCallbacks.clear();
                }
            };
            final NewsItemListener lis = new NewsItemListener(newsFeedManager, listener);
            // Related news are asked for the news session's user; without a session nothing is sent.
            HostConfig session = newsFeedManager.session;
            // Hosts are loaded from preferences on each new load; null hosts fail the load just
            // like a missing session.
            NewsHosts hosts = new NewsFeedPrefs(AppContext.getContext()).loadHosts();
            if (session != null && hosts != null) {
                UserEndpoint endpoint = new UserEndpoint(hosts, session.features, session.userId);
                RequestContext context = new RequestContext(new TransportDelegate(newsFeedManager.requester, (byte) 0));
                // The request carries the entry's article id and request id, the item type, the
                // owning feed, feed stats and the cache flag.
                new RelatedNewsRequest(context.networkClient, endpoint, this.entry.articleId, this.entry.requestId, this.type, this.owner, newsFeedManager.feedStats, this.fromCache).execute(new FeedRequestListener() {
                    @Override
                    public void onSuccess(RequestError request, List<NewsFeedItem> items) {
                        lis.onLoaded(items);
                    }

                    @Override
                    public void onError(RequestError request) {
                        lis.onFailed();
                    }
                });
            } else {
                // Fails synchronously, so the callback's onFailed runs before this method returns
                // and loading is false again.
                listener.onFailed();
            }
        }
    }

    public final List<NewsFeedItem> getChildren() {
        // A read-only view of the loaded children, or null before a successful load.
        return this.children != null ? Collections.unmodifiableList(this.children) : null;
    }

    /**
     * Needs the exact same class and entry id, so a subclass instance never equals a plain
     * NewsfeedArticle.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && this.entry.articleId.equals(((NewsfeedArticle) obj).entry.articleId);
    }

    @Override
    public int hashCode() {
        return this.entry.articleId.hashCode();
    }

    public static ArticleOpenType parseOpenType(String openType) {
        // Any string matching neither ORIGINAL's nor TRANSCODED's value, including null or empty,
        // maps to AUTO.
        return ArticleOpenType.ORIGINAL.value.equals(openType) ? ArticleOpenType.ORIGINAL : ArticleOpenType.TRANSCODED.value.equals(openType) ? ArticleOpenType.TRANSCODED : ArticleOpenType.AUTO;
    }

    public final void setReaction(ReactionType reaction) {
        // Once IGNORE is set, every later call does nothing, and setting the current reaction
        // again posts nothing. Example: LIKE to SAD leaves likeCount unchanged (minus one, plus
        // one); LIKE to DISLIKE moves one from likeCount to dislikeCount; SAD to IGNORE only
        // lowers likeCount.
        if (this.reaction != ReactionType.IGNORE && this.reaction != reaction) {
            if (isReaction(this.reaction)) {
                this.likeCount--;
            } else if (this.reaction == ReactionType.DISLIKE) {
                this.dislikeCount--;
            }
            this.reaction = reaction;
            if (isReaction(this.reaction)) {
                this.likeCount++;
            } else if (this.reaction == ReactionType.DISLIKE) {
                this.dislikeCount++;
            }
            EventBus.post(new NewsChangedEvent(this));
        }
    }

    public static boolean isReaction(ReactionType reaction) {
        // Linear lookup in the five-element list; NONE, DISLIKE, IGNORE and null give false.
        return REACTIONS.indexOf(reaction) != -1;
    }
}
