/*
 * Collects request events in a queue capped at 1000, persists it to local storage and uploads it
 * to the log_request_events endpoint. FetchEventsTask fills the queue at construction and sets
 * loaded. Uploads run through handler message 1, and they wait until loading is done and the feed
 * loader has supplied a session. A successful upload removes the sent events and calls
 * scheduleFlush. scheduleFlush merges many save requests into one message 2, sent five seconds
 * later, which runs LogEventsTask.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class NewsEventLogger {
    /**
     * Counts scheduleFlush calls since the last save. Non-zero means a save message is queued or a
     * LogEventsTask is running.
     */
    public int pendingCount;
    FeedLoadParams session;
    /**
     * Events currently being uploaded. While this is non-null, message 1 starts no second upload.
     */
    List<NewsRequestEvent> pendingEvents;
    /**
     * Until FetchEventsTask finishes, uploads and saves are skipped. Saving earlier would write
     * over the file before it has been read.
     */
    boolean loaded;
    private static final long SHORT_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long LONG_DELAY_MS = TimeUnit.MINUTES.toMillis(5);
    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
    final ObservableValue<UserEndpoint> configCache;
    private final Observer<FeedLoadParams> sessionListener;
    final RequestContext client;
    public final BoundedCollection<NewsRequestEvent> eventQueue;
    // Message 1 sends the queued events, message 2 saves the queue to storage
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    // Upload only after loading, with a session, and when no upload is in flight.
                    if (loaded && (session != null) && (pendingEvents == null)) {
                        if (eventQueue.items.isEmpty()) {
                            // An empty queue is reported to the dispatcher as a success.
                            dispatcher.recordSuccess();
                        } else {
                            // Sends a copy, so events added during the upload stay queued. On
                            // success only the copied events are removed.
                            pendingEvents = eventQueue.copy();
                            UserEndpoint config = configCache.value;
                            RequestContext client = NewsEventLogger.this.client;
                            FeedLoadParams session = NewsEventLogger.this.session;
                            // With no endpoint config yet, the payload is built with a null user
                            // id.
                            String userId = (config != null) ? config.userId : null;
                            EventPayload payload = new EventPayload(
                                    new RequestOptions(client, (byte) 0), session, userId, pendingEvents);
                            ConnectionStateListener listener = new ConnectionStateListener() {
                                @Override
                                public void onStateChanged(boolean success, boolean expectRetry) {
                                    if (success) {
                                        if (pendingEvents != null) {
                                            eventQueue.removeAllOf(pendingEvents);
                                        }
                                        pendingEvents = null;
                                        dispatcher.recordSuccess();
                                        scheduleFlush();
                                    } else {
                                        pendingEvents = null;
                                        // Failures are reported to the dispatcher only when no
                                        // retry is expected. Either way pendingEvents is cleared,
                                        // so a later message 1 can resend the same events.
                                        if (!expectRetry) {
                                            dispatcher.markRetryFailed();
                                        }
                                    }
                                }
                            };
                            URL baseUrl = payload.session.server.url;
                            Uri.Builder builder = new Uri.Builder();
                            // The session server's URL and path form the base. rts is the current
                            // time in whole seconds, e.g. 123456789 ms gives 123456.
                            builder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority())
                                    .encodedPath(baseUrl.getPath())
                                    .appendEncodedPath("log_request_events").appendQueryParameter("product", "mini")
                                    .appendQueryParameter("features", String.valueOf(payload.session.features))
                                    .appendQueryParameter("realtime", String.valueOf(payload.realtime))
                                    .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                            EventLogRequest request = new EventLogRequest(builder.build().toString(), payload.body);
                            payload.client.execute(request, new ConnectionCallbackAdapter(listener));
                        }
                    }
                    break;
                }
                case 2: {
                    // Skipped if a finished LogEventsTask already reset the counter.
                    if (pendingCount > 0) {
                        refreshEvents();
                    }
                    break;
                }
            }
        }
    };
    /**
     * The session observer and FetchEventsTask drive this through schedule(false), and upload
     * results drive it through recordSuccess and markRetryFailed.
     */
    public final EventDispatcher dispatcher = new EventDispatcher("REQUESTS_EVENTS",
            1, SHORT_DELAY_MS, LONG_DELAY_MS, RETRY_DELAY_MS, handler, false);

    public NewsEventLogger(final FeedLoader feedLoader, UserLoader configCache,
                           RequestContext client) {
        // Stores each new session. It schedules only once loaded, because FetchEventsTask
        // schedules by itself when loading finishes with a session present.
        sessionListener = new Observer<FeedLoadParams>() {
            @Override
            public void onChanged(FeedLoadParams params) {
                session = params;
                if (loaded) {
                    dispatcher.schedule(false);
                }
            }

            @Override
            public void onReset() {
                // After a reset the same observer registers again, so session updates keep
                // arriving.
                feedLoader.addObserver(this);
            }
        };
        feedLoader.addObserver(sessionListener);
        this.configCache = new ObservableValue<>(configCache, true);
        this.client = client;
        eventQueue = new BoundedCollection<>(1000);
        // Loading starts at construction; loaded stays false until it completes.
        TaskExecutor.execute(AppServices.getBackgroundExecutor(), new FetchEventsTask(this), new Void[0]);
    }

    /**
     * Maps each listed request type to the event type of the same name and returns null for any
     * other. requestType must not be null, since a switch on a null enum throws.
     */
    public static NewsEventType toEventType(RequestType requestType) {
        switch (requestType) {
            case LOAD_MORE:
                return NewsEventType.LOAD_MORE;
            case REFRESH:
                return NewsEventType.REFRESH;
            case RELATED:
                return NewsEventType.RELATED;
            case USER_ID:
                return NewsEventType.USER_ID;
            case SESSION_INFO:
                return NewsEventType.SESSION_INFO;
            case SESSION_EVENTS:
                return NewsEventType.SESSION_EVENTS;
            case CATEGORIES:
                return NewsEventType.CATEGORIES;
        }
        return null;
    }

    public final void refreshEvents() {
        // Passes the current counter so LogEventsTask can detect calls made after its snapshot.
        TaskExecutor.execute(AppServices.getBackgroundExecutor(), new LogEventsTask(this, pendingCount), new Void[0]);
    }

    /**
     * The first call after a save posts message 2 five seconds later, and later calls only raise
     * the counter. For example, three calls within that window give one save. Calls before loading
     * are ignored.
     */
    public final void scheduleFlush() {
        if (loaded) {
            if (this.pendingCount == 0) {
                handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5));
            }
            pendingCount++;
        }
    }
}
