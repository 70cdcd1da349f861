/*
 * Runs after every post attempt, even a failed one. It marks the notification visible, tells the
 * listener, and clears busy before any repost so postNotification does not return early. If a
 * refresh arrived meanwhile, it posts again with the current items.
 */
package unnamed;

import android.content.Context;

final class NotificationCallback implements ResultCallback<Void> {
    private final FavoriteBarManager manager;
    private final Context context;

    @Override // unnamed.ResultCallback
    public final void onResult(Void ignored) {
        manager.notificationVisible = true;
        if (manager.listener != null) {
            manager.listener.onChanged();
        }
        manager.busy = false;
        if (manager.pendingRefresh) {
            manager.pendingRefresh = false;
            manager.postNotification(context);
        }
    }

    NotificationCallback(FavoriteBarManager barManager, Context context2) {
        manager = barManager;
        context = context2;
    }
}
