/*
 * Tracks which user the OBML and WebView cookie stores belong to, and registers or unregisters
 * this device for push notifications for that user. User detection flows from refreshSession or
 * onTabLoaded through the two find*UserId readers into updateUser, which sets the shared user id
 * and active engine and may start registration. Registration and unregistration are asynchronous
 * request chains guarded by a small state machine: startState admits one operation at a time and
 * queues one more, and finishState ends it and starts the queued one. Progress is kept in the
 * FACEBOOK_NOTIFICATIONS preferences and announced by posting FacebookNotificationsEvent.
 * startIfReady starts the work only when the sync task, browser and cookies are all ready.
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

public class PushNotificationManager {
	public static final CacheType DEFAULT_COOKIE_TYPE;
	public static final long RETRY_DELAY_MILLIS;
	public CookieSyncTask cookieSyncTask;
	public LoadRequest pendingPopup;
	public Runnable pendingRunnable;
	/**
	 * Engine whose c_user cookie supplied the current user id; it is null while no user is known,
	 * and getActiveCookieManager uses it to choose a cookie store.
	 */
	private RenderEngine activeEngine;
	/**
	 * Current push token; register and unregister do nothing while it is null.
	 */
	String gcmToken;
	/**
	 * Set by invalidateState while an operation runs, so that the operation's next callback ends
	 * it through abortIfInterrupted; finishState clears it.
	 */
	boolean stateInvalidated;
	boolean cookiesReady;
	boolean browserReady;
	/**
	 * Set once the auto-register popup has been shown; while set, onRegistered does not also show
	 * its success toast.
	 */
	boolean autoRegisterPopupShown;
	boolean webViewReady;
	/**
	 * Held by applyWebViewCookies until the WebView is ready: the latest cookie list replaces
	 * older ones, while deleted cookies accumulate.
	 */
	List<String> pendingWebViewCookies;
	List<HttpCookie> pendingDeletedCookies;
	/**
	 * PushState of the running operation, IDLE when none; queuedState holds at most one operation
	 * to start after it, and a later request overwrites it.
	 */
	int state;
	int queuedState;
	/**
	 * Operation that last ended in failure, or IDLE; startState and successful finishes reset it.
	 */
	private int failedState;
	/**
	 * Run in order by updateUser once a new user id is set, stopping early if the user is cleared.
	 */
	final ArrayList<Runnable> pendingActions;
	/**
	 * Receives the delayed message 3 posted by startIfReady and scheduleUpdate.
	 */
	final Handler handler;
	private final Context context;
	/**
	 * java.net cookie store used for the OBML engine; findObmlUserId reads c_user from it, and
	 * getActiveCookieManager returns it while OBML is active.
	 */
	final CookieManager cookieManager;

	public PushNotificationManager(Context context) {
		this.state = PushState.IDLE;
		this.queuedState = PushState.IDLE;
		this.failedState = PushState.IDLE;
		this.pendingActions = new ArrayList<>(1);
		UiThread.prepare();
		SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
		// Preferences written before version 1 lose their registration flag and stored token, so
		// the next registration sends the token again and sets the flag anew.
		int oldVersion = prefs.getInt("version", 0);
		if (oldVersion <= 0) {
			SharedPreferences.Editor editor = prefs.edit();
			if (oldVersion <= 0) {
				editor.remove("fb_push_reg");
				editor.remove("gcm_token");
			}
			editor.putInt("version", 1);
			editor.apply();
		}
		// An Android Handler built this way uses the constructing thread's Looper.
		this.handler = new Handler(new MessageHandler2(this, (byte) 0));
		this.context = context;
		this.cookieManager = new CookieManager();
		DarkModeNotifier.addListener(new SessionStateObserver(this, (byte) 0));
		AppServices.getSessionSettings().addObserver(new SessionEventHandler(this, (byte) 0));
	}

	static {
		DEFAULT_COOKIE_TYPE = CacheType.FACEBOOK_COOKIES;
		RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30);
	}

	/**
	 * Builds a cookie line for the fixed .facebook.com domain with the expiry in milliseconds,
	 * clamping negative seconds to zero, and appends the cookie's own MaxAge; for example
	 * expirySeconds 3600 gives 3600000, and -5 gives 0.
	 */
	static String buildCookieString(HttpCookie cookie, long expirySeconds) {
		return new CookieEntry(cookie.getName(), cookie.getValue(), ".facebook.com", cookie.getPath(), cookie.getSecure(),
				Math.max(0L, expirySeconds) * 1000L, true).toString() + ";MaxAge=" + cookie.getMaxAge();
	}

	static void addAppHeader(HttpRequestBuilder request) {
		request.addHeader("X-OperaMini-FB", getAppHeader());
	}

	/**
	 * A page that finishes loading in a non-private WebView tab rechecks the WebView user with
	 * notify set, so a login seen there can start registration.
	 */
	void onTabLoaded(Tab tab) {
		if (!isPrivateTab(tab) && tab.getPageInfo().renderEngine == RenderEngine.Webview) {
			refreshWebViewSession(true);
		}
	}

	// Cookies arriving before the WebView is ready are kept until it is.
	void applyWebViewCookies(List<String> cookies, List<HttpCookie> deletedCookies) {
		if (!this.webViewReady) {
			// Deleted cookies from successive calls are merged so none is lost while waiting;
			// deletedCookies must not be null here or in the loop below.
			if (this.pendingDeletedCookies != null) {
				List<HttpCookie> merged = new ArrayList<>(this.pendingDeletedCookies.size() + deletedCookies.size());
				merged.addAll(this.pendingDeletedCookies);
				merged.addAll(deletedCookies);
				this.pendingDeletedCookies = merged;
			} else {
				this.pendingDeletedCookies = deletedCookies;
			}
			// Only the latest cookie list is kept; any earlier queued list is dropped.
			this.pendingWebViewCookies = cookies;
			return;
		}
		for (String cookie : cookies) {
			android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", cookie);
		}
		for (HttpCookie cookie : deletedCookies) {
			// A deleted cookie is overwritten with the value "deleted", an expiry of 1 in the
			// millisecond slot that buildCookieString fills, and MaxAge=-1.
			CookieEntry entry = new CookieEntry(cookie.getName(), "deleted", ".facebook.com", cookie.getPath(), cookie.getSecure(), 1L, true);
			android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", entry.toString() + ";MaxAge=-1");
		}
	}

	// Ends the given state if it was interrupted meanwhile.
	private boolean abortIfInterrupted(int finishedState) {
		// A queued operation or an invalidation ends the state as a success, with no toast, and
		// finishState then starts whatever was queued.
		boolean aborted = false;
		if (this.queuedState != PushState.IDLE || this.stateInvalidated) {
			finishState(finishedState, false);
			aborted = true;
		}
		return aborted;
	}

	void startIfReady() {
		boolean updated = false;
		// All three conditions must hold; each call that passes them registers one more
		// BrowserEventHandler on the EventBus.
		if (this.cookieSyncTask != null && this.browserReady && this.cookiesReady) {
			EventBus.register(new BrowserEventHandler(this, (byte) 0));
			// The user id is reset to zero so that refreshSession works it out again from the
			// cookie stores.
			IoUtils.setUserId(0L);
			SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
			if (preferences.contains("cookies")) {
				preferences.edit().remove("cookies").apply();
			}
			refreshSession();
			// A missing next_update reads as 0 and gives a negative delay, so the update runs at
			// once; a next_update ten minutes ahead instead posts message 3 after 600000 ms.
			long delay = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).getLong("next_update", 0L) - System.currentTimeMillis();
			if (delay <= 0L) {
				scheduleUpdate();
				updated = true;
			} else {
				this.handler.sendEmptyMessageDelayed(3, delay);
			}
			// The registration check runs here only when scheduleUpdate did not run.
			if (!updated) {
				updateRegistration();
			}
		}
	}

	void invalidateState() {
		// An idle manager has nothing to interrupt; otherwise the queued operation is dropped, and
		// the running one ends at its next abortIfInterrupted check.
		if (this.state != PushState.IDLE) {
			this.stateInvalidated = true;
			this.queuedState = PushState.IDLE;
		}
	}

	// The engine refreshed last decides the active user.
	final void refreshSession() {
		boolean preferObml;
		switch (AppSettingsHolder.getSettingsManager().getMode()) {
			case AUTO:
				if (BrowserGlobals.getCompressionModeProvider().getCompressionMode("https://www.facebook.com/") == CompressionMode.OBML) {
					preferObml = true;
				} else {
					preferObml = false;
				}
				break;
			case OBML:
				preferObml = true;
				break;
			default:
				preferObml = false;
				break;
		}
		if (preferObml) {
			refreshWebViewSession(false);
			refreshObmlSession(false);
			return;
		}
		refreshObmlSession(false);
		refreshWebViewSession(false);
	}

	static boolean isPrivateTab(Tab tab) {
		// A tab counts as private when it is incognito or marked TabPrivacy.Private; private tabs
		// are left out of session checks and page-visit recording.
		return tab.isIncognito() || tab.getPrivacy() == TabPrivacy.Private;
	}

	public static void recordPageVisit(Tab tab, String url) {
		if (!isPrivateTab(tab)) {
			FacebookNotificationBar notificationBar = AppServices.getFacebookNotificationBar();
			AppServices.getAppContext();
			notificationBar.handleUrl(url);
		}
	}

	private String findObmlUserId() {
		HttpCookie cookie = null;
		// Searches every cookie in the store, whatever its URI, and takes the first one named
		// c_user; returns null when there is none.
		Iterator it = this.cookieManager.getCookieStore().getCookies().iterator();
		while (it.hasNext()) {
			HttpCookie next = (HttpCookie) it.next();
			if ("c_user".equals(next.getName())) {
				cookie = next;
				break;
			}
		}
		return cookie != null ? cookie.getValue() : null;
	}

	void refreshObmlSession(boolean notify) {
		updateUser(findObmlUserId(), RenderEngine.OBML, notify);
	}

	private String findWebViewUserId() {
		// Returns null until the WebView is ready, or when it has no cookies for the URL;
		// otherwise the c_user value is taken from the cookie string.
		if (!this.webViewReady) {
			return null;
		}
		String cookie = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
		if (TextUtils.isEmpty(cookie)) {
			return null;
		}
		return IoUtils.getCookieValue(cookie, "c_user");
	}

	final void refreshWebViewSession(boolean notify) {
		updateUser(findWebViewUserId(), RenderEngine.Webview, notify);
	}

	// Without a user in this engine, falls back to the other engine's user.
	private void updateUser(String userIdCookie, RenderEngine engine, boolean notify) {
		do {
			// Each pass reads one engine's cookie. A non-zero id makes that engine active and runs
			// the auto-register popup check. A changed id is also stored, may start registration,
			// drains pendingActions and posts an event.
			long userId = IoUtils.parseUserId(userIdCookie);
			if (userId != 0L) {
				this.activeEngine = engine;
				if (userId == IoUtils.getUserId()) {
					maybeShowAutoRegisterPopup();
				} else {
					IoUtils.setUserId(userId);
					maybeShowAutoRegisterPopup();
					if (notify && shouldRegister()) {
						register();
					}
					while (!this.pendingActions.isEmpty() && hasUser()) {
						this.pendingActions.remove(0).run();
					}
					postStateChanged(false);
				}
				return;
			}
			// A zero id from an engine that is not active, or while no user is set, changes
			// nothing.
			if (this.activeEngine != engine || IoUtils.getUserId() == 0L) {
				return;
			}
			// Otherwise the other engine is tried: for example, with WebView active as user 42 and
			// its c_user gone, an OBML c_user of 42 loops once more, makes OBML active and keeps
			// the id.
			switch (engine) {
				case OBML:
					userIdCookie = findWebViewUserId();
					engine = RenderEngine.Webview;
					break;
				case Webview:
					userIdCookie = findObmlUserId();
					engine = RenderEngine.OBML;
					break;
				default:
					engine = null;
					userIdCookie = null;
					break;
			}
		} while (IoUtils.parseUserId(userIdCookie) != 0L);
		// Neither engine has a user, so the id and the active engine are cleared.
		IoUtils.setUserId(0L);
		this.activeEngine = null;
		postStateChanged(false);
	}

	private static boolean isPushRegistered() {
		return AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).getBoolean("fb_push_reg", false);
	}

	final boolean canRegister() {
		// Registration needs a push token, the sync task, a reason to register and a known user.
		return (this.gcmToken == null || this.cookieSyncTask == null || !shouldRegister() || !hasUser()) ? false : true;
	}

	final void register() {
		if (canRegister() && startState(PushState.REGISTER)) {
			final SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
			// A token that was already sent skips the token request and goes straight to push
			// registration.
			if (preferences.getString("gcm_token", "").equals(this.gcmToken)) {
				registerPush();
				return;
			}
			String deviceId = IoUtils.getDeviceId();
			RequestQueue requestQueue = AppServices.getRequestQueue();
			GcmSubscribeRequest request = new GcmSubscribeRequest(deviceId, this.gcmToken);
			PushCallback pushCallback = new PushCallback() {
				@Override
				public final void onSuccess() {
					// The stored token time feeds the 48-hour age check in scheduleUpdate.
					preferences.edit().putString("gcm_token", gcmToken).putLong("gcm_token_time", System.currentTimeMillis()).apply();
					if (!abortIfInterrupted(PushState.REGISTER)) {
						registerPush();
					}
				}

				@Override
				public final void onSignedFailure(String str) {
					onFailure(str);
					AppServices.getSessionSettings().setEnabled(false);
				}

				@Override
				public final void onFailure(String str) {
					Log.e("FBNot", "Send GCM token to FB failed: " + str);
					finishState(PushState.REGISTER, true);
				}
			};
			requestQueue.add(request.withHandler(new PrefixedJsonResponseHandler(new RegistrationResponseHandler(pushCallback))));
		}
	}

	final CookieManager getActiveCookieManager() {
		// Only an active OBML engine yields a store; null, for WebView or for no user, makes
		// addCookieHeaders fall back to the WebView cookie store.
		CookieManager activeManager = null;
		if (this.activeEngine != null) {
			switch (this.activeEngine) {
				case OBML:
					activeManager = this.cookieManager;
					break;
				default:
					break;
			}
		}
		return activeManager;
	}

	final void registerPush() {
		// The conditions are checked again because the token request may finish after the user or
		// token has changed; in that case REGISTER ends without a failure.
		if (!canRegister()) {
			finishState(PushState.REGISTER, false);
			return;
		}
		String deviceId = IoUtils.getDeviceId();
		PushRegisterRequest registerRequest = new PushRegisterRequest(this, this.context, deviceId, this.gcmToken, getActiveCookieManager());
		SignedUrlCallback tokenListener = new SignedUrlCallback() {
			@Override
			public final void onSuccess(String str) {
				if (abortIfInterrupted(PushState.REGISTER)) {
					return;
				}
				// The first request returns a string. An empty string means registration is
				// complete; any other string is sent on in a PushSubscribeRequest, whose result
				// ends the operation.
				if (!canRegister()) {
					finishState(PushState.REGISTER, false);
				} else if (TextUtils.isEmpty(str)) {
					onRegistered();
				} else {
					PushSubscribeRequest subscribeRequest = new PushSubscribeRequest(PushNotificationManager.this, str, getActiveCookieManager());
					PushCallback pushCallback = new PushCallback() {
						@Override
						public final void onSuccess() {
							onRegistered();
						}

						@Override
						public final void onSignedFailure(String str) {
							onFailure(str);
						}

						@Override
						public final void onFailure(String str) {
							Log.e("FBNot", "Register FB push (signed) failed: " + str);
							finishState(PushState.REGISTER, true);
						}
					};
					AppServices.getRequestQueue().add(subscribeRequest.withCallback(pushCallback));
				}
			}

			@Override
			public final void onError(String errorMessage) {
				Log.e("FBNot", "Register FB push failed: " + errorMessage);
				finishState(PushState.REGISTER, true);
			}
		};
		AppServices.getRequestQueue().add(registerRequest.withListener(tokenListener));
	}

	final void onRegistered() {
		// The flag is stored only if registration still applies, but REGISTER always ends as a
		// success.
		if (canRegister()) {
			AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).edit().putBoolean("fb_push_reg", true).apply();
			// The toast is skipped when the auto-register popup was shown.
			if (!this.autoRegisterPopupShown && IoUtils.isSignedIn()) {
				Toast.makeText(this.context, this.context.getString(R.string.fb_notif_success), 0).show();
			}
		}
		finishState(PushState.REGISTER, false);
	}

	final void unregister() {
		// Unregistering needs the token, the sync task and a stored gcm_token, and like register
		// it is queued behind a running operation.
		if (this.gcmToken != null && this.cookieSyncTask != null && AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).getString("gcm_token", null) != null && startState(PushState.UNREGISTER)) {
			PushUnregisterRequest unregisterRequest = new PushUnregisterRequest(this, this.gcmToken, getActiveCookieManager());
			SignedUrlCallback tokenListener = new SignedUrlCallback() {
				@Override
				public final void onSuccess(String str) {
					if (abortIfInterrupted(PushState.UNREGISTER)) {
						return;
					}
					// As in registerPush, an empty string completes at once, and any other string
					// is followed by a PushSubscribeRequest.
					if (TextUtils.isEmpty(str)) {
						onUnregistered();
					} else {
						AppServices.getRequestQueue().add(new PushSubscribeRequest(PushNotificationManager.this, str, getActiveCookieManager()).withCallback(new PushCallback() {
							@Override
							public final void onSuccess() {
								onUnregistered();
							}

							@Override
							public final void onSignedFailure(String str) {
								onFailure(str);
							}

							@Override
							public final void onFailure(String str) {
								Log.e("FBNot", "Unregister FB push (signed) failed: " + str);
								finishState(PushState.UNREGISTER, true);
							}
						}));
					}
				}

				@Override
				public final void onError(String errorMessage) {
					Log.e("FBNot", "Unregister FB push failed: " + errorMessage);
					finishState(PushState.UNREGISTER, true);
				}
			};
			AppServices.getRequestQueue().add(unregisterRequest.withListener(tokenListener));
		}
	}

	final void onUnregistered() {
		// With fb_push_reg false, updateRegistration registers again the next time registration is
		// wanted.
		AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).edit().putBoolean("fb_push_reg", false).apply();
		finishState(PushState.UNREGISTER, false);
	}

	// Starts the state when idle, else queues it to run afterwards.
	private boolean startState(int newState) {
		// A request for the operation already running is ignored; for example, UNREGISTER
		// requested while REGISTER runs sets queuedState to UNREGISTER, which finishState then
		// starts.
		if (this.state == newState) {
			return false;
		}
		if (this.state != PushState.IDLE) {
			this.queuedState = newState;
			return false;
		}
		this.failedState = PushState.IDLE;
		this.state = newState;
		postStateChanged(false);
		return true;
	}

	private void finishState(int finishedState, boolean failed) {
		this.state = PushState.IDLE;
		// failedState records only failures; a failed REGISTER also shows one of two toast
		// messages, chosen by sign-in state.
		this.failedState = failed ? finishedState : PushState.IDLE;
		if (failed && finishedState == PushState.REGISTER) {
			int string = IoUtils.isSignedIn() ? 2131362194 : 2131362189;
			Toast.makeText(this.context, string, 0).show();
		}
		// The invalidation flag and the queue are cleared before the queued operation starts, so
		// startState sees IDLE and the new operation is not aborted at once.
		this.stateInvalidated = false;
		int next = this.queuedState;
		this.queuedState = PushState.IDLE;
		if (next == PushState.REGISTER) {
			register();
		} else if (next == PushState.UNREGISTER) {
			unregister();
		}
		postStateChanged(false);
	}

	public static String getAppHeader() {
		// The header value holds the app id in ai(...) and this device's id in dn(...).
		return "ai(YOUR_FACEBOOK_APP_ID);dn(" + IoUtils.getDeviceId() + ")";
	}

	/**
	 * Returns the same two values as getAppHeader, for callers in native code.
	 */
	@CalledByNative
	private static String[] getAppParams() {
		return new String[]{"YOUR_FACEBOOK_APP_ID", IoUtils.getDeviceId()};
	}

	public static boolean hasUser() {
		return IoUtils.getUserId() != 0;
	}

	public static boolean isSignedIn() {
		return IoUtils.isSignedIn();
	}

	public final void setEnabled(boolean enabled) {
		SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
		boolean changed = false;
		// enabled defaults to true; only a real change re-evaluates registration and posts an
		// event flagged as an enabled change.
		if (preferences.getBoolean("enabled", true) != enabled) {
			preferences.edit().putBoolean("enabled", enabled).apply();
			changed = true;
		}
		if (changed) {
			updateRegistration();
			postStateChanged(true);
		}
	}

	final void updateRegistration() {
		// Registers when registration is wanted and not yet recorded, and unregisters when it is
		// unwanted but still recorded.
		if (shouldRegister()) {
			if (!isPushRegistered()) {
				register();
			}
		} else if (isPushRegistered()) {
			unregister();
		}
	}

	private static boolean shouldRegister() {
		// Registration is wanted when the user is signed in or the notification bar is enabled.
		return IoUtils.isSignedIn() || FacebookNotificationBar.isEnabled();
	}

	public final boolean isIdle() {
		return this.state == PushState.IDLE;
	}

	private static void postStateChanged(boolean enabledChanged) {
		EventBus.post(new FacebookNotificationsEvent(enabledChanged));
	}

	private void maybeShowAutoRegisterPopup() {
		SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
		// All four are needed: the auto_register preference (true by default), an active session,
		// a ready browser and a signed-in user.
		boolean shouldShow = prefs.getBoolean("auto_register", true) && AppServices.getSessionSettings().active && this.browserReady && IoUtils.isSignedIn();
		if (shouldShow) {
			boolean popupShown;
			Tab currentTab = AppServices.getSettings().currentTab;
			if (currentTab == null) {
				popupShown = false;
			} else if (!StringUtils.isNotEmpty(currentTab.getUniqueId())) {
				popupShown = false;
			} else if (!Metrics.isFlagEnabled(524288)) {
				popupShown = false;
			} else {
				boolean sharedLink = DiscoverCategoriesSetting.getInstance().getSettings().hasFlag(16);
				// With settings flag 16 set, the notification bar's default_enabled is forced to
				// true, and any resulting change to its enabled state is applied.
				if (sharedLink) {
					FacebookNotificationBar notifications = AppServices.getFacebookNotificationBar();
					boolean wasEnabled = FacebookNotificationBar.isEnabled();
					FacebookNotificationBar.getPreferences().edit().putBoolean("default_enabled", true).apply();
					if (FacebookNotificationBar.isEnabled() != wasEnabled) {
						notifications.applyEnabledState(!wasEnabled);
					}
				}
				ShowStateListener callback;
				// A waiting pendingPopup is taken over here: the new popup's callback resolves its
				// dialog, and the posted PendingPopupRunnable is cancelled so it cannot resolve
				// the dialog with OK first.
				if (this.pendingPopup != null) {
					final LoadRequest request = this.pendingPopup;
					this.pendingPopup = null;
					callback = new ShowStateListener() {
						@Override
						public final void onStateChanged(boolean enabled) {
							request.dialog.setResult(enabled ? Result.POSITIVE : Result.NEGATIVE);
						}

						@Override
						public final void onDone() {
							request.dialog.setResult(Result.OK);
						}
					};
					if (this.pendingRunnable != null) {
						UiThread.removeCallbacks(this.pendingRunnable);
						this.pendingRunnable = null;
					}
				} else {
					callback = null;
				}
				boolean isConnected = IoUtils.isConnected(this.context);
				currentTab.getController().getPopupManager().show(FacebookPopup.create(sharedLink, callback, isConnected));
				popupShown = true;
			}
			if (popupShown) {
				// Clearing auto_register keeps later calls from showing the popup again.
				this.autoRegisterPopupShown = true;
				prefs.edit().putBoolean("auto_register", false).apply();
			}
		}
	}

	public static boolean hasRegistrationState() {
		// True once fb_push_reg has been written, whether as true or false.
		return AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).contains("fb_push_reg");
	}

	final void scheduleUpdate() {
		SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS);
		long now = System.currentTimeMillis();
		long lastMessageTime = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).getLong("last_message_time", 0);
		// For example, a last message 13 hours ago, a session 3 days old and a token sent 50 hours
		// ago pass all the tests; a last_message_time of 0 counts as expired.
		boolean dataExpired = now - lastMessageTime >= TimeUnit.HOURS.toMillis(12);
		boolean looksOld = AppServices.getSessionSettings().getSessionAge() >= TimeUnit.HOURS.toMillis(48) && now - prefs.getLong("gcm_token_time", 0) >= TimeUnit.HOURS.toMillis(48);
		boolean loggedIn = hasUser();
		if (dataExpired && looksOld && loggedIn) {
			if (shouldRegister()) {
				// Dropping the stored token makes register send the token again before push
				// registration.
				prefs.edit().remove("gcm_token").remove("gcm_token_time").apply();
				register();
			} else {
				unregister();
			}
		}

		// The next check is set one day ahead whatever happened above: message 3 is posted after
		// 86400000 ms.
		long nextUpdate = now + TimeUnit.DAYS.toMillis(1);
		prefs.edit().putLong("next_update", nextUpdate).apply();
		this.handler.sendEmptyMessageDelayed(3, nextUpdate - now);
	}

	void addCookieHeaders(HttpRequestBuilder request, String url, CookieManager manager) {
		if (manager != null) {
			Map<String, List<String>> headers = new HashMap<>();
			try {
				// The java.net store returns a map from header name to values; a malformed URL
				// leaves the map empty and an IOException is logged, so no cookie header is added
				// in either case.
				headers = manager.get(new URI(url), headers);
			} catch (URISyntaxException e) {
				// a malformed URL gets no cookies
			} catch (IOException e) {
				Log.e("FBNot", "IOException from cookie manager", e);
			}
			for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
				// Only headers with exactly one value are copied.
				if (entry.getValue().size() == 1) {
					request.addHeader(entry.getKey(), entry.getValue().get(0));
				}
			}
		} else if (this.webViewReady) {
			String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
			if (!TextUtils.isEmpty(cookie)) {
				request.addHeader("cookie", cookie);
			}
		}
	}
}
