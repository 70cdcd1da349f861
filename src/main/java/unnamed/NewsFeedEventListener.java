/*
 * Subscribes on the EventBus to tab, share, network, topic and login events and turns them into
 * feed logging through the component's NewsFeedLogger. Article events are matched by id through
 * findArticle and logged at most once per card id, using the logger's id sets as guards; a
 * NetworkEvent empties those sets so the same articles can be logged again.
 */
package unnamed;

import android.text.TextUtils;

final class NewsFeedEventListener {
    final NewsFeedComponent newsFeed;

    NewsFeedEventListener(final NewsFeedComponent feed) {
        this.newsFeed = feed;
    }

    @Subscribe
    public final void onArticleOpen(final ShareEvent event) {
        if (!TextUtils.isEmpty(event.trackingId)) {
            NewsFeedComponent feed = this.newsFeed;
            final FeedArticle article = feed.findArticle(event.trackingId);

            if (article != null) {
                feed = this.newsFeed;
                final NewsFeedLogger logger = feed.feedController;
                // add returns false for an id already present, so each article's share is queued
                // once; badges go to the info queue.
                if (logger.impressionIds.add(article.cardEntry.id)) {
                    if (article instanceof Badge) {
                        logger.queueInfoEvent(new NewsShareEvent(article));
                    } else {
                        logger.queueEvent(new NewsShareEvent(article));
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onArticleUpdated(final TabModeEvent event) {
        // Private tabs and non-article tabs leave the labelled block without recording anything.
        i:
        if (event.tab.getPrivacyMode() != PrivacyMode.Private) {
            if (!event.tab.isArticle()) {
                break i;
            } else {
                final String id = event.tab.getArticleId();

                if (!TextUtils.isEmpty(id)) {
                    final FeedArticle article = this.newsFeed.findArticle(id);

                    if (article != null) {
                        this.newsFeed.feedController.recordClick(article);
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onArticleRead(final TabTimingEvent event) {
        if (event.tab.getPrivacyMode() != PrivacyMode.Private && event.tab.isArticle()) {
            final String id = event.tab.getArticleId();

            if (!TextUtils.isEmpty(id)) {
                final FeedArticle article = this.newsFeed.findArticle(id);

                if (article != null) {
                    // Posted for every matched read, even when the StayEvent below is skipped as a
                    // repeat.
                    EventBus.post(new TimestampHolder(event.duration));
                    final NewsFeedLogger logger = this.newsFeed.feedController;
                    // Integer division by 1000 truncates, e.g. 2500 becomes 2.
                    final long startTime = event.startTime / 1000L;
                    final long duration = event.duration / 1000L;
                    // progress is scaled by 1/100 before clamping, so 50 becomes 0.5.
                    final float progress = AppUtils.clamp(event.progress / 100.0F, 1.0F);

                    if (logger.feedbackIds.add(article.cardEntry.id)) {
                        logger.queueEvent(new StayEvent(article, startTime, duration, progress));
                    }
                }
            }
        }
    }

    @Subscribe
    public final void onCacheCleared(final NetworkEvent event) {
        // Emptying these sets lets ids already logged be logged again.
        final NewsFeedLogger queue = this.newsFeed.feedController;
        queue.clickedIds.clear();
        queue.likedIds.clear();
        queue.sharedIds.clear();
        queue.seenIds.clear();
        queue.dislikedIds.clear();
        queue.impressionIds.clear();
        queue.feedbackIds.clear();
        queue.removedIds.clear();
        queue.feedbackItemIds.clear();
        queue.reportedIds.clear();
        queue.pendingImpressionIds.clear();
        final CardReportBuilder cache = queue.itemCache;
        cache.cardEntries.clear();
        cache.groupEntries.clear();
        queue.scheduleFlush();
        queue.infoBatch.schedule(true);
    }

    @Subscribe
    public final void onAccountChanged(final TopicChangedEvent event) {
        // Records that the last located city has been chosen, which makes isAccountPending false
        // for it.
        if (event.city.equals(NewsFeedPrefs.getLastLocatedCity())) {
            NewsFeedPrefs.setEverSelectedLastLocatedCategory(true);
        }
    }

    @Subscribe
    public final void onSessionRefresh(final LoginEvent event) {
        AppContext.accountState().refresh();

        // When logged out, a delete with no selection is issued on MessageContract.CONTENT_URI.
        if (!SyncManager.isLoggedIn()) {
            this.newsFeed.settings.context.getContentResolver().delete(MessageContract.CONTENT_URI, null, null);
        }
    }
}
