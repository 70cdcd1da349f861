/*
 * Keeps the push registration token for a fixed set of sender ids and notifies TokenListener
 * objects when it changes. The constructor restores a stored token only while the stored sender
 * set and version key still match. ensureRegistered then moves state from IDLE either to
 * REGISTERING, where TokenRetryRunnable and TokenRegisterTask fetch a token and end in setToken,
 * or to UNREGISTERING, where the instance id is deleted before registration starts again. setToken
 * persists the result, notifies listeners and arms a refresh timer whose interval comes from
 * server settings. Only instanceId is guarded by lock, because a background task reads it;
 * listeners and state are used without locking.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class PushTokenManager {
    /**
     * Age beyond which expireTokenIfOld discards the token when not forced: eight hours is
     * 28,800,000 ms.
     */
    private static final long MAX_TOKEN_AGE = TimeUnit.HOURS.toMillis(8);

    public FirebaseInstanceId instanceId;
    private final List<TokenListener> listeners = new ArrayList<>();
    private final Context context;
    public final Object lock = new Object();
    private final Handler handler;
    /**
     * Zero until server settings arrive; while it is zero or less, no refresh is scheduled.
     */
    long refreshIntervalSeconds;
    /**
     * Holds the previous token, which listeners receive as previousToken after a change; at
     * startup it holds a stored token that has not been confirmed yet.
     */
    private String savedToken;
    public boolean started;
    public boolean pushDisabled = true;
    private boolean registered;
    /**
     * Set when the sender set changed or a token expired, so the next ensureRegistered deletes the
     * instance id before registering.
     */
    boolean pendingRefresh;
    public boolean reportEnabled = true;
    private final String versionKey;
    int state = TokenState.IDLE;
    final Set<String> senderIds;
    private long tokenTime;
    public String token;

    public PushTokenManager(Context context) {
        MainThread.prepare();
        this.context = context;
        this.senderIds = new HashSet<>();
        this.senderIds.add("YOUR_GCM_SENDER_ID_1");
        this.senderIds.add("YOUR_GCM_SENDER_ID_2");
        if (AppboyManager.isServerEnabled()) {
            this.senderIds.add("YOUR_GCM_SENDER_ID_3");
        }
        // The Handler uses the constructing thread's Looper. Message 1 calls scheduleRefresh
        // again, which rechecks every condition before registering or waiting.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        PushTokenManager.this.scheduleRefresh();
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.versionKey = DeviceEnv.getOwnPackageInfo(this.context).versionCode + "|" + Build.FINGERPRINT;
        SharedPreferences pref = AppContext.getPreferences(PreferenceCategory.GCM_HANDLER);
        this.savedToken = pref.getString("token", null);
        Set<String> set = this.senderIds;
        Set<String> set2 = CommonUtils.getStringSet(pref, "session_ids");
        // Null-safe comparison of the current and stored sender sets. If they match but the
        // version key differs, the stored token stays in savedToken and token stays null, so
        // registration runs and listeners later see the stored token as previous. If they differ,
        // pendingRefresh forces the old instance id to be deleted first.
        if (set == set2 ? true : set == null ? false : set.equals(set2)) {
            if (this.versionKey.equals(pref.getString("version", null))) {
                this.token = this.savedToken;
                this.savedToken = null;
                this.tokenTime = pref.getLong("time", 0);
            }
        } else if (this.savedToken != null) {
            this.pendingRefresh = true;
        }
        ServerSettings.getInstance().addListener(new ServerSettings.Listener() {
            @Override
            public final void onSettingsChanged() {
                long cycleDays = ServerSettings.getInstance().getSettings().pushTokenRefreshDays;
                // A setting of 30 days gives 86,400 × 30 = 2,592,000 seconds; scheduleRefresh runs
                // only when the value actually changes.
                long interval = TimeUnit.DAYS.toSeconds(1) * cycleDays;
                MainThread.prepare();
                if (PushTokenManager.this.refreshIntervalSeconds != interval) {
                    PushTokenManager.this.refreshIntervalSeconds = interval;
                    PushTokenManager.this.scheduleRefresh();
                }
            }
        });
    }

    private SharedPreferences.Editor putSession(SharedPreferences.Editor editor) {
        // Writes the sender set, token time and version key but not the token itself; callers add
        // the token when it changed.
        return CommonUtils.putStringSet(editor, "session_ids", this.senderIds).putLong("time", this.tokenTime).putString("version", this.versionKey);
    }

    void setToken(String newToken) {
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.GCM_HANDLER);
        this.tokenTime = System.currentTimeMillis();
        boolean needsNotify = false;
        // Same-token case: newToken equals the current token, or there is no current token and it
        // equals the saved one. Then the saved token is promoted and only the session data is
        // rewritten; tokenTime was just reset, so the refresh timer restarts.
        if (newToken != null && ((this.token != null && newToken.equals(this.token)) || (this.token == null && newToken.equals(this.savedToken)))) {
            if (this.token == null) {
                this.token = this.savedToken;
                this.savedToken = null;
            }
            putSession(prefs.edit()).apply();
        } else {
            // Otherwise the old token becomes the previous one. For token A and new token B,
            // listeners get (B, A); for a null new token, all preferences are cleared and
            // listeners get (null, A).
            if (this.token != null) {
                this.savedToken = this.token;
            }
            this.token = newToken;
            if (this.token != null) {
                putSession(prefs.edit()).putString("token", newToken).apply();
            } else {
                prefs.edit().clear().apply();
            }
            if (this.savedToken != null) {
                needsNotify = true;
            }
        }
        notifyListeners(needsNotify);
    }

    void updateEnabled(boolean enabled) {
        if (!enabled) {
            // Dropping instanceId under lock makes a running TokenRegisterTask see null and finish
            // without a token.
            synchronized (this.lock) {
                this.instanceId = null;
            }
        }
        this.reportEnabled = enabled;
        EventBus.post(new NetworkStateEvent(enabled, (byte) 0));
    }

    private void startRetryLoop() {
        new TokenRetryRunnable(this).run();
    }

    private void notifyListeners(boolean clearSaved) {
        // Listeners hear the first result even without a change, and after that only when a
        // previous token exists. The array copy lets a listener add or remove listeners during the
        // callback without breaking the loop.
        if (!this.registered || clearSaved) {
            this.registered = true;
            TokenListener[] listenersSnapshot = this.listeners.toArray(new TokenListener[this.listeners.size()]);
            for (TokenListener l : listenersSnapshot) {
                l.onTokenChanged(this.token, this.savedToken);
            }
        }
        scheduleRefresh();
    }

    final void scheduleRefresh() {
        if (this.token != null && this.refreshIntervalSeconds > 0 && this.state == TokenState.IDLE) {
            // Time left until the token reaches refreshIntervalSeconds in age. With an interval of
            // 86,400 s and a token fetched 90,000,000 ms ago, delay is -3,600,000, so registration
            // starts at once.
            long delay = (this.tokenTime + (this.refreshIntervalSeconds * 1000)) - System.currentTimeMillis();
            if (delay <= 0) {
                this.state = TokenState.REGISTERING;
                startRetryLoop();
                return;
            }
            this.handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    final FirebaseInstanceId getInstanceId() {
        FirebaseInstanceId bjx;
        synchronized (this.lock) {
            bjx = this.instanceId;
        }
        return bjx;
    }

    public final void ensureRegistered() {
        // Nothing happens without listeners, before started is set, while push is disabled, or
        // while a register or unregister step is running.
        if (!this.listeners.isEmpty() && this.started && !this.pushDisabled && this.state == TokenState.IDLE) {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
            // Only status 0 counts as ready; any other status disables push and clears the token
            // below.
            boolean serviceReady = status == 0;
            if (!serviceReady) {
                GooglePlayServicesUtil.isUserRecoverableError(status);
            }
            if (serviceReady) {
                synchronized (this.lock) {
                    if (this.instanceId == null) {
                        this.instanceId = FirebaseInstanceId.getInstance();
                    }
                }
                // The delete step runs only when pendingRefresh is set and a previous token
                // exists. Otherwise a missing token starts registration, and an existing one is
                // reported to listeners.
                if (!this.pendingRefresh || this.savedToken == null) {
                    if (this.state == TokenState.IDLE) {
                        if (this.token == null) {
                            this.state = TokenState.REGISTERING;
                            startRetryLoop();
                            return;
                        }
                        notifyListeners(false);
                        updateEnabled(true);
                    }
                } else if (this.state == TokenState.IDLE) {
                    this.state = TokenState.UNREGISTERING;
                    new AsyncTask() {
                        @Override
                        protected final Object doInBackground(Object[] discarded) {
                            try {
                                FirebaseInstanceId instanceId = PushTokenManager.this.getInstanceId();
                                if (instanceId != null) {
                                    instanceId.deleteInstanceId();
                                }
                                return null;
                            } catch (IOException e) {
                                return null;
                            }
                        }

                        @Override
                        protected final void onPostExecute(Object result) {
                            PushTokenManager.this.state = TokenState.IDLE;
                            PushTokenManager.this.pendingRefresh = false;
                            // With pendingRefresh cleared and state IDLE again, this call goes on
                            // to register, since both paths that set pendingRefresh leave token
                            // null.
                            PushTokenManager.this.ensureRegistered();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } else {
                updateEnabled(false);
                setToken(null);
            }
        }
    }

    public final void addListener(TokenListener listener) {
        MainThread.prepare();
        this.listeners.add(listener);
        // A listener added after the first result gets the current pair at once; before that, it
        // triggers ensureRegistered and waits for notifyListeners.
        if (this.registered) {
            listener.onTokenChanged(this.token, this.savedToken);
        } else {
            ensureRegistered();
        }
    }

    public final boolean expireTokenIfOld(boolean force) {
        if (this.token == null || this.state != TokenState.IDLE || (!force && getTokenAge() <= MAX_TOKEN_AGE)) {
            return false;
        }
        // The token becomes the previous one, and pendingRefresh makes ensureRegistered delete the
        // instance id and register again; true is returned even if ensureRegistered's
        // preconditions keep it from starting.
        this.savedToken = this.token;
        this.token = null;
        this.pendingRefresh = true;
        ensureRegistered();
        return true;
    }

    public final long getTokenAge() {
        return this.token == null ? -1 : System.currentTimeMillis() - this.tokenTime;
    }

    public final void removeListener(TokenListener listener) {
        MainThread.prepare();
        this.listeners.remove(listener);
    }
}
