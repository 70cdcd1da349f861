package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The account login observers that sync waits on while native sync is not ready: SyncTask
 * registers SyncManager's after each such run, flushPending drops them all.
 */
final class SyncObserverRegistry {
    static final List<OAuthCallback> observers = new ArrayList<>();

    static void register(Context context, OAuthCallback observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    static void clear() {
        observers.clear();
    }
}
