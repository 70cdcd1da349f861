/*
 * Ties an Appboy client to the host activity's lifecycle and feeds it device and app state.
 * onCreate starts a background client init whose AppboyReadyCallback stores the client and replays
 * any startFeed or stopFeed asked for earlier, as recorded in pendingStart and pendingResume.
 * startFeed, run from onStart, pushes many values into the SettingsRegistry tracker, opens a
 * session and readies in-app and push handling; stopFeed, run from onStop, closes that session.
 * setFeedEnabled gates all of this and adds or removes the push token listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppboyFragment extends Fragment {
    /**
     * Collects attribute values; the listeners created in startFeed share this instance.
     */
    final SettingsRegistry tracker = new SettingsRegistry(this);
    private final TurboDataUpdater cacheListener = new TurboDataUpdater(this, (byte) 0);
    private final PushSubscription connectivity = new PushSubscription();
    private final ChannelHandler feedVisibility = new ChannelHandler();
    private final TagLogger logger = new TagLogger("AppboyLogger");
    private final LogCategory logCategory = LogCategory.APPBOY;
    /**
     * Null until the init callback stores the client; startFeed and the attribute flushes check it
     * before use.
     */
    public Appboy appboy;
    public ResultCallback<Appboy> appboyListener;
    /**
     * Set when startFeed could not run, so the ready callback retries it.
     */
    boolean pendingStart;
    /**
     * Set when stopFeed ran before a session was attached, so the ready callback calls stopFeed
     * again.
     */
    boolean pendingResume;
    boolean feedEnabled;
    /**
     * True only between a full startFeed and the next stopFeed; stopFeed closes the session only
     * while this holds.
     */
    private boolean attached;
    private NewsfeedRefreshListener newsfeedRefreshListener;

    static SharedPreferences getAnalyticsPreferences() {
        return AppContext.getPreferences(PrefsKey.ANALYTICS);
    }

    static String getAttributeKey(UsageEvent attribute) {
        // Builds "ab2-" plus the label, e.g. label "foo" gives "ab2-foo".
        return "ab2-" + attribute.label;
    }

    // Formats the event and its properties for debug output; the result is discarded.
    static void logEventAttribute(AppboyEventAttribute attribute) {
        if (attribute.attributes == null) {
            Object[] logArgs = {attribute.getFullKey(), attribute.value};
        } else {
            ArrayList<String> properties = new ArrayList<>(attribute.attributes.json.length());
            JSONObject json = attribute.attributes.json;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each readable property becomes "key"="value"; keys a→1 and b→2 join as
                    // "a"="1","b"="2", in the JSON object's iteration order.
                    properties.add("\"" + key + "\"=\"" + json.get(key) + "\"");
                } catch (JSONException e) {
                    // Skip properties that cannot be read
                }
            }
            Object[] logArgs = {"", attribute.value, TextUtils.join(",", properties)};
        }
    }

    // Formats the increment for debug output; the result is discarded.
    static void logIncrementAttribute(AppboyIncrementAttribute attribute) {
        Object[] logArgs = {attribute.getFullKey(), attribute.value};
    }

    // Formats the attribute value for debug output; the result is discarded.
    static void logAttribute(AppboyAttribute<?> attribute) {
        Object value = attribute.value;
        // Arrays print their elements through Arrays.toString, e.g. [x, y], rather than an
        // identity string.
        if (value instanceof String[]) {
            Object[] logArgs = {"", value.getClass().getSimpleName(), Arrays.toString((String[]) value)};
        } else {
            Object[] logArgs = {"", value.getClass().getSimpleName(), value};
        }
    }

    static boolean isAppboyReady(AppboyFragment fragment) {
        return fragment.appboy != null;
    }

    /**
     * Runs only when the feed is enabled and the client exists; otherwise it sets pendingStart so
     * the ready callback calls this again.
     */
    void startFeed(Activity activity) {
        if (feedEnabled && appboy != null) {
            pendingStart = false;

            // Set first so that a later stopFeed closes the session opened below.
            attached = true;

            // Reports, for each package tracked in installedApps, whether it is installed now.
            for (Map.Entry<String, UsageEvent> entry : tracker.installedApps.entrySet()) {
                boolean installed = DeviceEnv.isPackageInstalled(entry.getKey());
                tracker.setValue(entry.getValue(), installed);
            }
            tracker.updateSyncEnabled();
            tracker.updateNightMode();
            tracker.updateCompressionMode();

            tracker.setValue(UsageEvent.INAPP_MESSAGE_VERSION, 1);

            String branding = BrowserInfo.getClientId(AppContext.getContext());
            tracker.setValue(UsageEvent.BRANDING, branding);

            NewsConfig config = AppContext.getNewsConfigService().config;
            // No config yet, or a null category list, is sent as empty.
            tracker.updateDiscoverCategories(config == null || config.categories == null ? Collections.<String>emptyList() : Collections.unmodifiableList(config.categories));

            boolean isOemBuild = AppUtils.isOemBuild();
            tracker.setValue(UsageEvent.OEM_BUILD, isOemBuild);
            tracker.updateUiLayout();

            tracker.updateFbNotifications();

            if (AppEnvironment.getFeatureManager().getSource() == NewsSource.NewsFeed) {
                tracker.updateNewsfeedCategories();
                // Registered at most once per fragment, so repeated starts do not stack listeners.
                if (newsfeedRefreshListener == null) {
                    newsfeedRefreshListener = new NewsfeedRefreshListener(tracker);
                    AppContext.getNewsManager().getNewsFeed().stateLoader.addListener(newsfeedRefreshListener);
                }
            }

            tracker.setValue(UsageEvent.SAVED_DATA_PERCENTAGE, SavedDataStats.getPercentage());
            AppUtils.loadCrashInfo();
            tracker.setValue(UsageEvent.NUM_CRASHES, AppUtils.crashCount);
            tracker.setValue(UsageEvent.RATE_DIALOG_SHOW_COUNT, RateAppManager.getRatingStep());
            tracker.updateWebviewVersion();
            tracker.setValue(UsageEvent.WEBVIEW_CAPABILITY, AppUtils.getWebviewCapability());

            VideoCapability videoCapability = AppContext.getNewsManager().getCurrentFeed();
            if (videoCapability != null) {
                tracker.setValue(UsageEvent.NEWS_VIDEOS_SUPPORTED, videoCapability.hasVideoCategory());
            }

            // The same once-only guard applies to the locale listener, which is kept on the
            // tracker.
            if (tracker.localeListener == null) {
                tracker.localeListener = new LocaleListener(tracker);
                AppContext.getNewsManager().addListener(tracker.localeListener);
            }

            tracker.setValue(UsageEvent.APP_VERSION, "28.0.2254.119154");

            tracker.updateNewsBackend();

            // Handed to the main thread scheduler instead of running inline.
            MainThreadScheduler.post(new AdsBlockedUpdater(tracker), 16);

            // A new session starts when the session opens or the user id changes
            String recentInstanceUserId = appboy.getCurrentUser().getUserId();
            // The first id is read before changeUser; the second is the id of the user that
            // changeUser returns.
            String previousInstanceUserId = appboy.changeUser(AppboyManager.getUserId()).getUserId();
            // openSession sits left of || so it runs on every start; a changed user id also counts
            // as a new session, e.g. ids "a" and "b" give true even when openSession returns
            // false.
            boolean isNewSession = appboy.openSession(activity) || !previousInstanceUserId.equals(recentInstanceUserId);

            // In-app handling is marked ready and given the activity; a session start is forced
            // only for a new session with push enabled.
            feedVisibility.sessionReady = true;
            feedVisibility.onActivityResumed(activity);
            if (isNewSession && feedVisibility.pushEnabled) {
                feedVisibility.pendingStart = true;
                feedVisibility.startSession();
            }

            // Allows push subscription from now on and tries it at once.
            connectivity.subscribeWhenReady = true;
            connectivity.subscribeIfReady();

            EventListener listener = tracker.listener;
            // Only a new session arms the first-page-load flag on the tracker's event listener.
            if (isNewSession) {
                listener.firstPageLoadPending = true;
            }
        } else {
            pendingStart = true;
        }
    }

    /**
     * Closes the session and updates all tracked attributes only after a completed startFeed;
     * otherwise it sets pendingResume so the ready callback repeats the stop.
     */
    void stopFeed(Activity activity) {
        if (attached) {
            appboy.closeSession(activity);

            tracker.updateAll();

            attached = false;
            pendingResume = false;
        } else {
            pendingResume = true;
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Appboy client is made in the background; a start or stop asked meanwhile is replayed
        // when it is ready.
        AppboyManager manager = AppboyManager.getInstance();
        AppboyReadyCallback callback = new AppboyReadyCallback(this);
        appboyListener = callback;
        manager.initTask = new ClientInitTask(manager, (byte) 0);
        // The callback ignores the task's result and takes the Appboy instance for the manager's
        // context.
        manager.initTask.addCallback(client -> callback.onResult(Appboy.getInstance(manager.context)));
        manager.initTask.execute();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Starts the feed, then schedules the cache listener whose callbacks onStop cancels.
        startFeed(getActivity());
        cacheListener.schedule();
    }

    @Override
    public final void onStop() {
        super.onStop();


        stopFeed(getActivity());

        MainThread.cancelCallbacks(cacheListener);
    }

    /**
     * Stores the flag and forwards it to the tracker and in-app handling; it does not start or
     * stop a session itself.
     */
    public final void setFeedEnabled(boolean feedEnabled) {
        this.feedEnabled = feedEnabled;
        tracker.setEnabled(feedEnabled);
        feedVisibility.pushEnabled = feedEnabled;
        // Acts only when the wanted state differs from whether a token listener is registered and
        // the registrar has push enabled. Enabling adds a listener; disabling removes it and marks
        // the current user unsubscribed.
        if (feedEnabled != (connectivity.listener != null) && !AppContext.getGcmRegistrar().pushDisabled) {
            Context context = AppContext.getContext();
            if (feedEnabled) {
                connectivity.listener = new PushSubscription.TokenChangeListener(connectivity);
                AppContext.getGcmRegistrar().addListener(connectivity.listener);
            } else {
                AppContext.getGcmRegistrar().removeListener(connectivity.listener);
                Appboy.getInstance(context).getCurrentUser().setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
                connectivity.listener = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        feedVisibility.activityReady = true;
        feedVisibility.onActivityResumed(getActivity());
        feedVisibility.startSession();
    }

    @Override
    public final void onPause() {
        super.onPause();
        feedVisibility.activityReady = false;
        // If in-app display had started, the display manager's activity, view, displaying flag and
        // pending message are all cleared, so no message stays tied to the paused activity.
        if (feedVisibility.inAppStarted) {
            feedVisibility.inAppStarted = false;
            InAppMessageDisplayManager manager = InAppMessageDisplayManager.getInstance();
            manager.activity = null;
            manager.messageView = null;
            manager.displayingMessage.set(false);
            InAppMessageDisplayManager.getInstance().pendingMessage = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Disables the tracker and drops the push token listener if one is still registered.
        super.onDestroy();

        tracker.setEnabled(false);
        if (connectivity.listener != null) {
            AppContext.getGcmRegistrar().removeListener(connectivity.listener);
            connectivity.listener = null;
        }
    }
}
