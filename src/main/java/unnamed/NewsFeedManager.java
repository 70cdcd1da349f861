package unnamed;

import android.net.Uri;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NewsFeedManager
{
    public FeedArticle currentArticle;
    public ArticleReadyListener articleReadyListener;
    public RequestCallback listener;
    public final NewsFeedClient requester;
    public HostConfig session;
    /**
     * Bumped on each new session value. Pending article loads compare against it to drop results
     * from an earlier session.
     */
    int sessionVersion;
    /** The publishers the user follows. */
    public PublisherManager actionHandler;
    public final ErrorHandler feedStats = new ErrorHandler();
    /** The news feed's HTTP cache (NewsFeedComponent's), read by the related publishers request. */
    SqliteHttpCache newsfeedTracker;

    public NewsFeedManager(SessionSource sessionSource, NewsFeedClient requester, RequestCallback listener)
    {
        this.listener = listener;
        this.requester = requester;
        NewsFeedManagerSessionListener sessionListener = new NewsFeedManagerSessionListener(this, sessionSource);
        sessionSource.addListener(sessionListener);
    }

    public final void loadPublishers(PublisherSetCallback callback) {
        actionHandler.loadPublishers(callback, false);
    }

    public final void addSubscriber(PublisherListener listener) {
        actionHandler.publisherListeners.add(listener);
    }

    public final void removeSubscriber(PublisherListener listener) {
        actionHandler.publisherListeners.remove(listener);
    }

    /** Answers whether the user follows the publisher; the followed list is loaded first if needed. */
    public final void checkStatus(final String publisherId, final ResultCallback<Boolean> callback) {
        actionHandler.loadPublishers(new PublisherSetCallback() {
            @Override
            public void onSuccess(Set<Publisher> publishers) {
                callback.onResult(actionHandler.containsPublisher(publisherId));
            }

            @Override
            public void onError() {
                callback.onResult(false);
            }
        }, actionHandler.publishers != null);
    }

    /** Follows (follow) or unfollows the publisher once the followed list is there. */
    public final void loadArticleState(Publisher publisher, boolean follow, ResultCallback<Boolean> callback) {
        actionHandler.loadPublishers(new SubscriptionCallback(actionHandler, publisher, callback, follow), actionHandler.publishers != null);
    }

    /** The user is about to follow the publisher: reported when the publisher came with a feed request. */
    public final void onArticleSaved(Publisher publisher) {
        if (publisher.info.feedId != null) {
            feedStats.report(new PublisherFollowEvent(publisher));
        }
    }

    public final void onArticleUnsaved(Publisher publisher) {
        if (publisher.info.feedId != null) {
            feedStats.report(new PublisherUnfollowEvent(publisher));
        }
    }

    /**
     * Opens the publisher's page. A followed publisher's posts so far count as seen, so its
     * new-posts hint goes.
     */
    public final void onArticleUpdated(Publisher publisher) {
        PublisherInfo page = new PublisherInfo(publisher.id, publisher.name, publisher.logoUrl, publisher.description,
                publisher.reason, publisher.lastUpdateTime, publisher.subscriberCount, publisher.postCount);
        page.info.feedId = publisher.info.feedId;
        page.info.entryId = publisher.info.entryId;
        FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(PublisherDetailFragment.newInstance(page));
        builder.transitStyle = 4099;
        EventBus.post(builder.build());
        if (actionHandler.containsPublisher(publisher.id)) {
            actionHandler.setTimestamp(publisher.id, publisher.lastUpdateTime);
            for (NewsEntryListener listener : actionHandler.contentListeners) {
                listener.onNewsEntry(publisher);
            }
        }
    }

    // The item models of the feed (news-2): images, clicks, reactions and feedback on NewsfeedArticle.
    public final FeedbackTracker feedbackTracker = new FeedbackTracker();
    private final ImageUrlBuilder imageUrls = new ImageUrlBuilder();
    /** Ids of the articles opened from the feed. */
    public final Set<String> clickedArticles = new HashSet<>();

    public final String buildImageUrl(Uri image, int width, int height) {
        return imageUrls.buildTranscodeUrl(image, width, height);
    }

    public final void onArticleClicked(NewsfeedArticle item) {
        clickedArticles.add(item.id);
    }

    public final void onItemChanged(NewsfeedArticle item) {
        EventBus.post(new NewsChangedEvent(item));
    }

    public final void setArticleStatus(NewsfeedArticle item, ReactionType reaction, boolean premium) {
        item.setReaction(reaction);
    }

    /** The user is not interested in the article: it leaves the feed. */
    public final void showArticle(NewsfeedArticle item, List<FeedbackReason> reasons, boolean premium, boolean isNative) {
        item.setReaction(ReactionType.IGNORE);
    }

    /** The user reported the article as inappropriate: it leaves the feed. */
    public final void hideArticle(NewsfeedArticle item, List<FeedbackReason> reasons, boolean premium, boolean isNative) {
        item.setReaction(ReactionType.IGNORE);
    }

    /** A row showing item left the feed: its pending feedback goes too. */
    public final void releaseArt(NewsFeedItem item) {
        FeedbackTracker.removeItem(feedbackTracker.primaryEntries, item);
        FeedbackTracker.removeItem(feedbackTracker.secondaryEntries, item);
    }

    /** Opens the news settings page. */
    public static void showSettings() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
    }

    /**
     * Opens the article's page above the feed. callback hears that the feed shows again; the page
     * opens on top of it, so that is at once.
     */
    public static void showArticleAction(NewsfeedArticle item, VisibilityCallback callback) {
        Uri page = item.newsUri != null && !Uri.EMPTY.equals(item.newsUri) ? item.newsUri : item.originalUrl;
        EventBus.post(new NavigationRequest(page.toString(), NavigationSource.UiLink));
        callback.onVisible();
    }
}
