/*
 * Keeps the user's followed publishers in memory and reloads them from the network whenever the
 * user endpoint changes. Only one load runs at a time; callers arriving during a load are queued
 * and answered when it finishes, and `loading` is reset at that point. Each successful load prunes
 * per-publisher last-visit timestamps, saves them, and signals refresh listeners for publishers
 * updated since the last visit. Subscription changes go through `updateSubscription` and
 * `PublisherToggleCallback`, which edit `publishers` and the timestamps directly and notify
 * publisher listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PublisherManager {
    /**
     * True while a network load is in flight; set in `loadPublishers` and cleared only in
     * `dispatchPublishersResult`.
     */
    public boolean loading;
    public List<Publisher> publishers;
    public ListenerList<PublisherListener> publisherListeners = new ListenerList<>();
    public ListenerList<NewsEntryListener> contentListeners = new ListenerList<>();
    public ListenerList<Callback> refreshListeners = new ListenerList<>();
    /**
     * Callers that asked for a load while one was already running; answered and emptied when that
     * load completes.
     */
    ListenerList<PublisherSetCallback> pendingCallbacks = new ListenerList<>();
    private final NewsFeedPrefs storage;
    /**
     * Last-visit time per publisher id, loaded from preferences at construction and written back
     * after every change.
     */
    final Map<String, Long> timestamps;
    public final RequestContext requestContext;
    public CachedValue<UserEndpoint> endpointValue;

    public PublisherManager(NewsFeedPrefs storage, UserLoader userLoader, RequestContext requestContext) {
        this.storage = storage;
        this.timestamps = NewsFeedPrefs.getLastVisitTimestamps();
        this.requestContext = requestContext;
        this.endpointValue = new CachedValue<>(userLoader, true);

        // Every endpoint change starts a fresh network load with no caller waiting on it.
        endpointValue.addObserver(new ValueObserver() {
            @Override
            public void onChanged() {
                loadPublishers(null, false);
            }
        });
    }

    public final void loadPublishers(final PublisherSetCallback callback, boolean cacheOnly) {
        // The cache-only path answers from the in-memory list without touching the network and
        // needs a non-null callback.
        if (cacheOnly) {
            if (publishers != null) {
                callback.onSuccess(new LinkedHashSet<>(publishers));
            } else {
                callback.onError();
            }
        } else {
            // The endpoint is captured so the completion handlers can tell whether it changed
            // while the request was running.
            final UserEndpoint endpoint = endpointValue.value;
            if (endpoint == null) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }

            // A second caller during a load does not start another request; a null callback is
            // simply dropped.
            if (loading) {
                if (callback != null) {
                    pendingCallbacks.add(callback);
                }
                return;
            }

            loading = true;
            RequestOptions opts2 = new RequestOptions(requestContext);
            FollowedVideoFeedRequest request = new FollowedVideoFeedRequest(opts2, endpoint);

            request.load(new PublisherSetCallback() {
                @Override
                public void onSuccess(Set<Publisher> publisherSet) {
                    publishers = new ArrayList<>(publisherSet);
                    {
                        boolean changed = false;
                        // Removes timestamps whose publisher is no longer followed. For example,
                        // with stored {a:100, b:50} and a loaded set holding only a with
                        // lastUpdateTime 200, a triggers a refresh and b is removed and saved.
                        for (Iterator<Map.Entry<String, Long>> it = timestamps.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry<String, Long> entry = it.next();

                            boolean foundMatchingSubscription = false;
                            for (Publisher publisher : publisherSet) {
                                if (!publisher.id.equals(entry.getKey())) {
                                    continue;
                                }

                                Long lastTimestamp = entry.getValue();
                                // Only positive timestamps count here, so the -1 stored at
                                // subscribe time never fires a refresh from this loop. A refresh
                                // fires once per matching outdated publisher.
                                if (lastTimestamp != null && 0 < lastTimestamp) {
                                    if (lastTimestamp < publisher.lastUpdateTime) {
                                        dispatchRefresh();
                                    }
                                }
                                foundMatchingSubscription = true;
                                break;
                            }

                            if (!foundMatchingSubscription) {
                                it.remove();
                                changed = true;
                            }
                        }

                        if (changed) {
                            NewsFeedPrefs.saveLastVisitTimestamps(timestamps);
                        }
                    }

                    // Callers and listeners get a read-only view of the loaded set, while
                    // `publishers` holds its own mutable copy.
                    Set<Publisher> resultSet = Collections.unmodifiableSet(publisherSet);

                    if (callback != null) {
                        callback.onSuccess(resultSet);
                    }

                    // Pending callers are answered after the direct caller. This call also clears
                    // `loading`, which must happen before the endpoint check below so that the
                    // reload is not rejected.
                    dispatchPublishersResult(publisherSet);
                    for (PublisherListener listener : publisherListeners) {
                        listener.onPublishersChanged(resultSet);
                    }

                    // If the endpoint changed during the request, the result belongs to the old
                    // user, so a new load is started.
                    if (endpointValue.value != endpoint) {
                        loadPublishers(null, false);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        // On failure, a caller gets the previously loaded list through the
                        // cache-only path when one exists.
                        if (publishers != null) {
                            loadPublishers(callback, true);
                        } else {
                            callback.onError();
                        }
                    }

                    // Null is passed on as failure, so pending callers also fall back to the old
                    // list, or get an error when none was ever loaded.
                    Set<Publisher> resultSet = (publishers != null) ? new LinkedHashSet<>(publishers) : null;

                    dispatchPublishersResult(resultSet);

                    if (endpointValue.value != endpoint) {
                        loadPublishers(null, false);
                    }
                }
            });
        }
    }

    /**
     * Answers every queued caller with the same outcome, then allows new loads and empties the
     * queue.
     */
    private void dispatchPublishersResult(Set<Publisher> publishers) {
        boolean success = (publishers != null);

        for (PublisherSetCallback cb : pendingCallbacks) {
            if (success) {
                cb.onSuccess(publishers);
            } else {
                cb.onError();
            }
        }
        loading = false;

        pendingCallbacks.clear();
    }

    final void dispatchRefresh() {
        // The prompt flag is saved before listeners are notified, so they see it set.
        NewsFeedPrefs.setPromptFollowingVideos(true);
        for (Callback listener : refreshListeners) {
            listener.onComplete();
        }
    }

    /**
     * Without an endpoint it reports false and sends nothing; otherwise the result and all local
     * bookkeeping are handled by `PublisherToggleCallback`.
     */
    public final void updateSubscription(final Publisher publisher, final ResultCallback<Boolean> callback, boolean subscribe) {
        final UserEndpoint endpoint = endpointValue.value;
        if (endpoint == null) {
            callback.onResult(false);
            return;
        }

        RequestOptions opts = new RequestOptions(requestContext);
        PublisherSubscriptionRequest request = new PublisherSubscriptionRequest(opts, endpoint);

        PublisherToggleCallback toggleCallback = new PublisherToggleCallback(this, publisher, callback, subscribe);
        // Subscribing sends a PUT for the publisher id and unsubscribing sends a DELETE.
        if (subscribe) {
            request.send(publisher.id, AuthToken.PUT, toggleCallback);
        } else {
            request.send(publisher.id, AuthToken.DELETE, toggleCallback);
        }
    }

    public final boolean containsPublisher(String publisherId) {
        Publisher publisher = null;

        // Linear scan by id; it returns false until a load has filled `publishers`.
        if (publishers != null) {
            for (Publisher publisher2 : this.publishers) {
                if (!publisher2.id.equals(publisherId)) {
                    continue;
                }

                publisher = publisher2;
            }
        }

        return (publisher != null);
    }

    public final boolean isOutdated(Publisher publisher) {
        // False when no timestamp is stored. The -1 written on subscribe makes a publisher
        // outdated for any lastUpdateTime of 0 or more.
        Long lastTimestamp = timestamps.get(publisher.id);
        return (lastTimestamp != null) && (lastTimestamp < publisher.lastUpdateTime);
    }

    public final void setTimestamp(String publisherId, long timestamp) {
        // Each call writes the whole map back to preferences.
        timestamps.put(publisherId, timestamp);
        NewsFeedPrefs.saveLastVisitTimestamps(timestamps);
    }
}
