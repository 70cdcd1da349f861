package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes each event to a typed onEvent handler by a fixed integer index. The index given to an
 * event class in findSubscribers must equal its case in dispatch. If they differ, the cast throws
 * ClassCastException.
 */
abstract class EventDispatcher3 implements EventHandlerFinder, IndexedDispatcher {

    /**
     * This dispatcher registers no producers, so the result is always an empty map.
     */
    @Override
    public final Map<Class<?>, EventProducer> findProducers(Object subscriber) {
        return Collections.emptyMap();
    }

    /**
     * subscriberIndex is the value stored in the SubscriberHandler built by findSubscribers.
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
    public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object subscriber) {
        // Capacity 20 rounds up to a 32-slot table with a threshold of 24 at the default 0.75 load
        // factor. The twenty puts below therefore never trigger a resize.
        Map<Class<?>, Set<SubscriberHandler>> subscribers = new HashMap<>(20);
        subscribers.put(PageLoadedEvent.class, Collections.singleton(new SubscriberHandler(this, 0)));
        subscribers.put(SearchPerformedEvent.class, Collections.singleton(new SubscriberHandler(this, 1)));
        subscribers.put(SpeedDialEvent.class, Collections.singleton(new SubscriberHandler(this, 2)));
        subscribers.put(BookmarkAddedEvent.class, Collections.singleton(new SubscriberHandler(this, 3)));
        subscribers.put(ShareEvent.class, Collections.singleton(new SubscriberHandler(this, 4)));
        subscribers.put(PageSavedEvent.class, Collections.singleton(new SubscriberHandler(this, 5)));
        subscribers.put(BrowserStartedEvent.class, Collections.singleton(new SubscriberHandler(this, 6)));
        subscribers.put(PrivateTabOpenedEvent.class, Collections.singleton(new SubscriberHandler(this, 7)));
        subscribers.put(TabActivatedEvent.class, Collections.singleton(new SubscriberHandler(this, 8)));
        subscribers.put(DiscoverArticleOpenedEvent.class, Collections.singleton(new SubscriberHandler(this, 9)));
        subscribers.put(CompressionModeChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 10)));
        subscribers.put(SyncStatusChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 11)));
        subscribers.put(NightModeChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 12)));
        subscribers.put(RateDialogEvent.class, Collections.singleton(new SubscriberHandler(this, 13)));
        subscribers.put(PushArticleClosedEvent.class, Collections.singleton(new SubscriberHandler(this, 14)));
        subscribers.put(NewsSourceChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 15)));
        subscribers.put(StartPageShownEvent.class, Collections.singleton(new SubscriberHandler(this, 16)));
        subscribers.put(FacebookNotificationsToggledEvent.class, Collections.singleton(new SubscriberHandler(this, 17)));
        subscribers.put(BrowserStoppedEvent.class, Collections.singleton(new SubscriberHandler(this, 18)));
        subscribers.put(ConnectivityChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 19)));
        return subscribers;
    }
}
