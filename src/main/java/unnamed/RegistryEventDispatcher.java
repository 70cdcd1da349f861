/*
 * Binds twenty event classes to a subclass's typed onEvent overloads for an event bus.
 * findSubscribers returns one handler per class, each holding this dispatcher and an index, and
 * dispatch expects that index back. It casts the event and calls the matching overload;
 * findProducers reports no producers. Example: a ShareEvent maps to the handler with index 4, and
 * dispatch(4, event) calls onEvent(ShareEvent).
 */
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
abstract class RegistryEventDispatcher implements EventHandlerFinder, IndexedDispatcher {

    /**
     * Returns the shared empty immutable map, so this dispatcher never acts as a producer.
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
        // Each case casts to the class mapped to that index, and the cast's static type picks the
        // overload at compile time.
        switch (subscriberIndex) {
        case 0:
            onEvent((TabLoadStateEvent) event);
            return;
        case 1:
            onEvent((UtilityHolder) event);
            return;
        case 2:
            onEvent((NodeOpenTask) event);
            return;
        case 3:
            onEvent((DataHolder) event);
            return;
        case 4:
            onEvent((ShareEvent) event);
            return;
        case 5:
            onEvent((PageSavedEvent) event);
            return;
        case 6:
            onEvent((SessionCounterEvent) event);
            return;
        case 7:
            onEvent((ItemInfo) event);
            return;
        case 8:
            onEvent((StringHolderA) event);
            return;
        case 9:
            onEvent((ArticleOpenedEvent) event);
            return;
        case 10:
            onEvent((SettingChangedEvent) event);
            return;
        case 11:
            onEvent((LoginEvent) event);
            return;
        case 12:
            onEvent((TextWrapper) event);
            return;
        case 13:
            onEvent((RateDialogResultEvent) event);
            return;
        case 14:
            onEvent((TabEvent) event);
            return;
        case 15:
            onEvent((NewsSourceChangedEvent) event);
            return;
        case 16:
            onEvent((PageOpenedEvent) event);
            return;
        case 17:
            onEvent((FacebookNotificationsEvent) event);
            return;
        case 18:
            onEvent((TrackingStateEvent) event);
            return;
        case 19:
            onEvent((RateDialogShownEvent) event);
            return;
        }
    }

    /**
     * A subclass must implement all twenty overloads, even for events it ignores.
     */
    public abstract void onEvent(TabLoadStateEvent event);
    public abstract void onEvent(UtilityHolder event);
    public abstract void onEvent(NodeOpenTask event);
    public abstract void onEvent(DataHolder event);
    public abstract void onEvent(ShareEvent event);
    public abstract void onEvent(PageSavedEvent event);
    public abstract void onEvent(SessionCounterEvent event);
    public abstract void onEvent(ItemInfo event);
    public abstract void onEvent(StringHolderA event);
    public abstract void onEvent(ArticleOpenedEvent event);
    public abstract void onEvent(SettingChangedEvent event);
    public abstract void onEvent(LoginEvent event);
    public abstract void onEvent(TextWrapper event);
    public abstract void onEvent(RateDialogResultEvent event);
    public abstract void onEvent(TabEvent event);
    public abstract void onEvent(NewsSourceChangedEvent event);
    public abstract void onEvent(PageOpenedEvent event);
    public abstract void onEvent(FacebookNotificationsEvent event);
    public abstract void onEvent(TrackingStateEvent event);
    public abstract void onEvent(RateDialogShownEvent event);

    /**
     * The subscriber argument is not read; every handler points at this dispatcher, and a fresh
     * map is built on each call.
     */
    @Override
    public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object subscriber) {
        // A capacity of 20 becomes a 32-bucket table with a resize threshold of 24, so the twenty
        // entries go in without rehashing.
        Map<Class<?>, Set<SubscriberHandler>> subscribers = new HashMap<>(20);
        // Each value is an immutable one-element set; a new entry here needs a matching case in
        // dispatch and a new abstract overload.
        subscribers.put(TabLoadStateEvent.class, Collections.singleton(new SubscriberHandler(this, 0)));
        subscribers.put(UtilityHolder.class, Collections.singleton(new SubscriberHandler(this, 1)));
        subscribers.put(NodeOpenTask.class, Collections.singleton(new SubscriberHandler(this, 2)));
        subscribers.put(DataHolder.class, Collections.singleton(new SubscriberHandler(this, 3)));
        subscribers.put(ShareEvent.class, Collections.singleton(new SubscriberHandler(this, 4)));
        subscribers.put(PageSavedEvent.class, Collections.singleton(new SubscriberHandler(this, 5)));
        subscribers.put(SessionCounterEvent.class, Collections.singleton(new SubscriberHandler(this, 6)));
        subscribers.put(ItemInfo.class, Collections.singleton(new SubscriberHandler(this, 7)));
        subscribers.put(StringHolderA.class, Collections.singleton(new SubscriberHandler(this, 8)));
        subscribers.put(ArticleOpenedEvent.class, Collections.singleton(new SubscriberHandler(this, 9)));
        subscribers.put(SettingChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 10)));
        subscribers.put(LoginEvent.class, Collections.singleton(new SubscriberHandler(this, 11)));
        subscribers.put(TextWrapper.class, Collections.singleton(new SubscriberHandler(this, 12)));
        subscribers.put(RateDialogResultEvent.class, Collections.singleton(new SubscriberHandler(this, 13)));
        subscribers.put(TabEvent.class, Collections.singleton(new SubscriberHandler(this, 14)));
        subscribers.put(NewsSourceChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 15)));
        subscribers.put(PageOpenedEvent.class, Collections.singleton(new SubscriberHandler(this, 16)));
        subscribers.put(FacebookNotificationsEvent.class, Collections.singleton(new SubscriberHandler(this, 17)));
        subscribers.put(TrackingStateEvent.class, Collections.singleton(new SubscriberHandler(this, 18)));
        // Index 19 is the last; dispatch has one case for each index from 0 to 19.
        subscribers.put(RateDialogShownEvent.class, Collections.singleton(new SubscriberHandler(this, 19)));
        return subscribers;
    }
}
