/*
 * Queues news-feed user events and uploads them to the session's news-feed host. Every record and
 * queue call goes through appendEvent into pendingEvents or pendingInfoEvents. That arms a delayed
 * message 3, whose flushEvents runs FeedbackUploader through TaskExecutor, and it forces an
 * eventBatch schedule once enough events pile up. Handler message 1 posts the queued events to
 * log_session_events and trims the sent ones on success, while message 2 posts session info to
 * log_session_info; eventBatch and infoBatch are told each result. Nothing is scheduled or tracked
 * until flushPending sets started, and no request is built until the SessionSource listener has
 * supplied a session.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Logs user actions involving the news feed.
 */
public final class NewsFeedLogger implements StreamListener
{    
    /**
     * Runs on the main looper, so each message case runs on the main thread: 1 sends events, 2
     * sends session info, and 3 starts an upload.
     */
    public final Handler handler = new Handler(Looper.getMainLooper())
	{
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sends only after startup, with a session, and when no earlier batch is in
                    // flight (both sent counts zero); otherwise this message is dropped and a
                    // later one must retry.
                    if (started
                            && session != null
                            && sentEventCount <= 0
                            && sentInfoCount <= 0) {
                        // With nothing queued, success is reported to eventBatch without any
                        // request.
                        if (pendingEvents.isEmpty() && pendingInfoEvents.isEmpty()) {
                            eventBatch.onSuccess();
                            break;
                        }
                        // The counts fix how many leading entries of each list this request
                        // covers. Events appended while it is in flight stay queued for the next
                        // batch, and the nonzero counts block another send meanwhile.
                        sentEventCount = pendingEvents.size();
                        sentInfoCount = pendingInfoEvents.size();

                        AnalyticsPayload payload = new AnalyticsPayload(new TransportDelegate(requestFactory, (byte) 0), session,
                                isFeedbackLimitNotReached(), extraParams, pendingEvents, pendingInfoEvents);
                        UpdateCallback callback = new UpdateCallback() {

                            // For each sent impression whose id waits in pendingImpressionIds (its
                            // article left the feed after being seen), all its state is cleared.
                            // Any other id is marked reported, so trackViewedItems skips it, and
                            // its cache entry is removed. Then the first count events, which are
                            // the ones sent, are removed.
                            private void markImpressions(List<LogEvent> events, int count) {
                                for (int i = 0; i < count; i++) {
                                    LogEvent e = events.get(i);
                                    if (e.type == LogEventType.IMPRESSION) {
                                        String newsEntryId = ((ImpressionEvent) e).newsEntryId;
                                        if (pendingImpressionIds.remove(newsEntryId)) {
                                            clearArticleState(newsEntryId, true);
                                        } else {
                                            reportedIds.add(newsEntryId);
                                            itemCache.removeEntry(newsEntryId, true);
                                        }
                                    }
                                }
                                events.subList(0, count).clear();
                            }

                            // On success the sent prefixes are dropped and another flush is armed.
                            // On failure everything stays queued and the counts reset so a later
                            // message 1 resends it; a connection failure skips
                            // eventBatch.onFailure.
                            @Override
                            public final void onResult(boolean success, boolean isConnectionFailure) {
                                if (success) {
                                    markImpressions(pendingEvents, sentEventCount);
                                    markImpressions(pendingInfoEvents, sentInfoCount);
                                    sentEventCount = 0;
                                    sentInfoCount = 0;
                                    eventBatch.onSuccess();
                                    scheduleFlush();
                                } else {
                                    sentEventCount = 0;
                                    sentInfoCount = 0;
                                    if (!isConnectionFailure) {
                                        eventBatch.onFailure();
                                    }
                                }
                            }
                        };
                        // The URL keeps the host's scheme, authority and path, appends
                        // log_session_events, and adds features, realtime and the current time in
                        // whole seconds as rts; a host path /api gives
                        // /api/log_session_events?features=...&realtime=...&rts=....
                        URL baseUrl = payload.settings.endpoint.newsFeedHost;
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority()).encodedPath(baseUrl.getPath())
                                .appendEncodedPath("log_session_events")
                                .appendQueryParameter("features", String.valueOf(payload.settings.features))
                                .appendQueryParameter("realtime", String.valueOf(payload.realtime))
                                .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                        PostRequest request = new PostRequest(builder.build().toString(), "application/json", payload.body);
                        payload.client.send(request, new ResponseHandler(callback));
                    }
                    break;
                case 2:
                    // infoSending stops overlapping info requests; the callback clears it whatever
                    // the result.
                    if (session != null && !infoSending) {
                        infoSending = true;
                        SessionParamsBuilder infoRequest = new SessionParamsBuilder(new TransportDelegate(requestFactory, (byte) 0), session);
                        // The fresh info replaces sessionInfo under infoLock, as the session
                        // callback does, and the optional listener is told before the request is
                        // sent.
                        JSONObject info = SessionParamsBuilder.createSessionInfo(session);
                        synchronized (infoLock) {
                            sessionInfo = info;
                        }
                        if (optionalLogger.hasValue()) {
                            ((SessionInfoListener) optionalLogger.getValue()).onSessionInfoUpdated();
                        }
                        UpdateCallback callback = new UpdateCallback() {
                            @Override
                            public final void onResult(boolean success, boolean isConnectionFailure) {
                                infoSending = false;
                                if (success) {
                                    infoBatch.onSuccess();
                                } else {
                                    if (!isConnectionFailure) {
                                        infoBatch.onFailure();
                                    }
                                }
                            }
                        };
                        URL baseUrl = infoRequest.settings.endpoint.newsFeedHost;
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority()).encodedPath(baseUrl.getPath())
                                .appendEncodedPath("log_session_info")
                                .appendQueryParameter("features", String.valueOf(infoRequest.settings.features))
                                .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                        PostRequest request = new PostRequest(builder.build().toString(), "application/json", info.toString());
                        infoRequest.client.send(request, new ResponseHandler(callback));
                    }
                    break;
                case 3:
                    flushEvents();
                    break;
                default:
                    break;
            }
        }
    };
    public final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.NEWSFEED);
    /**
     * eventBatch drives event uploads and infoBatch session-info uploads; each gets onSuccess or
     * onFailure from the matching handler case.
     */
    public final SendThrottle eventBatch = new SendThrottle(this, "EVENTS", 1, ONE_MINUTE_MILLIS, FIVE_MINUTES_MILLIS, THIRTY_SECONDS_MILLIS);
    public final SendThrottle infoBatch = new SendThrottle(this, "INFO", 2, ONE_HOUR_MILLIS, FIVE_MINUTES_MILLIS, THIRTY_SECONDS_MILLIS);
    /**
     * Lets recordClick count and log each article only once.
     */
    public final Set<String> clickedIds = new HashSet();
    public final Set<String> impressionIds = new HashSet();
    public final Set<String> feedbackIds = new HashSet();
    public final Set<String> dislikedIds = new HashSet();
    public final Set<String> likedIds = new HashSet();
    public final Set<String> sharedIds = new HashSet();
    /**
     * Articles that left the feed while seen but before their impression was sent; their state is
     * cleared once the impression goes out.
     */
    public final Set<String> pendingImpressionIds = new HashSet();
    public final Set<String> seenIds = new HashSet();
    /**
     * Ids whose impression was sent; trackViewedItems no longer registers them.
     */
    public final Set<String> reportedIds = new HashSet();
    public final Set<String> removedIds = new HashSet();
    /**
     * Allows one feedback event per article, shared by both feedback kinds, until forgetArticle
     * removes the id.
     */
    public final Set<String> feedbackItemIds = new HashSet();
    /** Publishers (PublisherInfo.toString()) whose impression and click were reported. */
    public final Set<String> impressedSources = new HashSet<>();
    public final Set<String> clickedSources = new HashSet<>();
    public final CardReportBuilder itemCache = new CardReportBuilder();
    /**
     * Both lists grow only at the tail through appendEvent, and lose their leading, already-sent
     * entries after a successful send.
     */
    public final ArrayList<LogEvent> pendingEvents;
    public final ArrayList<LogEvent> pendingInfoEvents;
    
    /**
     * Entries of each list in the current request; zero when none is in flight.
     */
    int sentEventCount;
    int sentInfoCount;
    /**
     * Counts scheduleFlush calls since the last reset; only the first arms message 3, and the
     * value is handed to FeedbackUploader.
     */
    public int pendingScheduleCount;
    /**
     * Distinct articles clicked, persisted across runs; below 15 a combined queue of 5 events
     * forces a send, and after that 25.
     */
    public int articlesClickedCount;
    
    /**
     * Never null: an empty map when no parameters are set.
     */
    Map<String, String> extraParams;
    
    final HashSet<StreamCache> deferredItems = new HashSet();
    final TagLogger logger;
    
    private final ValueListener<HostConfig> sessionCallback;
    final Object infoLock;
    HostConfig session;
    JSONObject sessionInfo;
    /**
     * Set by flushPending; until then scheduleFlush, trackViewedItems and onItemsChanged do
     * nothing and message 1 does not send.
     */
    boolean started;    
    final NullValueSource optionalLogger;
    final NewsFeedClient requestFactory;    
    private static final long FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);
    private static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    private static final long THIRTY_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    private static final HashMap<String, String> FIELD_CODES = new HashMap(13);
    boolean infoSending;
    
    static {
        FIELD_CODES.put("app_language", "nfd1");
        FIELD_CODES.put("app_version", "nfd2");
        FIELD_CODES.put("country", "nfd3");
        FIELD_CODES.put("manufacturer", "nfd4");
        FIELD_CODES.put("news_device_id", "nfd5");
        FIELD_CODES.put("opera_id", "nfd6");
        FIELD_CODES.put("os", "nfd7");
        FIELD_CODES.put("phone_model", "nfd8");
        FIELD_CODES.put("product", "nfd9");
        FIELD_CODES.put("screen_height", "nfd10");
        FIELD_CODES.put("screen_width", "nfd11");
        FIELD_CODES.put("system_language", "nfd12");
        FIELD_CODES.put("timezone", "nfd13");
    }

	public NewsFeedLogger(final SessionSource source, final NewsFeedClient component) {
		infoLock = new Object();
		optionalLogger = new NullValueSource();
		logger = new TagLogger("NewsFeedLogger");
		// onReset re-registers this listener with the source so session values keep arriving.
		sessionCallback = new ValueListener<HostConfig>() {

			@Override
			public void onReset() {
				source.addListener(this);
			}

			@Override
			public void onValue(HostConfig hostConfig) {
				// A null session clears sessionInfo. Info is scheduled even before startup because
				// message 2 does not check started, while events wait for it.
				session = hostConfig;
				synchronized (infoLock) {
					if (NewsFeedLogger.this.session != null)
						NewsFeedLogger.this.sessionInfo = SessionParamsBuilder.createSessionInfo(NewsFeedLogger.this.session);
					else
						NewsFeedLogger.this.sessionInfo = null;
				}
				if (started) {
					eventBatch.schedule(false);
				}
				infoBatch.schedule(false);
			}
		};
		source.addListener(sessionCallback);
		this.requestFactory = component;
		this.pendingEvents = new ArrayList();
		this.pendingInfoEvents = new ArrayList();
		this.extraParams = Collections.emptyMap();
		// Restoring the counter keeps the 15-click threshold across restarts.
		articlesClickedCount = prefs.getInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", 0);
		TaskExecutor.execute(new FeedbackConfigLoader(this, (byte) 0), new Void[0]);
		AppContext.ensureInitialized();
	}

    /**
     * Appends the event, arms the delayed flush, then forces an event send once both lists
     * together reach the threshold: 5 while fewer than 15 articles were clicked, else 25. For
     * example, with 10 clicks, 3 queued events plus 2 info events reach 5. The combined size is
     * checked whichever list grew.
     */
    private void appendEvent(List<LogEvent> events, LogEvent event) {
        events.add(event);
        scheduleFlush();
        int eventCount = pendingEvents.size();
        int n = pendingInfoEvents.size();
        int n4 = isFeedbackLimitNotReached() ? 5 : 25;
        if (eventCount + n >= n4) {
            eventBatch.schedule(true);
        }
    }

    /**
     * Drops every per-id flag. An article that was seen but not yet reported is parked in
     * pendingImpressionIds so its state is cleared after the impression is sent; otherwise its
     * state is cleared now without force.
     */
    private void forgetArticle(FeedArticle article) {
        String id = article.cardEntry.id;
        sharedIds.remove(id);
        likedIds.remove(id);
        dislikedIds.remove(id);
        clickedIds.remove(id);
        feedbackIds.remove(id);
        impressionIds.remove(id);
        removedIds.remove(id);
        feedbackItemIds.remove(id);
        if (seenIds.contains(id) && !reportedIds.contains(id)) {
            pendingImpressionIds.add(id);
            return;
        }
        pendingImpressionIds.remove(id);
        clearArticleState(id, false);
    }

    /**
     * True at 14 clicks, false from 15 on.
     */
    final boolean isFeedbackLimitNotReached() {
        return articlesClickedCount < 15;
    }

    /** The stored events are loaded (FeedbackConfigLoader): logging starts and sending is scheduled. */
    static void flushPending(NewsFeedLogger logger) {
        logger.started = true;
        logger.eventBatch.schedule(false);
    }

    /** The uploader saved the events: schedule requests start counting again. */
    static void resetScheduleCount(NewsFeedLogger logger) {
        logger.pendingScheduleCount = 0;
    }

    /**
     * The count stays nonzero until resetScheduleCount, so scheduleFlush calls in between only
     * count and arm no second message 3.
     */
    public final void flushEvents() {
        TaskExecutor.execute(new FeedbackUploader(this, pendingScheduleCount), new Void[0]);
    }

    /**
     * Only the first click on an id counts: the counter is raised and saved with apply, a
     * GalleryOpenEvent is posted and a ClickEvent is queued. Repeat clicks do nothing.
     */
    public final void recordClick(FeedArticle article) {
        if (clickedIds.add(article.cardEntry.id)) {
            ++articlesClickedCount;
            prefs.edit().putInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", articlesClickedCount).apply();
            EventBus.post(new GalleryOpenEvent(article.type));
            queueEvent(new ClickEvent(article));
        }
    }

    /**
     * bl picks the origin key, WEB_PAGE when true and NATIVE otherwise. Badge items go to the info
     * list and others to the event list, and either way an event send is forced.
     */
    public final void recordNotInterested(FeedArticle newsItem, List<FeedbackTag> list, boolean bl) {
        FeedPage feedPage = bl ? FeedPage.WEB_PAGE : FeedPage.NATIVE;
        if (this.feedbackItemIds.add(newsItem.cardEntry.id)) {
            if (newsItem instanceof Badge) {
                this.queueInfoEvent(new NotInterestedFeedbackEvent(newsItem, list, feedPage.feedKey));
            } else {
                this.queueEvent(new NotInterestedFeedbackEvent(newsItem, list, feedPage.feedKey));
            }
            this.eventBatch.schedule(true);
        }
    }

    public final void queueEvent(LogEvent event) {
        appendEvent(pendingEvents, event);
    }

    /**
     * Also forgets seen and reported status, so trackViewedItems registers the article again if it
     * reappears.
     */
    public final void clearArticleState(String newsEntryId, boolean force) {
        itemCache.removeEntry(newsEntryId, force);
        seenIds.remove(newsEntryId);
        reportedIds.remove(newsEntryId);
    }

    /**
     * Registers articles and clusters with itemCache, skipping articles whose impression was
     * reported. A cluster is registered even when all its articles are skipped, and other card
     * kinds are ignored.
     */
    public final void trackViewedItems(List<CityItem> cards) {
        if (!started) {
            return;
        }
        for (CityItem card : cards) {
            if (card instanceof FeedArticle) {
                FeedArticle newsItem = (FeedArticle) card;
                if (!reportedIds.contains(newsItem.cardEntry.id)) {
                    itemCache.register(newsItem);
                }
            } else if (card instanceof FeedCluster) {
                FeedCluster cluster = (FeedCluster) card;
                itemCache.register(cluster);
                for (FeedArticle newsItem : cluster.articles) {
                    if (reportedIds.contains(newsItem.cardEntry.id)) {
                        continue;
                    }
                    itemCache.register(newsItem);
                }
            }
        }
    }

    /**
     * Null or empty input clears to the empty map; a non-empty map is kept by reference and always
     * counts as a change. Only a change arms the flush.
     */
    public final void setExtraParams(Map<String, String> params) {
        if (params != null && !params.isEmpty())
            this.extraParams = params;
        else if (!this.extraParams.isEmpty())
            this.extraParams = Collections.emptyMap();
        else
        	return;

        scheduleFlush();
    }

    /**
     * Does nothing before startup. Three quick calls arm one message and leave the count at 3.
     */
    public final void scheduleFlush() {
        if (started) {
            if (pendingScheduleCount == 0) {
                handler.sendEmptyMessageDelayed(3, TimeUnit.SECONDS.toMillis(5L));
            }
            ++pendingScheduleCount;
        }
    }

    /**
     * Same rules as recordNotInterested; because feedbackItemIds is shared, an article gets only
     * one of the two feedback events.
     */
    public final void recordInappropriate(FeedArticle newsItem, List<FeedbackTag> list, boolean bl) {
        FeedPage feedPage = bl ? FeedPage.WEB_PAGE : FeedPage.NATIVE;
        if (this.feedbackItemIds.add(newsItem.cardEntry.id)) {
            if (newsItem instanceof Badge) {
                this.queueInfoEvent(new InappropriateFeedbackEvent(newsItem, list, feedPage.feedKey));
            } else {
                this.queueEvent(new InappropriateFeedbackEvent(newsItem, list, feedPage.feedKey));
            }
            this.eventBatch.schedule(true);
        }
    }

    public final void queueInfoEvent(LogEvent event) {
        this.appendEvent(this.pendingInfoEvents, event);
    }

    /**
     * Changed articles are forgotten; a cluster also loses its group entry by sourceId, and then
     * each of its articles is forgotten.
     */
    @Override
    public final void onItemsChanged(List<CityItem> itemCards) {
        if (started) {
            for (CityItem card : itemCards) {
                if (card instanceof FeedArticle) {
                    forgetArticle((FeedArticle) card);
                    continue;
                }
                if (card instanceof FeedCluster) {
                    this.itemCache.groupEntries.remove(((FeedCluster) card).sourceId);
                    for (FeedArticle newsItem : ((FeedCluster) card).articles)
                        forgetArticle(newsItem);
                }
            }
            scheduleFlush();
        }
    }
    
    /**
     * Sets the article's impression duration in seconds of uptime: an impression started at 10,000
     * ms and updated at 12,500 ms gets 2.5. Only the first matching impression is looked at. It is
     * filled only while its duration is negative and its startUptime non-negative, so a second
     * call changes nothing.
     */
    public static void updateImpressionDuration(List<LogEvent> events, FeedArticle newsItem) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Only the most recent 100 events are searched.
        int start = events.size() > 100 ? events.size() - 100 : 0;

        for (LogEvent event : events.subList(start, events.size())) {
            if (!(event instanceof ImpressionEvent)) {
                continue;
            }
            ImpressionEvent impressionEvent = (ImpressionEvent) event;
            if (!TextUtils.equals(newsItem.cardEntry.id, impressionEvent.newsEntryId)) {
                continue;
            }
            if (impressionEvent.duration < 0.0 && impressionEvent.startUptime >= 0L) {
                impressionEvent.duration = (double) (uptimeMillis - impressionEvent.startUptime) / 1000.0;
            }
            break;
        }
    }
}
