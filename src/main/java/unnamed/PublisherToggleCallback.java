/*
 * Applies the result of a subscribe or unsubscribe request to the manager's state and passes it on
 * to the caller. The caller is told first; on success the publisher list and timestamps are then
 * updated and publisher listeners get a copy of the new list.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

final class PublisherToggleCallback implements ResultCallback {
    final PublisherManager manager;
    private final Publisher publisher;
    private final ResultCallback<Boolean> callback;
    private final boolean subscribe;

    PublisherToggleCallback(PublisherManager manager, Publisher publisher, ResultCallback callback, boolean subscribe) {
        this.manager = manager; this.publisher = publisher; this.callback = callback; this.subscribe = subscribe;
    }

    @Override
    public final void onResult(Object obj) {
        Boolean success = (Boolean) obj;

        callback.onResult(success);

        if (success) {
            if (subscribe) {
                // New subscriptions go to the front of the list as a copy.
                manager.publishers.add(0, Publisher.copy(publisher, false));

                // A -1 timestamp marks the publisher as unvisited, so `isOutdated` reports it for
                // any lastUpdateTime of 0 or more.
                manager.setTimestamp(publisher.id, -1);

                manager.dispatchRefresh();
            } else {
                // On unsubscribe the timestamp entry is removed and saved at once, so preferences
                // hold no stale id.
                manager.publishers.remove(publisher);

                manager.timestamps.remove(publisher.id);
                NewsFeedPrefs.saveLastVisitTimestamps(manager.timestamps);
            }

            // Listeners receive a separate set rather than the manager's live list.
            Set<Publisher> publishersCopy = new LinkedHashSet<>(manager.publishers);

            for (PublisherListener listener : manager.publisherListeners) {
                listener.onPublishersChanged(publishersCopy);
            }
        }
    }
}
