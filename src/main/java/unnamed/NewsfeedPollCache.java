/*
 * Persists the most recent polled push notifications in a file named newsfeed_polled under
 * filesDir, created lazily with CACHE_SIZE as its limit. Reads and writes lock the lazy holder so
 * they do not interleave.
 */
package unnamed;

import android.content.Context;

import java.util.List;

final class NewsfeedPollCache extends NotificationQueueStore {

    private static final int CACHE_SIZE = 20;

    private final LazyValue<NotificationFile> pollCache = new LazyValue<NotificationFile>() {
        @Override
        protected NotificationFile create() {
            return new NotificationFile(filesDir + "newsfeed_polled", CACHE_SIZE);
        }
    };

    NewsfeedPollCache(Context context, PushNotificationFactory factory) {
        super(context, factory);
    }

    final List<PushNotificationBase> getPolledItems() {
        synchronized (pollCache) {
            return pollCache.get().read(context, factory);
        }
    }

    final void savePolledItems(List<PushNotificationBase> items) {
        // Drops items from the front until 20 remain, and posts a REMOVE event to the main thread
        // for each dropped item; for example, 23 items lose the first 3. The list passed in must
        // be mutable.
        while (items.size() > CACHE_SIZE) {
            PushNotificationBase notification = items.remove(0);
            EventBus.postToMainThread(new RequestConfigBuilder(Token.REMOVE, notification)
                    .setCacheMode(Bound.NONE).setEnabled(false).params);
        }
        synchronized (pollCache) {
            pollCache.get().write(items);
        }
    }

}
