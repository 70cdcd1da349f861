package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed of the news backend (the main feed, a channel's feed): its stream id, the manager that
 * its items report to, and the parse of a feed response into items that it owns.
 */
public abstract class ArticleFeed {
    public final NewsFeedManager manager;
    public final String streamId;

    protected ArticleFeed(NewsFeedManager manager, String streamId) {
        this.manager = manager;
        this.streamId = streamId;
    }

    /** Whether the feed's items are kept in the stream cache. */
    public abstract boolean isCacheable();

    /**
     * The response's entries as items of this feed. relatedTo is the entry that they were asked
     * for as related news, or null. Entries without title or original URL are dropped; group types
     * (ArticleListType.TYPE_SPECIAL) become clusters of their nested entries.
     */
    public final List<NewsFeedItem> parse(NewsfeedResponse response, String relatedTo) {
        List<NewsFeedItem> items = new ArrayList<>();
        for (NewsfeedEntry entry : response.articles) {
            NewsFeedItem item = toItem(response.requestId, entry, relatedTo);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private NewsFeedItem toItem(String requestId, NewsfeedEntry a, String relatedTo) {
        if (ArticleListType.typeForName(a.type) == ArticleListType.TYPE_SPECIAL) {
            List<NewsfeedArticle> children = new ArrayList<>();
            for (NewsfeedEntry child : a.articles != null ? a.articles : new NewsfeedEntry[0]) {
                NewsFeedItem item = toItem(requestId, child, relatedTo);
                if (item instanceof NewsfeedArticle) {
                    children.add((NewsfeedArticle) item);
                }
            }
            return new NewsCluster(a.title, a.title, a.newsEntryId, a.moreId, a.type, (ChannelFeed) this, children);
        }
        if (a.title == null || a.originalUrl == null) {
            return null;
        }
        // Push items come for a feed without a manager (NewsPushManager): no session, no reader URL.
        HostConfig session = manager != null ? manager.session : null;
        Uri newsUri = session != null && a.newsId != null
                ? FeedCardFactory.buildNewsDetailUri(a.newsId, session.endpoint.articleDetailHost, session.features) : Uri.EMPTY;
        Uri thumbnail = a.thumbnails != null && a.thumbnails.length > 0 ? Uri.parse(a.thumbnails[0]) : Uri.EMPTY;
        SocialInfo social = a.socialInfo;
        ArticleRefs refs = new ArticleRefs(requestId, a.newsEntryId, a.moreId, a.hotTopicId, a.category,
                a.recommendType, a.infraFeedback, relatedTo, a.title);
        return new NewsfeedArticle(a.title, a.type, a.summary, a.sourceName, thumbnail, NewsfeedArticle.parseOpenType(a.openType),
                newsUri, Uri.parse(a.originalUrl), StringUtils.toUri(a.source), a.timestamp,
                a.categoryMeta != null ? a.categoryMeta.title : null, a.category,
                social != null ? social.shareCount : 0, social != null ? social.likeCount : 0,
                social != null ? social.dislikeCount : 0, social != null ? social.emotionList : null,
                StringUtils.toUri(a.shareUrl), a.newsId, refs, a.feedbackReasons, a.feedbackDetails, (ChannelFeed) this);
    }
}
