/*
 * Keeps the user's followed publishers in memory, together with per-publisher timestamps persisted
 * through NewsFeedPrefs, and fans out load results to callbacks and listeners. fetchPublishers
 * loads the list from the server once a host config is available. Callers that arrive during a
 * load are queued in pendingCallbacks and answered together when it ends. The loader observer
 * starts a fresh load whenever the config changes, and each finished load starts another if the
 * config changed meanwhile. updatePublisher sends follow or unfollow requests, and PublisherUpdate
 * applies their results to the same list and timestamp map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PublisherStore {
    private final NewsFeedPrefs deviceInfo;
    public ListenerList<ArticleListener> changeListeners = new ListenerList<>();
    public ListenerList<PublisherInfoCallback> dataListeners = new ListenerList<>();
    /**
     * Maps publisher id to timestamp, loaded from NewsFeedPrefs and saved back to it;
     * PublisherUpdate stores -1 for a publisher it has just followed.
     */
    final Map<String, Long> expiryTimes;
    /**
     * True while a server load is in flight; it is cleared only in finishPendingCallbacks.
     */
    public boolean loading;
    public CachedValue<HostConfig> loader;
    ListenerList<PublishersCallback> pendingCallbacks = new ListenerList<>();
    /**
     * Null until the first successful load, and fetchPublishers in cached mode fails while it is
     * null.
     */
    public List<PublisherInfo> publishers;
    public final NewsFeedClient session;
    public ListenerList<VoidCallback> refreshListeners = new ListenerList<>();

    public PublisherStore(NewsFeedPrefs deviceInfo2, SessionSource sessionSource,
                          NewsFeedClient session2) {
        this.deviceInfo = deviceInfo2;
        this.expiryTimes = NewsFeedPrefs.getLastVisitTimestamps();
        this.session = session2;
        this.loader = new CachedValue<>(sessionSource, true);
        // Each change of the host config starts a background load with no callback.
        this.loader.addObserver(new ValueObserver() {
            @Override
            public final void onChanged() {
                PublisherStore.this.fetchPublishers(null, false);
            }
        });
    }

    void notifyChangeListeners(Set<PublisherInfo> changedPublishers) {
        for (ArticleListener changeListener : this.changeListeners) {
            changeListener.onArticlesChanged(changedPublishers);
        }
    }

    /** Drops stored times of publishers that are gone and reports publishers with newer content. */
    private void pruneExpiryTimes(Set<PublisherInfo> newPublishers) {
        // Iterator.remove is used so entries can be dropped while walking the map.
        Iterator<Map.Entry<String, Long>> iterator = this.expiryTimes.entrySet().iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            Map.Entry<String, Long> expiryEntry = iterator.next();
            boolean found = false;
            for (PublisherInfo publisher : newPublishers) {
                if (!publisher.id.equals(expiryEntry.getKey())) {
                    continue;
                }
                Long lastLoadTime = expiryEntry.getValue();
                // For example, a stored 100 with lastUpdated 200 notifies refresh listeners, while
                // a stored -1 or 0 never does. Listeners run once per matching publisher, so two
                // newer publishers notify twice.
                if (lastLoadTime != null && 0L < lastLoadTime && lastLoadTime < publisher.lastUpdated) {
                    notifyRefreshListeners();
                }
                found = true;
                break;
            }
            // For example, stored {a:100, b:50} with only a in the new set removes b and saves the
            // map once at the end.
            if (!found) {
                iterator.remove();
                changed = true;
            }
        }
        // Prefs are written only when an entry was removed.
        if (changed) {
            NewsFeedPrefs.saveLastVisitTimestamps(this.expiryTimes);
        }
    }

    /**
     * A null result fails every queued callback; otherwise each of them receives the same set.
     */
    private void finishPendingCallbacks(Set<PublisherInfo> result) {
        boolean success = result != null;
        for (PublishersCallback pendingCallback : this.pendingCallbacks) {
            if (success) {
                pendingCallback.onPublishersLoaded(result);
                continue;
            }
            pendingCallback.onPublishersFailed();
        }
        this.loading = false;
        this.pendingCallbacks.clear();
    }

    final void notifyRefreshListeners() {
        // The prompt flag is set before the listeners run, so they already see it.
        NewsFeedPrefs.setPromptFollowingVideos(true);
        for (VoidCallback callback : this.refreshListeners) {
            callback.run();
        }
    }

    public final void updatePublisher(PublisherInfo publisher, ResultCallback<Boolean> callback,
                                      boolean favorite) {
        // Without a host config no request is sent and the callback gets false at once.
        HostConfig config = this.loader.value;
        if (config == null) {
            callback.onResult(false);
            return;
        }
        VideoFollowRequester request = new VideoFollowRequester(new TransportDelegate(session, (byte) 0), config);
        PublisherUpdate update = new PublisherUpdate(this, publisher, callback, favorite, (byte) 0);
        // Following sends PUT and unfollowing sends DELETE for the publisher id; on success
        // PublisherUpdate updates the list.
        if (favorite) {
            request.followVideo(publisher.id, AuthToken.PUT, update);
        } else {
            request.followVideo(publisher.id, AuthToken.DELETE, update);
        }
    }

    public final void fetchPublishers(final PublishersCallback callback, boolean returnCachedData) {
        // Cached mode never touches the network. It reports a copy of the current list, or failure
        // while no list has been loaded, and the callback must be non-null on this path.
        if (returnCachedData) {
            if (this.publishers != null) {
                callback.onPublishersLoaded(new LinkedHashSet(this.publishers));
            } else {
                callback.onPublishersFailed();
            }
            return;
        }
        // A null callback is allowed on this path and is used for background loads.
        HostConfig config = this.loader.value;
        if (config == null) {
            if (callback != null) {
                callback.onPublishersFailed();
            }
        } else if (this.loading) {
            if (callback != null) {
                this.pendingCallbacks.add(callback);
            }
        } else {
            this.loading = true;
            FollowedVideosUrlBuilder request = new FollowedVideosUrlBuilder(new TransportDelegate(session, (byte) 0), config);
            PublishersCallback loadCallback = new PublishersCallback() {
                @Override
                public final void onPublishersFailed() {
                    if (callback != null) {
                        // On failure a caller still gets the previously loaded list, if there is
                        // one, through the cached path.
                        if (publishers != null) {
                            PublisherStore.this.fetchPublishers(callback, true);
                        } else {
                            callback.onPublishersFailed();
                        }
                    }
                    // Queued callbacks get the same fallback: the old list as a new set, or
                    // failure when none exists.
                    finishPendingCallbacks(publishers != null ? new LinkedHashSet<>(publishers) : null);
                    // Compares by identity with the config this load used. finishPendingCallbacks
                    // has already cleared loading, so this follow-up call starts a real load
                    // instead of being dropped.
                    if (loader.value != config) {
                        fetchPublishers(null, false);
                    }
                }

                @Override
                public final void onPublishersLoaded(Set<PublisherInfo> newPublishers) {
                    // Copying into a list lets PublisherUpdate add and remove entries later
                    // without touching the loaded set.
                    publishers = new ArrayList<>(newPublishers);
                    pruneExpiryTimes(newPublishers);
                    // The direct callback and the change listeners get a read-only view, while
                    // queued callbacks get the underlying set.
                    Set<PublisherInfo> unmodifiablePublishers = Collections.unmodifiableSet(newPublishers);
                    if (callback != null) {
                        callback.onPublishersLoaded(unmodifiablePublishers);
                    }
                    finishPendingCallbacks(newPublishers);
                    notifyChangeListeners(unmodifiablePublishers);
                    if (loader.value != config) {
                        fetchPublishers(null, false);
                    }
                }
            };
            request.load(loadCallback);
        }
    }

    /**
     * Each call writes the whole map to prefs.
     */
    public final void setExpiry(String publisherId, long timestamp) {
        this.expiryTimes.put(publisherId, Long.valueOf(timestamp));
        NewsFeedPrefs.saveLastVisitTimestamps(this.expiryTimes);
    }

    public final boolean isStale(PublisherInfo publisher) {
        Long expiry = this.expiryTimes.get(publisher.id);
        // For example, stored 100 with lastUpdated 200 gives true and no stored entry gives false.
        // A stored -1 is stale for any lastUpdated above -1.
        return expiry != null && expiry.longValue() < publisher.lastUpdated;
    }

    /**
     * Linear scan that matches by id with equals; it returns false while no list has been loaded.
     */
    public final boolean containsPublisher(String id) {
        boolean exists = false;
        PublisherInfo publisher = null;
        if (this.publishers == null) {
            return false;
        }
        Iterator it = this.publishers.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PublisherInfo next = (PublisherInfo) it.next();
            if (next.id.equals(id)) {
                publisher = next;
                break;
            }
        }
        if (publisher != null) {
            exists = true;
        }
        return exists;
    }
}
