/*
 * Holds one process-wide manager for a messaging client, which is created lazily under a lock,
 * plus static helpers backed by preferences. getUserId hands out a random UUID on the first call
 * and the stored one afterward. isServerEnabled defaults to true until setServerEnabled stores a
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class AppboyManager {
    private static final AppboyManager instance;
    /**
     * Static, so the read-then-write of user_id in getUserId is serialized, and two first callers
     * still get the same UUID.
     */
    private static final Object userIdLock = new Object();

    public zq client;
    public ClientInitTask initTask;
    public final Context context;
    /**
     * Guards client and initTask; ClientInitTask takes it too when it stores the client.
     */
    public final Object lock;
    public final Executor executor;

    static {
        instance = new AppboyManager();
    }

    private AppboyManager() {
        lock = new Object();
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
        context = AppContext.getContext();
    }

    public static AppboyManager getInstance() {
        return instance;
    }

    public static void setServerEnabled(boolean wifiNotifs, boolean enabled) {
        // Writes only when wifiNotifs is true and the value differs; with wifiNotifs false the
        // call does nothing.
        if (wifiNotifs && isServerEnabled() != enabled) {
            AppContext.getPreferences(PreferenceCategory.APPBOY).edit().putBoolean("server.enabled", enabled).apply();
        }
    }

    public static String getUserId() {
        SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.APPBOY);
        synchronized (userIdLock) {
            String userId = preferences.getString("user_id", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                preferences.edit().putString("user_id", userId).apply();
            }
            return userId;
        }
    }

    public static boolean isServerEnabled() {
        return AppContext.getPreferences(PreferenceCategory.APPBOY).getBoolean("server.enabled", true);
    }

    final zq createClient() {
        zq.a(new zt());
        return zq.a(this.context);
    }

    public final zq getClient() {
        // The check and the creation happen under one lock, so concurrent callers share a single
        // client.
        synchronized (lock) {
            zq result;
            if (client != null) {
                result = client;
            } else {
                client = createClient();
                result = client;
            }
            return result;
        }
    }
}
