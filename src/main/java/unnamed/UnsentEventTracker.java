/*
 * Keeps news tracking events that still have to be uploaded, in two preference-backed bounded
 * lists: device token registrations (at most one) and per-device push event batches (at most ten).
 * A received token is saved to a preference. It becomes a DeviceRegistration only once the feed
 * source is NewsFeed and a CityCache is available, and then the uploader service starts. A push
 * event is added to its device's batch and the uploader is scheduled after a random delay. The
 * event is also sent upstream through FCM and stored under a rotating slot, so it can be retried
 * or removed by message id. The tracker is a lazily created singleton, and init registers the
 * event subscriber once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.news.newsfeed.internal.NewsPushUploaderService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class UnsentEventTracker {

    private static final String TAG = UnsentEventTracker.class.getSimpleName();
    /**
     * Ten minutes (600000 ms), the upper bound of the random uploader delay.
     */
    static final long TRACK_EXPIRY_MS = TimeUnit.MINUTES.toMillis(10L);
    private static UnsentEventTracker instance;
    /**
     * Guards init so the subscriber is registered at most once.
     */
    private static boolean initialized;
    final PersistentBoundedList<DeviceRegistration> tokenStore;
    final PersistentBoundedList<NewsEventBatch> pushStore;
    final Random random;
    /**
     * Set while a token fetch waits for a feed source or a CityCache, so repeated calls do not
     * stack listeners. It is cleared only once a CityCache arrives.
     */
    boolean fetching;

    private UnsentEventTracker() {
        tokenStore = new PersistentBoundedList<>(AppContext.getPreferences(PreferenceCategory.NEWSFEED), "npt_unsent_token_track_events", 1, DeviceRegistration.JSON_CODEC);
        // Removal here subtracts events instead of dropping whole batches. Example: a stored batch
        // for device D holds events a, b and c. Removing a batch for D with a and b leaves c, and
        // removing one with c then deletes the emptied batch.
        pushStore = new PersistentBoundedList<NewsEventBatch>(AppContext.getPreferences(PreferenceCategory.NEWSFEED), "npt_unsent_push_track_events", 10, NewsEventBatch.JSON_CODEC) {
            private boolean mergeEvent(NewsEventBatch newsEventBatch) {
                boolean modified = false;
                NewsEventBatch match = findEvent(this, newsEventBatch.deviceId);
                if (match != null) {
                    modified = match.events.removeAll(Collections.unmodifiableList(newsEventBatch.events.items));
                    // super.remove takes the batch out of the list itself, bypassing the
                    // overridden remove and its merge.
                    if (match.events.isEmpty() && super.remove(match))
                        modified = true;
                }
                return modified;
            }

            @Override
            final boolean remove(Object o) {
                return mergeEvent((NewsEventBatch) o);
            }

            @Override
            final boolean removeAll(List collection) {
                boolean modified = false;
                for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                    Object obj = iterator.next();
                    NewsEventBatch newsEventBatch = (NewsEventBatch) obj;
                    if (mergeEvent(newsEventBatch))
                        modified = true;
                }
                return modified;
            }
        };
        random = new Random();

        // A token saved before the instance existed is picked up right away.
        fetchToken();
    }

    public static void init() {
        MainThread.prepare();
        if (!initialized) {
            initialized = true;
            EventBus.register(new TrackingEventSubscriber());

            // A pending token starts a fetch, creating the instance first if needed. fetchToken
            // itself ignores the call when a fetch is already under way.
            if (!TextUtils.isEmpty(AppContext.getPreferences(PreferenceCategory.NEWSFEED).getString("npt_unsent_fcm_token", null)))
                getInstance().fetchToken();
        }
    }

    public static void startUploader(Context context) {
        NewsPushUploaderService.start(context);
    }

    /**
     * Merge old push events from storage.
     */
    public static void trackPush(String jsonString, long timeStamp) {
        MainThread.prepare();

        // Without an instance nothing is merged, and the stored push list is deleted instead.
        if (instance != null) {
            instance.pushStore.mergeFromStorage(jsonString, timeStamp);
        } else AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit().remove("npt_unsent_push_track_events").apply();
    }

    /**
     * Merge device token event from storage.
     */
    public static void trackToken(String jsonString, long timeStamp) {
        MainThread.prepare();

        // Likewise, the stored token list is deleted when no instance exists.
        if (instance != null) {
            instance.tokenStore.mergeFromStorage(jsonString, timeStamp);
        } else AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit().remove("npt_unsent_token_track_events").apply();
    }

    public static boolean hasUnsentEvents() {
        MainThread.prepare();
        return !TextUtils.isEmpty(getUnsentTokenEvents()) || !TextUtils.isEmpty(getUnsentPushEvents());
    }

    static UnsentEventTracker getInstance() {
        MainThread.prepare();
        if (instance == null)
            instance = new UnsentEventTracker();
        return instance;
    }

    static void saveFcmToken(UnsentEventTracker tracker, String token) {
        // Null or empty tokens are ignored. The token is persisted first so it survives until a
        // CityCache can be paired with it.
        if (!TextUtils.isEmpty(token)) {
            AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit().putString("npt_unsent_fcm_token", token).apply();
            tracker.fetchToken();
        }
    }

    final void fetchToken() {
        // Needs a stored token and no fetch already under way.
        if (!fetching && !TextUtils.isEmpty(AppContext.getPreferences(PreferenceCategory.NEWSFEED).getString("npt_unsent_fcm_token", null))) {
            fetching = true;

            final ResultCallback<CityCache> onCityCache = new ResultCallback<CityCache>() {
                @Override
                public final void onResult(Object o) {
                    CityCache cityCache = (CityCache) o;
                    if (cityCache != null) {
                        String unsentFcmToken = AppContext.getPreferences(PreferenceCategory.NEWSFEED).getString("npt_unsent_fcm_token", null);
                        if (!TextUtils.isEmpty(unsentFcmToken)) {
                            // The token preference is removed before the registration is queued,
                            // so one token yields one registration.
                            AppContext.getPreferences(PreferenceCategory.NEWSFEED).edit().remove("npt_unsent_fcm_token").apply();
                            DeviceRegistration registration = new DeviceRegistration(cityCache.deviceId, cityCache.feedHost.toString(), unsentFcmToken);
                            tokenStore.add(registration);
                            // Keeps the token list within its bound of one entry.
                            tokenStore.trimToMaxSize();
                            startUploader(AppContext.getContext());
                        }
                        fetching = false;
                    }
                }
            };
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // Uses the current CityCache if there is one; otherwise it waits for the first
                    // non-null value and then stops observing.
                    final CachedValue<CityCache> cityCacheValue = AppContext.getServices().getHostConfigs().getCityCacheObservable();
                    CityCache cityCache = cityCacheValue.value;
                    if (cityCache != null) {
                        onCityCache.onResult(cityCache);
                    } else cityCacheValue.addObserver(new ValueObserver() {
                        @Override
                        public final void onChanged() {
                            CityCache cityCache = cityCacheValue.value;
                            if (cityCache != null) {
                                cityCacheValue.removeObserver(this);
                                onCityCache.onResult(cityCache);
                            }
                        }
                    });
                }
            };

            final FeedSourceHolder feedSourceHolder = AppEnvironment.getFeedSource();
            // The fetch runs now when the feed source is NewsFeed. Otherwise it waits for the
            // first switch to NewsFeed and then drops its listener.
            if (feedSourceHolder.getSource() == NewsSource.NewsFeed) {
                runnable.run();
            } else {
                feedSourceHolder.addListener(new FeedSourceListener() {
                    @Override
                    public final void onSourceChanged(NewsSource feedSource) {
                        if (feedSource == NewsSource.NewsFeed) {
                            feedSourceHolder.removeListener(this);
                            runnable.run();
                        }
                    }
                });
            }
        }
    }

    static void sendPushEvent(UnsentEventTracker tracker, RequestParams data) {
        PushAnalyticsEvent event = PushAnalyticsEvent.fromPushMessage(data);
        // Messages that PushAnalyticsEvent cannot turn into an event are ignored.
        if (event != null) {
            DeviceInfo deviceInfo = new DeviceInfo(AppContext.getContext());
            String nonNullDeviceId = AppUtils.safeString(DeviceInfo.getDeviceId());
            HostConfigResult hostConfigResult = deviceInfo.getHostConfigResult();

            // One batch per device id: a new event joins the existing batch or starts a new one.
            NewsEventBatch batch = findEvent(tracker.pushStore, nonNullDeviceId);
            if (batch == null) {
                batch = new NewsEventBatch(nonNullDeviceId, (hostConfigResult != null) ? hostConfigResult.feedHost.toString() : null);
                tracker.pushStore.add(batch);
            }

            batch.events.add(event);
            tracker.pushStore.trimToMaxSize();
            // Example: nextInt(600000) gives a delay from 0 to 599999 ms.
            NewsPushUploaderService.startDelayed(AppContext.getContext(), tracker.random.nextInt((int) TRACK_EXPIRY_MS));

            // Also send the new event upstream via FCM.
            NewsEventBatch newEvent = new NewsEventBatch(nonNullDeviceId, (hostConfigResult != null) ? hostConfigResult.feedHost.toString() : null);
            newEvent.events.add(event);
            try {

                String eventString = NewsEventBatch.JSON_CODEC.toJson(newEvent).toString();
                if (eventString != null) {
                    // Slot ids run from 0 to 39. The event is sent with the current slot as its
                    // message id and stored there with a retry count of 0, and then the slot
                    // advances. After slot 39 comes slot 0, and the event stored there is
                    // overwritten.
                    String index = AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).getString("index", "0");

                    sendEvents(index, eventString);
                    AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).edit().putString(index, eventString).putInt("" + index + "_retry_cnt", 0).putString("index", Integer.toString((AppUtils.getInt(index, 0) + 1) % 40)).apply();
                }

            } catch (JSONException e) {
            }

        }
    }

    /**
     * Message ids that AppUtils.getInt cannot read as a non-negative number (it falls back to -1)
     * are not slot ids.
     */
    private static boolean isIndexed(String s) {
        return AppUtils.getInt(s, -1) >= 0;
    }

    private static void sendEvents(String messageId, String events) {
        if (isIndexed(messageId)) {
            // Upstream messages are addressed to <sender id>@gcm.googleapis.com
            String senderId = AppContext.getContext().getResources().getString(R.string.fcm_push_sender_id) ;
            GcmSender.init();
            // Addressed to the sender id read from resources. The slot id becomes
            // google.message_id, and the JSON goes in the events param.
            GcmMessage message = new GcmMessage(senderId + "@gcm.googleapis.com");
            message.data.putString("google.message_id", messageId);
            message.params.put("events", events);
            GcmSender.send(message.build()); // ask FCM to send the message
        }

    }

    /**
     * Deletes the stored event and its retry count for a slot id; other ids are ignored.
     */
    public static void removeEvent(String messageId) {
        if (isIndexed(messageId)) {
            AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).edit()
                    .remove(messageId)
                    .remove(messageId + "_retry_cnt").apply();

        }
    }

    public static void retryEvent(String messageId) {
        // The stored event is resent only while AppUtils.getRetryCount reports fewer than 3, and
        // each resend increments the stored _retry_cnt. Example: counts 0, 1 and 2 each trigger a
        // resend; after that nothing more is sent.
        if (isIndexed(messageId) && AppUtils.getRetryCount(messageId) <= 3) {
            String storedEvent = null;
            if (AppUtils.getRetryCount(messageId) < 3)
                storedEvent = AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).getString(messageId, null);

            if (storedEvent != null) {
                sendEvents(messageId, storedEvent);
                int retryCount = AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).getInt("" + messageId + "_retry_cnt", 0);
                AppContext.getPreferences(PreferenceCategory.FIREBASE_XMPP).edit().putInt("" + messageId + "_retry_cnt", ++retryCount).apply();
            }
        }
    }

    /**
     * A linear scan that returns the first batch whose device id matches. TextUtils.equals also
     * treats two nulls as equal.
     */
    private static NewsEventBatch findEvent(PersistentBoundedList<NewsEventBatch> list, String deviceId) {
        boolean exists;
        for (NewsEventBatch batch : list.items) {
            exists = TextUtils.equals(batch.deviceId, deviceId);
            if (exists)
                return batch;
        }
        return null;
    }

    /**
     * The stored push list string, or null when none is stored.
     */
    public static String getUnsentPushEvents() {
        return AppContext.getPreferences(PreferenceCategory.NEWSFEED).getString("npt_unsent_push_track_events", null);
    }

    /**
     * The stored token list string, or null when none is stored.
     */
    public static String getUnsentTokenEvents() {
        return AppContext.getPreferences(PreferenceCategory.NEWSFEED).getString("npt_unsent_token_track_events", null);
    }
}
