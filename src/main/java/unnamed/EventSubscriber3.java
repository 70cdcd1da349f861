/*
 * Event bus subscriber for a NewsFeedManager that turns app events into feed statistics and
 * housekeeping. Six handlers look up the article for an event id through owner.findArticle and do
 * nothing for an unknown article. Five of these report to owner.feedStats only the first time a
 * key enters one of its id sets. Other handlers empty those sets and reset the reporter, delete
 * stored messages, record a city selection, update debug tools, or queue request outcomes in the
 * event logger. All state lives in the owner, so onCacheCleared is what lets already seen articles
 * be reported again.
 */
package unnamed;

import android.content.ContentResolver;
import android.text.TextUtils;

import java.util.Set;

@SuppressWarnings("unused")
final class EventSubscriber3 {
    final NewsFeedManager owner;

    EventSubscriber3(NewsFeedManager owner) {
        this.owner = owner;
    }

    /**
     * Report the news entry once per id
     */
    @EventSubscriber2 public final void onNewsItemEvent(NewsItemEvent event) {
        String itemId = event.id;
        if (!TextUtils.isEmpty(itemId)) {
            NewsfeedArticle entry = owner.findArticle(itemId);
            if (entry != null) {
                ErrorHandler contextReporter = owner.feedStats;
                Set<String> newsItemIds = contextReporter.newsItemIds;
                // The dedup key is the second part of the entry's pair, not the event id; add
                // returns false for a repeat, so nothing is reported twice until onCacheCleared
                // empties the set.
                if (newsItemIds.add(entry.entry.second)) {
                    // ExtendedNews entries go through enqueueMain rather than report; both paths
                    // carry the same event type.
                    if (entry instanceof ExtendedNews) {
                        contextReporter.enqueueMain(new NewsItemUpdatedEvent(entry));
                    } else {
                        contextReporter.report(new NewsItemUpdatedEvent(entry));
                    }
                }
            }
        }
    }

    @EventSubscriber2 public final void onVideoEvent(NavigationCommittedEvent event) {
        // Report the news entry of a non-private news tab
        if (event.tab.getPrivacy() != PrivacyMode.Private && event.tab.isNewsArticle()) {
            String itemId = event.tab.getNewsId();
            if (!TextUtils.isEmpty(itemId)) {
                NewsfeedArticle entry = owner.findArticle(itemId);
                if (entry != null) {
                    // No id set is checked here, so every committed navigation to a known article
                    // enqueues it again.
                    owner.feedStats.enqueue(entry);
                }
            }
        }
    }

    @EventSubscriber2 public final void onVideoProgress(VideoProgressEvent event) {
        if (event.tab.getPrivacy() != PrivacyMode.Private && event.tab.isNewsArticle()) {
            String itemId = event.tab.getNewsId();
            if (!TextUtils.isEmpty(itemId)) {
                NewsfeedArticle entry = owner.findArticle(itemId);
                if (entry != null) {
                    // The watched event is posted on every progress event for a known article,
                    // before and regardless of the dedup check below, and carries the undivided
                    // duration.
                    EventBus.post(new VideoWatchedEvent(event.duration));
                    ErrorHandler contextReporter = owner.feedStats;
                    // Integer division truncates, so a position of 90500 becomes 90.
                    long position = event.position / 1000;
                    long duration = event.duration / 1000;
                    // Percent is divided by 100 and passed through StringUtils.clamp with bounds 0
                    // and 1, so 45 gives 0.45.
                    float ratio = StringUtils.clamp(event.percent / 100f, 0, 1);

                    String videoId = entry.entry.second;
                    // Only the first progress event per article is reported; later positions for
                    // it are dropped until the sets are cleared.
                    if (contextReporter.videoProgressIds.add(videoId)) {
                        contextReporter.report(new VideoProgressUpdateEvent(entry, position, duration, ratio));
                    }
                }
            }
        }
    }

    @EventSubscriber2 public final void onArticleShared(PageReloadEvent event) {
        String itemId = event.tab.getNewsId();
        if (!TextUtils.isEmpty(itemId)) {
            NewsfeedArticle entry = owner.findArticle(itemId);
            if (entry != null) {
                ErrorHandler contextReporter = owner.feedStats;
                String newsId = entry.entry.second;
                // Reported once per article key; sharedArticleIds is a separate set from
                // sharedIds, which this class only clears.
                if (contextReporter.sharedArticleIds.add(newsId)) {
                    contextReporter.report(new ArticleSharedEvent(entry));
                }
            }
        }
    }

    /**
     * Clear all reported ids and reset the tracker
     */
    @EventSubscriber2 public final void onCacheCleared(NetworkEvent event) {
        ErrorHandler contextReporter = owner.feedStats;
        contextReporter.clickedArticles.clear();
        contextReporter.viewedIds.clear();
        contextReporter.likedIds.clear();
        contextReporter.readIds.clear();
        contextReporter.tappedIds.clear();
        contextReporter.newsItemIds.clear();
        contextReporter.videoProgressIds.clear();
        contextReporter.scrollIds.clear();
        contextReporter.sharedIds.clear();
        contextReporter.dislikedIds.clear();
        contextReporter.pendingKeys.clear();
        contextReporter.sharedArticleIds.clear();

        // The state cache's entry and group card maps are emptied along with the id sets.
        FeedStateCache feedCache = contextReporter.stateCache;
        feedCache.entriesById.clear();
        feedCache.groupCards.clear();

        contextReporter.selectedIds.clear();
        contextReporter.likedKeys.clear();

        // reset runs only after every set and map is empty, then the refresh scheduler is
        // scheduled with true.
        contextReporter.reset();
        contextReporter.refreshScheduler.schedule(true);
    }

    @EventSubscriber2 public final void onLoginChanged(LoginChangedEvent ignored) {
        // Clear the stored content unless sync is enabled
        ServiceLocator.getIlTracker();
        boolean empty = !SyncManager.isSyncEnabled();
        if (empty) {
            ContentResolver resolver = owner.preferences.context.getContentResolver();
            resolver.delete(MessageContract.CONTENT_URI, null, null);
        }
    }

    @EventSubscriber2 public final void onLocationChanged(TopicChangedEvent event) {
        // Remember that user selected the last located city
        String topic = event.city;
        // The event's city must be non-null because equals is called on it; this handler only ever
        // sets the flag to true.
        boolean lastTopic = topic.equals(NewsCore.getLastLocatedCity());
        if (lastTopic) {
            NewsCore.setEverSelectedLastLocatedCategory(true);
        }
    }

    @EventSubscriber2 public final void onLockScreen(PreferenceChangedEvent event) {
        String key = event.key;
        // The key must be non-null; only lock_screen triggers the debug tools update.
        if (key.equals("lock_screen")) {
            owner.updateDebugTools();
        }
    }

    @EventSubscriber2 public final void onSyncResult(RequestOutcomeEvent event) {
        NewsEventLogger logger = owner.eventLogger;
        long timestamp = event.timestamp;
        boolean success = event.result.equals(RequestStatus.SUCCESS);
        int retries = event.retryCount;
        // The result's key becomes the type string, while event.type only selects the logged event
        // type.
        String type = event.result.key;

        // Request types with no mapped event type give null and are dropped without logging.
        NewsEventType key = NewsEventLogger.toEventType(event.type);
        if (key != null) {
            NewsRequestEvent entry = new NewsRequestEvent(key, timestamp, success, retries, type);
            logger.eventQueue.add(entry);
            logger.scheduleFlush();
            // The dispatcher is scheduled only when the queue's events list is non-empty after
            // scheduleFlush has run.
            int batchSize = logger.eventQueue.events.size();
            if (batchSize > 0) {
                logger.dispatcher.schedule(true);
            }
        }
    }

    @EventSubscriber2 public final void onArticleRead(SelectedTextEvent event) {
        // Unlike the tab handlers, the id is not checked for emptiness before the lookup.
        NewsfeedArticle entry = owner.findArticle(event.id);
        if (entry != null) {
            ErrorHandler contextReporter = owner.feedStats;
            String key = entry.entry.second;
            if (contextReporter.selectedIds.add(key)) {
                contextReporter.report(new ArticleSelectedEvent(entry));
            }
        }
    }

    @EventSubscriber2 public final void onArticleLiked(ScriptResult result) {
        NewsfeedArticle entry = owner.findArticle(result.label);
        if (entry != null) {
            ErrorHandler contextReporter = owner.feedStats;
            boolean liked = result.enabled;
            // Like state is part of the key, so id abc gives abc:t when liked and abc:f when
            // unliked; each state is reported once, and toggling back to a state already seen
            // reports nothing.
            String likedKey = entry.entry.second + (liked ? ":t" : ":f");
            if (contextReporter.likedKeys.add(likedKey)) {
                contextReporter.report(new ArticleLikedEvent(entry, liked));
            }
        }
    }
}
