package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Hands an invalidation message that arrived by push to the sync task, on the main thread; the
 * task passes its invalidations on to sync.
 */
final class InvalidationHandler {
    private InvalidationHandler() {
    }

    static void handle(Context context, String message) {
        if (message == null) {
            return;
        }
        MainThread.post(() -> {
            SyncTask task = AppServices.getSyncManager().syncTask;
            if (task.pendingTokens == null) {
                task.pendingTokens = new ArrayList<>();
            }
            task.pendingTokens.add(message);
            task.hasPendingTokens = true;
            task.schedule();
        });
    }
}
