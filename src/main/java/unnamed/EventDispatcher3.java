package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes each event to a typed onEvent handler by a fixed integer index. The index given to an
 * event class in getSubscribers must equal its case in dispatch. If they differ, the cast throws
 * ClassCastException.
 */
abstract class EventDispatcher3 implements SubscriberIndex, IndexedDispatcher {

    /**
     * This dispatcher registers no producers, so the result is always an empty map.
     */
    @Override
    public final Map<Class<?>, ProducerEntry> getSubscribedTypes(Object subscriber) {
        return Collections.emptyMap();
    }

    /**
     * subscriberIndex is the value stored in the IndexedSubscriberEntry built by getSubscribers.
     * Any index outside 0..19 matches no case, and the event is dropped without error.
     */
    @Override
    public final void dispatch(int subscriberIndex, Object event) {
        // Each case casts to its handler's parameter type. A new event needs three matching
        // pieces: a case here, an abstract onEvent overload, and a map entry with the same index.
        switch (subscriberIndex) {
        case 0:
            onEvent((PageLoadedEvent) event);
            return;
        case 1:
            onEvent((SearchPerformedEvent) event);
            return;
        case 2:
            onEvent((SpeedDialEvent) event);
            return;
        case 3:
            onEvent((BookmarkAddedEvent) event);
            return;
        case 4:
            onEvent((ShareEvent) event);
            return;
        case 5:
            onEvent((PageSavedEvent) event);
            return;
        case 6:
            onEvent((BrowserStartedEvent) event);
            return;
        case 7:
            onEvent((PrivateTabOpenedEvent) event);
            return;
        case 8:
            onEvent((TabActivatedEvent) event);
            return;
        case 9:
            onEvent((DiscoverArticleOpenedEvent) event);
            return;
        case 10:
            onEvent((CompressionModeChangedEvent) event);
            return;
        case 11:
            onEvent((SyncStatusChangedEvent) event);
            return;
        case 12:
            onEvent((NightModeChangedEvent) event);
            return;
        case 13:
            onEvent((RateDialogEvent) event);
            return;
        case 14:
            onEvent((PushArticleClosedEvent) event);
            return;
        case 15:
            onEvent((NewsSourceChangedEvent) event);
            return;
        case 16:
            onEvent((StartPageShownEvent) event);
            return;
        case 17:
            onEvent((FacebookNotificationsToggledEvent) event);
            return;
        case 18:
            onEvent((BrowserStoppedEvent) event);
            return;
        case 19:
            onEvent((ConnectivityChangedEvent) event);
            return;
        }
    }

    /**
     * One handler per event type, listed in index order 0..19. A concrete subclass must implement
     * all twenty.
     */
    public abstract void onEvent(PageLoadedEvent event);
    public abstract void onEvent(SearchPerformedEvent event);
    public abstract void onEvent(SpeedDialEvent event);
    public abstract void onEvent(BookmarkAddedEvent event);
    public abstract void onEvent(ShareEvent event);
    public abstract void onEvent(PageSavedEvent event);
    public abstract void onEvent(BrowserStartedEvent event);
    public abstract void onEvent(PrivateTabOpenedEvent event);
    public abstract void onEvent(TabActivatedEvent event);
    public abstract void onEvent(DiscoverArticleOpenedEvent event);
    public abstract void onEvent(CompressionModeChangedEvent event);
    public abstract void onEvent(SyncStatusChangedEvent event);
    public abstract void onEvent(NightModeChangedEvent event);
    public abstract void onEvent(RateDialogEvent event);
    public abstract void onEvent(PushArticleClosedEvent event);
    public abstract void onEvent(NewsSourceChangedEvent event);
    public abstract void onEvent(StartPageShownEvent event);
    public abstract void onEvent(FacebookNotificationsToggledEvent event);
    public abstract void onEvent(BrowserStoppedEvent event);
    public abstract void onEvent(ConnectivityChangedEvent event);

    /**
     * Builds a new map on every call, with one single-entry set per event class, all pointing at
     * this instance. The subscriber argument is not read.
     */
    @Override
    public final Map<Class<?>, Set<SubscriberEntry>> getSubscribers(Object subscriber) {
        // Capacity 20 rounds up to a 32-slot table with a threshold of 24 at the default 0.75 load
        // factor. The twenty puts below therefore never trigger a resize.
        Map<Class<?>, Set<SubscriberEntry>> subscribers = new HashMap<>(20);
        // The cast makes singleton yield Set<SubscriberEntry>, which the map's value type requires
        // because generic types are invariant.
        subscribers.put(PageLoadedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(0, this)));
        subscribers.put(SearchPerformedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(1, this)));
        subscribers.put(SpeedDialEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(2, this)));
        subscribers.put(BookmarkAddedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(3, this)));
        subscribers.put(ShareEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(4, this)));
        subscribers.put(PageSavedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(5, this)));
        subscribers.put(BrowserStartedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(6, this)));
        subscribers.put(PrivateTabOpenedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(7, this)));
        subscribers.put(TabActivatedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(8, this)));
        subscribers.put(DiscoverArticleOpenedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(9, this)));
        subscribers.put(CompressionModeChangedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(10, this)));
        subscribers.put(SyncStatusChangedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(11, this)));
        subscribers.put(NightModeChangedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(12, this)));
        subscribers.put(RateDialogEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(13, this)));
        subscribers.put(PushArticleClosedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(14, this)));
        subscribers.put(NewsSourceChangedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(15, this)));
        subscribers.put(StartPageShownEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(16, this)));
        subscribers.put(FacebookNotificationsToggledEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(17, this)));
        subscribers.put(BrowserStoppedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(18, this)));
        subscribers.put(ConnectivityChangedEvent.class, Collections.singleton((SubscriberEntry) new IndexedSubscriberEntry(19, this)));
        return subscribers;
    }
}
