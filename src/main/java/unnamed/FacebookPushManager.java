/*
 * Tracks which Facebook user is signed in, using the c_user cookie from either the in-memory
 * cookie jar or the Android webview, and keeps a push registration in step with that user and the
 * notification settings. Only one register or unregister step runs at a time: transitionTo starts
 * a step or queues it in pendingState. Network callbacks move the step through token upload, the
 * register request and the signed request, and finishState returns to IDLE and starts any queued
 * step. startIfReady does nothing until pushTask, tokenReady and initialized all hold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.opera.android.notifications.FacebookPopup;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FacebookPushManager
{
    public static final CacheType cookieSource = CacheType.FACEBOOK_COOKIES;
    /**
     * Cookie storage handed back after the disk cache loads; registration, unregistration and
     * startIfReady all refuse to proceed while it is null.
     */
    public FacebookCookieStorage pushTask;
    /**
     * A dialog waiting to be shown later, and its scheduled callback; autoRegister takes the
     * dialog over and cancels the callback.
     */
    public ChoiceDialog pendingPopup;
    public Runnable pendingCallback;
    private final Context context;
    /**
     * Run in order from index 0, only when resolveSession finds a new user id, and only while a
     * user stays logged in.
     */
    final ArrayList<Runnable> pendingTasks;
    final Handler handler;
    String gcmToken;
    /**
     * Step now running, or IDLE when none; being a single value, it allows only one step at a
     * time.
     */
    int registrationState;
    /**
     * Step asked for while another ran; finishState starts it when the current step ends, and a
     * later request overwrites an earlier one.
     */
    int pendingState;
    /**
     * Set while a step runs, so that the next success callback ends that step early through
     * abortIfPending.
     */
    boolean needsReregister;
    /**
     * The step whose last run failed, or IDLE after a success or a new start.
     */
    private int lastState;
    boolean initialized;
    /**
     * True when the current registration came from the automatic popup; onRegistered then shows no
     * confirmation toast.
     */
    boolean autoRegistered;
    boolean tokenReady;
    /**
     * Webview cookies are neither read nor written while this is false.
     */
    boolean webviewReady;
    /**
     * Cookies to expire and cookie strings to set, held back until the webview becomes ready.
     */
    List<HttpCookie> pendingCookies;
    List<String> pendingCookieNames;
    /**
     * Cookie jar for the OBML connection; its c_user cookie identifies the user on that backend.
     */
    final CookieManager cookieManager;
    public static final long REQUEST_TIMEOUT_MS;
    /**
     * Backend whose cookie last gave a user id, or null; cookieManagerForConnection picks the
     * cookie source from it.
     */
    private RenderBackend connectionType;

    static
    {
        REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
    }

    public FacebookPushManager(final Context context)
    {
        registrationState = RegistrationState.IDLE;
        pendingState = RegistrationState.IDLE;
        lastState = RegistrationState.IDLE;
        pendingTasks = new ArrayList<>(1);
        MainThread.prepare();
        // Preference migration: a stored version of 0, or none at all, drops the saved
        // registration flag and push token, then writes version 1 so this runs only once.
        final SharedPreferences preferences = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
        final int version = preferences.getInt("version", 0);
        if (version <= 0) {
            final SharedPreferences.Editor edit = preferences.edit();
            if (version <= 0) {
                edit.remove("fb_push_reg");
                edit.remove("gcm_token");
            }
            edit.putInt("version", 1);
            edit.apply();
        }
        // startIfReady and scheduleNextUpdate post delayed message 3 to this handler.
        this.handler = new Handler(new PushMessageHandler(this, (byte)0));
        this.context = context;
        this.cookieManager = new CookieManager();
        CookieConsent.addListener(new WebviewLoginListener(this, (byte)0));
        AppServices.getGcmRegistrar().addListener(new TokenChangeListener(this, (byte)0));
        // The cookie storage loads from disk and then hands itself over as pushTask.
        BaseDiskCache.obtain(cookieSource, new PushTaskFactory(this));
    }

    public static String buildAuthString() {
        // Builds the header value added by addCommonHeaders in the form ai(app id);dn(Android id);
        // getCredentials returns the same two values.
        return "ai(" + "FACEBOOK_APP_ID" + ");dn(" + DeviceEnv.getAndroidId() + ")";
    }

    static String buildCookieString(final HttpCookie cookie, final long expires) {
        // Expiry comes in as seconds, is clamped at zero and turned into milliseconds, so 60 gives
        // 60000 and -5 gives 0; the cookie's own max age is appended after the builder's output.
        return new CookieBuilder(cookie.getName(), cookie.getValue(), ".facebook.com", cookie.getPath(), cookie.getSecure(),
                Math.max(0L, expires) * 1000L, true).toString() + ";MaxAge=" + cookie.getMaxAge();
    }

    /**
     * Returns the state to IDLE, sets lastState to the step only if it failed, and starts any
     * queued step before the final state event is sent.
     */
    private void finishState(final int state, final boolean failed) {
        this.registrationState = RegistrationState.IDLE;
        int lastState;
        if (failed) {
            lastState = state;
        }
        else {
            lastState = RegistrationState.IDLE;
        }
        this.lastState = lastState;
        if (failed && state == RegistrationState.REGISTERING) {
            // Tell the user that enabling the notifications failed
            int messageId;
            if (AppUtils.areNotificationsEnabled()) {
                messageId = 2131296608;
            }
            else {
                messageId = 2131296603;
            }
            Toast.makeText(this.context, messageId, 0).show();
        }
        this.needsReregister = false;
        // pendingState is cleared before the queued step runs, so that step is started only once.
        final int pending = this.pendingState;
        this.pendingState = RegistrationState.IDLE;
        if (pending == RegistrationState.REGISTERING) {
            this.registerToken();
        }
        else if (pending == RegistrationState.UNREGISTERING) {
            this.unregisterPush();
        }
        this.dispatchStateChange(false);
    }

    public static void notifyIfAllowed(final Tab tab, final String s) {
        if (!isPrivateTab(tab)) {
            AppServices.getFacebookNotificationBar().handleUrl(s);
        }
    }

    static void addCommonHeaders(final HttpRequestBuilder request) {
        request.addHeader("X-OperaMini-FB", buildAuthString());
    }

    /**
     * Only non-private webview tabs trigger a check; passing true lets a newly found user also
     * start registration.
     */
    static void onTabLoaded(final FacebookPushManager manager, final Tab tab) {
        if (!isPrivateTab(tab) && tab.getBackend().renderer == RenderBackend.Webview) {
            manager.registerOverWebview(true);
        }
    }

    /**
     * Takes cookies from the given jar when one is passed; otherwise it takes them from the
     * webview store if that is ready, and otherwise it adds none.
     */
    static void attachCookies(final FacebookPushManager manager, final HttpRequestBuilder request, final String url, final CookieManager cookieManager) {
        if (cookieManager != null) {
            Map<String, List<String>> headers = new HashMap<>();
            try {
                headers = cookieManager.get(new URI(url), headers);
            }
            catch (URISyntaxException e) {
                // an invalid URL gets no cookies
            }
            catch (IOException e) {
                Log.e("FBNot", "IOException from cookie manager", e);
            }
            // Only headers with exactly one value are copied; a header with several values is
            // skipped, not joined.
            for (final Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getValue().size() == 1) {
                    request.addHeader(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        else if (manager.webviewReady) {
            final String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                request.addHeader("cookie", cookie);
            }
        }
    }

    // Sets the given cookies in the webview and deletes the others, or keeps them until the webview is ready
    static void applyCookies(final FacebookPushManager manager, final List<String> cookies, final List<HttpCookie> deletedCookies) {
        // Until the webview is ready, cookies to expire pile up across calls, while the cookie
        // strings to set are replaced by the latest list.
        if (!manager.webviewReady) {
            if (manager.pendingCookies != null) {
                final ArrayList<HttpCookie> list = new ArrayList<>(manager.pendingCookies.size() + deletedCookies.size());
                list.addAll(manager.pendingCookies);
                list.addAll(deletedCookies);
                manager.pendingCookies = list;
            }
            else {
                manager.pendingCookies = deletedCookies;
            }
            manager.pendingCookieNames = cookies;
        }
        else {
            for (final String cookie : cookies) {
                android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", cookie);
            }
            for (final HttpCookie httpCookie : deletedCookies) {
                // A cookie is removed by rewriting it on the same domain and path with the value
                // deleted, an expiry argument of 1 and MaxAge=-1.
                final CookieBuilder cookieBuilder = new CookieBuilder(httpCookie.getName(), "deleted", ".facebook.com", httpCookie.getPath(), httpCookie.getSecure(), 1L, true);
                android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", cookieBuilder.toString() + ";MaxAge=-1");
            }
        }
    }

    /**
     * Turns a c_user value into the signed-in user. A found id records its backend; a new id also
     * starts registration when b is set, runs the queued tasks and sends a state event. An empty
     * result counts only when it comes from the backend that found the current user; then the
     * other backend's cookie is tried, and the user is cleared only if that fails too.
     */
    private void resolveSession(String s, RenderBackend connectionType, final boolean b) {
        do {
            final long userId = AppUtils.parseUserId(s);
            if (userId != 0L) {
                this.connectionType = connectionType;
                if (userId == AppUtils.getUserId()) {
                    this.autoRegister();
                }
                else {
                    AppUtils.setUserId(userId);
                    this.autoRegister();
                    if (b && usesGcm()) {
                        this.registerToken();
                    }
                    while (!this.pendingTasks.isEmpty() && isLoggedIn()) {
                        this.pendingTasks.remove(0).run();
                    }
                    this.dispatchStateChange(false);
                }
                return;
            }
            // An empty result from the other backend, or with no user known, is ignored, so one
            // backend without a session cannot sign out a user found on the other.
            if (this.connectionType != connectionType || AppUtils.getUserId() == 0L) {
                return;
            }
            // The session is gone on this backend, try the other one
            switch (connectionType) {
                case OBML: {
                    s = this.findWebCUser();
                    connectionType = RenderBackend.Webview;
                    break;
                }
                case Webview: {
                    s = this.findCUserCookie();
                    connectionType = RenderBackend.OBML;
                    break;
                }
                default: {
                    connectionType = null;
                    s = null;
                    break;
                }
            }
        } while (AppUtils.parseUserId(s) != 0L);
        AppUtils.setUserId(0L);
        this.connectionType = null;
        this.dispatchStateChange(false);
    }

    /**
     * When idle it starts the step and returns true so the caller sends the request. When another
     * step runs, the new one is queued and false is returned. Asking for the step already running
     * does nothing.
     */
    private boolean transitionTo(final int pendingState) {
        if (this.registrationState != pendingState) {
            if (this.registrationState == RegistrationState.IDLE) {
                this.registrationState = pendingState;
                this.lastState = RegistrationState.IDLE;
                this.dispatchStateChange(false);
                return true;
            }
            this.pendingState = pendingState;
        }
        return false;
    }

    static boolean isPrivateBrowsing(final Tab tab) {
        return isPrivateTab(tab);
    }

    /**
     * Called by success callbacks. If a step is queued or a re-register was asked for, the current
     * step ends without failure, which starts the queued step, and true tells the caller to stop.
     */
    static boolean abortIfPending(final FacebookPushManager manager, final int state) {
        boolean aborted = false;
        if (manager.pendingState != RegistrationState.IDLE || manager.needsReregister) {
            manager.finishState(state, false);
            aborted = true;
        }
        return aborted;
    }

    static void failState(final FacebookPushManager manager, final int state) {
        manager.finishState(state, true);
    }

    /**
     * canRegister is checked again and, if it no longer holds, the step ends without failure; an
     * empty value from the first request skips the signed request.
     */
    static void sendSignedRegistration(final FacebookPushManager manager, final String s) {
        if (!manager.canRegister()) {
            manager.finishState(RegistrationState.REGISTERING, false);
        }
        else if (TextUtils.isEmpty(s)) {
            manager.onRegistered();
        }
        else {
            AppServices.getRequestQueue().submit(new PushQueryRequest(manager, s, manager.cookieManagerForConnection()).send(new SignedRegisterCallback(manager)));
        }
    }

    private void registerOverObml(final boolean b) {
        this.resolveSession(this.findCUserCookie(), RenderBackend.OBML, b);
    }

    public static boolean isLoggedIn() {
        return AppUtils.getUserId() != 0L;
    }

    private static boolean isPrivateTab(final Tab tab) {
        return tab.isIncognito() || tab.getPrivacyMode() == PrivacyMode.Private;
    }

    static boolean clearAutoRegistered(final FacebookPushManager manager) {
        manager.autoRegistered = false;
        return false;
    }

    static void sendSignedUnregistration(final FacebookPushManager manager, final String s) {
        if (TextUtils.isEmpty(s)) {
            manager.onUnregistered();
        }
        else {
            AppServices.getRequestQueue().submit(new PushQueryRequest(manager, s, manager.cookieManagerForConnection()).send(new SignedUnregisterCallback(manager)));
        }
    }

    final void registerOverWebview(final boolean b) {
        this.resolveSession(this.findWebCUser(), RenderBackend.Webview, b);
    }

    public static boolean isFeatureEnabled() {
        return AppUtils.areNotificationsEnabled();
    }

    /**
     * The flag is true only when setEnabled calls this, to mark a change to the enabled setting
     * rather than to the registration state.
     */
    private static void dispatchStateChange(final boolean b) {
        EventBus.post(new StateChangedEvent(b));
    }

    static boolean markTokenReady(final FacebookPushManager manager) {
        manager.tokenReady = true;
        return true;
    }

    /**
     * Once all three start conditions hold, it subscribes to events, resets the saved user so the
     * cookie check starts fresh, drops a stored cookies preference and then schedules the daily
     * update.
     */
    static void startIfReady(final FacebookPushManager manager) {
        boolean updated = false;
        if (manager.pushTask != null && manager.tokenReady && manager.initialized) {
            EventBus.register(new PushEventSubscriber(manager, (byte)0));
            AppUtils.setUserId(0L);
            final SharedPreferences preferences = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
            if (preferences.contains("cookies")) {
                preferences.edit().remove("cookies").apply();
            }
            manager.refreshPushRegistration();
            // A missing next_update reads as 0, so the delay is negative and the update runs at
            // once; if the update is due in 30 minutes, message 3 is posted 30 minutes later.
            final long delay = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).getLong("next_update", 0L) - System.currentTimeMillis();
            if (delay <= 0L) {
                manager.scheduleNextUpdate();
                updated = true;
            }
            else {
                manager.handler.sendEmptyMessageDelayed(3, delay);
            }
            // scheduleNextUpdate may start a token refresh, so the sync runs only when it did not
            // or when no step is running.
            if (!updated || manager.isIdle()) {
                manager.syncRegistration();
            }
        }
    }

    /**
     * True once the key has ever been written, even as false; isPushRegistered reads the stored
     * value instead.
     */
    public static boolean isRegistered() {
        return AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).contains("fb_push_reg");
    }

    /**
     * Checks both cookie sources without starting registration. The backend that matches the
     * compression mode for the Facebook URL goes last, so when both hold a session, its backend
     * ends up in connectionType.
     */
    final void refreshPushRegistration() {
        boolean b = false;
        switch (AppContext.getSettingsManager().getCompressionMode()) {
            case OBML: {
                b = true;
                break;
            }
            case AUTO: {
                b = (SmartCompression.getInstance().getModeForUrl("https://www.facebook.com/") == CompressionMode2.OBML);
                break;
            }
        }
        if (b) {
            this.registerOverWebview(false);
            this.registerOverObml(false);
            return;
        }
        this.registerOverObml(false);
        this.registerOverWebview(false);
    }

    /**
     * Acts only while a step runs; it clears any queued step, so abortIfPending ends the current
     * step without starting another.
     */
    static void markNeedsReregister(final FacebookPushManager manager) {
        if (manager.registrationState != RegistrationState.IDLE) {
            manager.needsReregister = true;
            manager.pendingState = RegistrationState.IDLE;
        }
    }

    private String findCUserCookie() {
        final Iterator<HttpCookie> iterator = this.cookieManager.getCookieStore().getCookies().iterator();
        while (iterator.hasNext()) {
            final HttpCookie httpCookie = iterator.next();
            if ("c_user".equals(httpCookie.getName())) {
                return httpCookie.getValue();
            }
        }
        return null;
    }

    private String findWebCUser() {
        String userId = null;
        if (this.webviewReady) {
            final String cookie = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
            if (!TextUtils.isEmpty(cookie)) {
                userId = AppUtils.getCookieValue(cookie, "c_user");
            }
        }
        return userId;
    }

    static boolean isPushRegistered() {
        return AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).getBoolean("fb_push_reg", false);
    }

    static void refreshObmlSession(final FacebookPushManager manager) {
        manager.registerOverObml(true);
    }

    /**
     * Registration needs a push token, the loaded cookie storage, notifications or the
     * notification bar turned on, and a signed-in user.
     */
    final boolean canRegister() {
        return this.gcmToken != null && this.pushTask != null && usesGcm() && isLoggedIn();
    }

    /**
     * A token equal to the one saved after the last upload skips the upload and goes straight to
     * the register request; otherwise TokenSendCallback saves it and carries on.
     */
    final void registerToken() {
        if (this.canRegister() && this.transitionTo(RegistrationState.REGISTERING)) {
            final SharedPreferences preferences = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
            if (preferences.getString("gcm_token", "").equals(this.gcmToken)) {
                this.sendRegistration();
                return;
            }
            final String deviceId = DeviceEnv.getAndroidId();
            AppServices.getRequestQueue().submit(new PushTokenUploadRequest(deviceId, this.gcmToken).createRequest(new JsonResponseHandler(new RegistrationResponseHandler(new TokenSendCallback(this, preferences)))));
        }
    }

    static boolean markInitialized(final FacebookPushManager manager) {
        manager.initialized = true;
        return true;
    }

    /**
     * Only an OBML session uses the in-memory jar; for Webview or no session it returns null,
     * which attachCookies treats as a call to use the webview store.
     */
    final CookieManager cookieManagerForConnection() {
        if (this.connectionType != null) {
            switch (this.connectionType) {
                case OBML: {
                    return this.cookieManager;
                }
            }
        }
        return null;
    }

    final void sendRegistration() {
        if (!this.canRegister()) {
            this.finishState(RegistrationState.REGISTERING, false);
            return;
        }
        final String deviceId = DeviceEnv.getAndroidId();
        AppServices.getRequestQueue().submit(new PushRegisterRequest(this, this.context, deviceId, this.gcmToken, this.cookieManagerForConnection()).send(new RegisterCallback(this)));
    }

    /**
     * The registered flag is saved only if registration still applies, but the step ends here in
     * every case.
     */
    final void onRegistered() {
        if (this.canRegister()) {
            AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).edit().putBoolean("fb_push_reg", true).apply();
            if (!this.autoRegistered && AppUtils.areNotificationsEnabled()) {
                Toast.makeText(this.context, this.context.getString(2131296607), 0).show();
            }
        }
        this.finishState(RegistrationState.REGISTERING, false);
    }

    static List<String> clearPendingCookieNames(final FacebookPushManager manager) {
        manager.pendingCookieNames = null;
        return null;
    }

    final void unregisterPush() {
        // Unregistering needs a current token, the loaded storage and a token saved by an earlier
        // upload; if any is missing, nothing starts and nothing is queued.
        if (this.gcmToken != null && this.pushTask != null && AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).getString("gcm_token", null) != null && this.transitionTo(RegistrationState.UNREGISTERING)) {
            AppServices.getRequestQueue().submit(new PushUnregisterRequest(this, this.gcmToken, this.cookieManagerForConnection()).send(new UnregisterCallback(this)));
        }
    }

    static List<HttpCookie> clearPendingCookies(final FacebookPushManager manager) {
        manager.pendingCookies = null;
        return null;
    }

    /**
     * Writes false instead of removing the key, so isRegistered still returns true afterwards.
     */
    final void onUnregistered() {
        AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).edit().putBoolean("fb_push_reg", false).apply();
        this.finishState(RegistrationState.UNREGISTERING, false);
    }

    // Called from native code
    @CalledByNative
    private static String[] getCredentials() {
        return new String[] { "FACEBOOK_APP_ID", DeviceEnv.getAndroidId() };
    }

    private static boolean usesGcm() {
        return AppUtils.areNotificationsEnabled() || FacebookNotificationBar.isEnabled();
    }

    /**
     * Shows the opt-in popup only when auto_register (default true), a registrar token, tokenReady
     * and enabled notifications all hold, and only for an active Facebook tab with the flag set;
     * once the popup is shown, auto_register is set to false so it does not show again.
     */
    private void autoRegister() {
        final SharedPreferences preferences = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
        if (preferences.getBoolean("auto_register", true) && AppServices.getGcmRegistrar().token != null && this.tokenReady && AppUtils.areNotificationsEnabled()) {
            final Tab tab = AppContext.getTabManager().activeTab;
            boolean shown = false;
            if (tab != null && StringUtils.isFacebookUrl(tab.getUrl()) && MainThreadScheduler.hasFlags(524288)) {
                final boolean enabledByDefault = ((SettingsFlags) DiscoverCategoriesSetting.getInstance().getContentUnchecked()).hasFlag(16);
                if (enabledByDefault) {
                    FacebookNotificationBar.getPreferences().edit().putBoolean("default_enabled", true).apply();
                }
                FacebookPopupListener popupListener = null;
                // A dialog waiting in pendingPopup is taken over: PopupResultListener gives it
                // this popup's answer, and its deferred callback is cancelled so it is not shown
                // twice.
                if (this.pendingPopup != null) {
                    final ChoiceDialog pendingPopup = this.pendingPopup;
                    this.pendingPopup = null;
                    popupListener = new PopupResultListener(this, pendingPopup);
                    if (this.pendingCallback != null) {
                        MainThread.cancelCallbacks(this.pendingCallback);
                        this.pendingCallback = null;
                    }
                }
                EventBus.post(new SheetHolder(FacebookPopup.createPopup(enabledByDefault, popupListener)));
                shown = true;
            }
            if (shown) {
                this.autoRegistered = true;
                preferences.edit().putBoolean("auto_register", false).apply();
            }
        }
    }

    /**
     * The push token is refreshed only if no message came in 12 hours, the registrar's token is at
     * least 48 hours old, the last upload was at least 48 hours ago and a user is signed in.
     */
    final void scheduleNextUpdate() {
        final SharedPreferences preferences = AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - AppContext.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).getLong("last_message_time", 0L) >= TimeUnit.HOURS.toMillis(12L) && AppServices.getGcmRegistrar().getTokenAge() >= TimeUnit.HOURS.toMillis(48L) && currentTimeMillis - preferences.getLong("gcm_token_time", 0L) >= TimeUnit.HOURS.toMillis(48L) && isLoggedIn()) {
            if (usesGcm()) {
                // Removing the saved token makes registerToken upload it again, since it no longer
                // matches.
                preferences.edit().remove("gcm_token").remove("gcm_token_time").apply();
                this.registerToken();
            }
            else {
                // Here the saved token is kept, because unregisterPush requires it.
                this.unregisterPush();
            }
        }
        final long millis = TimeUnit.DAYS.toMillis(1L);
        preferences.edit().putLong("next_update", currentTimeMillis + millis).apply();
        this.handler.sendEmptyMessageDelayed(3, millis);
    }

    static Runnable clearPendingCallback(final FacebookPushManager manager) {
        manager.pendingCallback = null;
        return null;
    }

    /**
     * Writes the enabled preference (default true) only when it changes; only then does it sync
     * the registration and send a settings-change event.
     */
    public final void setEnabled(final boolean b) {
        final SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS);
        int n;
        if (preferences.getBoolean("enabled", true) != b) {
            preferences.edit().putBoolean("enabled", b).apply();
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            this.syncRegistration();
            this.dispatchStateChange(true);
        }
    }

    /**
     * Registers when push is wanted but not yet recorded, and unregisters when it is recorded but
     * no longer wanted; in all other cases it does nothing.
     */
    final void syncRegistration() {
        if (usesGcm()) {
            if (!isPushRegistered()) {
                this.registerToken();
            }
        }
        else if (isPushRegistered()) {
            this.unregisterPush();
        }
    }

    public final boolean isIdle() {
        return this.registrationState == RegistrationState.IDLE;
    }
}
