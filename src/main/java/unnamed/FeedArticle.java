package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A news article card of the feed. key is its title and label its type; source is the feed it
 * came from. emotion is the user's reaction to it, NONE until set.
 */
public class FeedArticle extends CityItem {
    public final String title;
    public final String type;
    public final String summary;
    public final String sourceName;
    public final Uri originalImageUrl;
    public final ArticleOpenType openType;
    /** The article on the news detail host. */
    public final Uri instaUrl;
    /** The publisher's own page of the article. */
    public final Uri pageUrl;
    public final Uri sourceUrl;
    /** Publication time, in seconds. */
    public final long dateTime;
    public final String categoryId;
    public final String categoryName;
    public int likeCount;
    public int commentCount;
    public int shareCount;
    public final List<ReactionType> emotions;
    public final String newsId;
    public final ArticleMeta cardEntry;
    public final List<FeedbackTag> feedbackReasons;
    public final List<FeedbackTag> feedbackReasonNames;
    /** The reactions a reader can pick for an article, in the order the picker shows them. */
    public static final List<ReactionType> emotionTypes = Arrays.asList(ReactionType.LIKE, ReactionType.LAUGH,
            ReactionType.SURPRISE, ReactionType.SAD, ReactionType.ANGRY);
    public ReactionType emotion = ReactionType.NONE;
    /** Kept in the feed across refreshes. */
    public boolean sticky;
    /** Position in its feed. */
    public int index;
    /** The related articles, null until loaded. */
    List<CityItem> children;
    private final List<ArticleCallback> callbacks = new ArrayList<>();

    public FeedArticle(String title, String type, String summary, String sourceName, Uri originalImageUrl,
            ArticleOpenType openType, Uri instaUrl, Uri pageUrl, Uri sourceUrl, long dateTime, String categoryId,
            String categoryName, int likeCount, int commentCount, int shareCount, List<ReactionType> emotions,
            String newsId, ArticleMeta cardEntry, List<FeedbackTag> feedbackReasons, List<FeedbackTag> feedbackReasonNames,
            RequestCallback source) {
        super(title, type, source);
        this.title = title;
        this.type = type;
        this.summary = summary;
        this.sourceName = sourceName;
        this.originalImageUrl = originalImageUrl;
        this.openType = openType;
        this.instaUrl = instaUrl;
        this.pageUrl = pageUrl;
        this.sourceUrl = sourceUrl;
        this.dateTime = dateTime;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.emotions = emotions;
        this.newsId = newsId;
        this.cardEntry = cardEntry;
        this.feedbackReasons = feedbackReasons;
        this.feedbackReasonNames = feedbackReasonNames;
    }

    public void setEmotion(ReactionType emotion) {
        this.emotion = emotion;
        EventBus.post(new ItemEvent(this));
    }

    /** A reaction is one of the emotions shown on the card: those with a backend key. */
    public static boolean isReaction(ReactionType emotion) {
        return emotion != null && emotion.key != null;
    }

    /** The related articles (read only), or null until they have loaded. */
    public List<CityItem> getChildren() {
        return children != null ? Collections.unmodifiableList(children) : null;
    }

    /** callback hears onLoaded at once when the related articles are there, else when they arrive. */
    public void addCallback(ArticleCallback callback) {
        if (children != null) {
            callback.onLoaded();
        } else if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Hands over the related articles, or null when their load failed; waiting callbacks hear it once. */
    public void setChildren(List<CityItem> related) {
        children = related;
        List<ArticleCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (ArticleCallback callback : waiting) {
            if (related != null) callback.onLoaded(); else callback.onFailed();
        }
    }
}
