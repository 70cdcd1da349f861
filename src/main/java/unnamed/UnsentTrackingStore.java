/*
 * Keeps newsfeed tracking events that have not yet been sent, and sends them. Token registrations
 * and per-device push events live in PersistentEventList instances backed by NEWSFEED preferences
 * and are drained by a sync job. Each push event is also sent at once as a GCM upstream message
 * and kept in one of 40 FIREBASE_XMPP slots for retries. The store is a singleton built by
 * getInstance. Its construction and setFcmToken try to turn a saved FCM token into a registration
 * once the news source is NewsFeed and a host config is loaded.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class UnsentTrackingStore {

    private static final String TAG = UnsentTrackingStore.class.getSimpleName();
    /**
     * Makes start register the bus receiver only once.
     */
    private static boolean initialized;
    private static UnsentTrackingStore instance;

    final PersistentEventList<NewsDeviceRegistration> tokenEvents;
    final PersistentEventList<NewsFeedState> pushEvents;

    final Random random;

    /**
     * Set while waiting for a host config for the saved token, so repeated calls don't stack
     * listeners; cleared only when a non-null snapshot arrives.
     */
    boolean refreshing;
    /**
     * 10 minutes, i.e. 600000 ms.
     */
    static final long retryIntervalMillis = TimeUnit.MINUTES.toMillis(10);

    private UnsentTrackingStore() {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.NEWSFEED);

        tokenEvents = new PersistentEventList<>(prefs, "npt_unsent_token_track_events", 1, NewsDeviceRegistration.SERIALIZER);
        pushEvents = new PersistentEventList<NewsFeedState>(prefs, "npt_unsent_push_track_events", 10, NewsFeedState.SERIALIZER) {
            // Removing a sent push state works as a merge. The events it carries are taken out of
            // the stored state with the same deviceId, and that state is removed only when no
            // events are left, so events recorded since the send survive.
            @Override
            final boolean remove(NewsFeedState event) {

                return mergeEvent(event);
            }

            private boolean mergeEvent(NewsFeedState event) {
                boolean listChanged = false;

                // With no stored state for the device, nothing changes and false is returned.
                NewsFeedState existingEvent = findEvent(this, event.deviceId);
                if (existingEvent != null) {
                    if (existingEvent.events.removeAll(Collections.unmodifiableList(event.events.items))) {
                        listChanged = true;
                    }
                    if (existingEvent.events.items.isEmpty() && super.remove(existingEvent)) {
                        listChanged = true;
                    }
                }

                return listChanged;
            }

            // Returns true if any of the given states changed the list.
            @Override
            final boolean removeAll(List<NewsFeedState> events) {
                boolean listChanged = false;
                for (NewsFeedState event : events) {
                    if (mergeEvent(event)) {
                        listChanged = true;
                    }
                }
                return listChanged;
            }
        };

        random = new Random();

        // The constructor already attempts to register any saved token.
        sendUnsentFcmToken();
    }

    public static void start() {
        MainThread.prepare();
        if (!initialized) {
            initialized = true;
            EventBus.register(new PushEventReceiver());
            // When getInstance first builds the store, its constructor already starts the send and
            // sets refreshing. This call then returns at the refreshing check or finds the token
            // already consumed.
            if (!TextUtils.isEmpty(AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("npt_unsent_fcm_token", null))) {
                getInstance().sendUnsentFcmToken();
            }
        }
    }

    /**
     * These are raw serialized lists; null or empty means nothing is pending.
     */
    static String getUnsentTokenEvents() {
        return AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("npt_unsent_token_track_events", null);
    }

    static String getUnsentPushEvents() {
        return AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("npt_unsent_push_track_events", null);
    }

    public static boolean hasUnsentEvents() {
        MainThread.prepare();
        return hasUnsentTokenEvents() || !TextUtils.isEmpty(getUnsentPushEvents());
    }

    private static boolean hasUnsentTokenEvents() {
        return !TextUtils.isEmpty(getUnsentTokenEvents());
    }

    public static void scheduleTracking() {
        // The last argument passes whether token events are waiting.
        NewsPushSyncJob.schedule(1, retryIntervalMillis, hasUnsentTokenEvents());
    }

    static UnsentTrackingStore getInstance() {
        MainThread.prepare();
        // Lazy singleton; construction reads preferences and may start token registration.
        if (instance == null) {
            instance = new UnsentTrackingStore();
        }

        return instance;
    }

    static void addTokenEvent(String token, long timestamp) {
        MainThread.prepare();
        // Without a live store, the stored list under this key is deleted rather than merged.
        if (instance != null) {
            instance.tokenEvents.mergeFromRemote(token, timestamp);
        } else {
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().remove("npt_unsent_token_track_events").apply();
        }
    }

    static void addPushEvent(String deviceId, long timestamp) {
        MainThread.prepare();
        if (instance != null) {
            instance.pushEvents.mergeFromRemote(deviceId, timestamp);
        } else {
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().remove("npt_unsent_push_track_events").apply();
        }
    }

    /**
     * Returns the first state whose deviceId matches, compared null-safely, or null if none
     * matches.
     */
    private static NewsFeedState findEvent(
            PersistentEventList<NewsFeedState> pushEvents, String deviceId) {
        NewsFeedState existingEvent = null;
        for (NewsFeedState event : pushEvents.items) {
            if (TextUtils.equals(event.deviceId, deviceId)) {
                existingEvent = event;
                break;
            }
        }

        return existingEvent;
    }

    private void sendUnsentFcmToken() {
        if (refreshing) {
            return;
        }

        // Nothing to do when no token is saved.
        String token = AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("npt_unsent_fcm_token", null);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        refreshing = true;

        final ResultCallback<HostConfig> callback = new ResultCallback<HostConfig>() {
            @Override
            public void onResult(HostConfig snapshot) {
                // A null snapshot leaves refreshing set and the token in place.
                if (snapshot != null) {
                    // The token is read again because it may have changed or been taken since the
                    // wait began. It is removed before the registration is added, so one saved
                    // token yields one event.
                    String token = AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("npt_unsent_fcm_token", null);
                    if (!TextUtils.isEmpty(token)) {
                        AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().remove("npt_unsent_fcm_token").apply();

                        NewsDeviceRegistration registration = new NewsDeviceRegistration(snapshot.userId, snapshot.endpoint.newsFeedHost.toString(), token);
                        tokenEvents.add(registration);
                        tokenEvents.trimToCapacity();

                        AppServices.getAppContext();
                        scheduleTracking();
                    }
                    refreshing = false;
                }
            }
        };

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final CachedValue<HostConfig> snapshotValue = AppServices.getNewsFeeds().getNewsFeed().streamManager.loader;
                HostConfig feed = snapshotValue.value;
                if (feed != null) {
                    callback.onResult(feed);
                } else {
                    // Observes until the value is non-null, then unregisters before delivering it,
                    // so the callback runs once.
                    snapshotValue.addObserver(new ValueObserver() {
                        @Override
                        public void onChanged() {
                            HostConfig snapshot = snapshotValue.value;
                            if (snapshot != null) {
                                snapshotValue.removeObserver(this);
                                callback.onResult(snapshot);
                            }
                        }
                    });
                }
            }
        };

        final NewsSourceTracker tracker = AppSettingsHolder.getFeatureManager();
        // Waits for the source to become NewsFeed; the listener removes itself on the first
        // switch.
        if (tracker.getSource() == NewsSource.NewsFeed) {
            runnable.run();
        } else {
            tracker.addListener(new NewsSourceListener() {
                @Override
                public void onSourceChanged(NewsSource newSource) {
                    if (newSource == NewsSource.NewsFeed) {
                        tracker.removeListener(this);
                        runnable.run();
                    }
                }
            });
        }
    }

    private static boolean isValidIndex(String index) {
        // Valid when the index parses to a non-negative int: "7" passes, while "-1" or "x" fail.
        return IoUtils.parseIntOrDefault(index, -1) >= 0;
    }

    private static void sendEvents(String index, String data) {
        if (isValidIndex(index)) {
            String senderId = AppServices.getAppContext().getString(R.string.news_server_sender_id);
            GcmSender.init();
            // Addressed to the sender id at gcm.googleapis.com, with the slot index as
            // google.message_id.
            GcmMessageBuilder msg = new GcmMessageBuilder(senderId + "@gcm.googleapis.com");
            msg.bundle.putString("google.message_id", index);
            msg.data.put("events", data);
            GcmSender.send(msg.build());
        }
    }

    public static void clearEvent(String index) {
        if (isValidIndex(index)) {
            // Deletes a slot's payload and its retry counter.
            AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).edit().remove(index).remove(index + "_retry_cnt").apply();
        }
    }

    /** How often the payload in this slot was sent again (its "_retry_cnt"). */
    private static int retryCount(String index) {
        return AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).getInt(index + "_retry_cnt", 0);
    }

    public static void retryEvent(String index) {
        if (isValidIndex(index)) {
            // Trace: counts 0, 1 and 2 resend the stored payload and add one to the count. At 3
            // the outer check passes but data stays null, so a payload is resent at most three
            // times. A missing payload leaves the count unchanged.
            if (retryCount(index) <= 3) {
                String data = null;
                if (retryCount(index) < 3) {
                    data = AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).getString(index, null);
                }
                if (data != null) {
                    sendEvents(index, data);

                    int retryCount = AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).getInt(index + "_retry_cnt", 0);
                    AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).edit().putInt(index + "_retry_cnt", retryCount + 1).apply();
                }
            }
        }
    }

    public static void setFcmToken(String token) {
        // The store is created before the new token is saved. If the constructor's send is still
        // waiting, the call below returns at the refreshing check, and the callback later re-reads
        // and uses the new token. An empty token is ignored.
        UnsentTrackingStore store = UnsentTrackingStore.getInstance();
        if (!TextUtils.isEmpty(token)) {
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().putString("npt_unsent_fcm_token", token).apply();

            store.sendUnsentFcmToken();
        }
    }

    void recordPushEvent(RequestConfig config) {
        NewsEvent event = NewsEvent.fromPushEvent(config);
        if (event != null) {
            NewsFeedPrefs feedPrefs = new NewsFeedPrefs(AppServices.getAppContext());
            // A missing user id becomes an empty deviceId, so all such events share one state.
            String deviceId = IoUtils.nullToEmpty(NewsFeedPrefs.getUserId());
            NewsHosts hosts = feedPrefs.loadHosts();
            NewsFeedState pushEvent = findEvent(pushEvents, deviceId);
            if (pushEvent == null) {
                // The host URL is null when no hosts are saved.
                pushEvent = new NewsFeedState(deviceId, hosts != null ? hosts.newsFeedUrl.toString() : null);
                pushEvents.add(pushEvent);
            }
            pushEvent.events.add(event);
            pushEvents.trimToCapacity();
            // The first argument is a random delay below 600000 ms.
            NewsPushSyncJob.schedule(random.nextInt((int)retryIntervalMillis), retryIntervalMillis, false);

            // A separate state holding only this event is serialized for the immediate send.
            pushEvent = new NewsFeedState(deviceId, hosts != null ? hosts.newsFeedUrl.toString() : null);
            pushEvent.events.add(event);
            // On a JSONException nothing is sent or saved, but the event stays queued in
            // pushEvents.
            try {
                String data = NewsFeedState.SERIALIZER.toJson(pushEvent).toString();
                if (data != null) {
                    // The slot index defaults to "0".
                    String index = AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).getString("index", "0");
                    sendEvents(index, data);
                    // Stores the payload for retries with a count of 0 and advances the index
                    // modulo 40, so "39" wraps to "0" and the oldest slot is overwritten.
                    AppServices.getSharedPreferences(PrefsKey.FIREBASE_XMPP).edit()
                            .putString(index, data)
                            .putInt(index + "_retry_cnt", 0)
                            .putString("index", Integer.toString((IoUtils.parseIntOrDefault(index, 0) + 1) % 40))
                            .apply();
                }
            } catch (JSONException ignored) {
            }
        }
    }

}
