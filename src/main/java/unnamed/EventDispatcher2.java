/*
 * Maps 31 event classes to fixed indexes and calls the matching abstract handler when the bus
 * dispatches one. findSubscribers registers this instance once per class, in a singleton set
 * tagged with the index. dispatch then casts the event back and calls the handler for that index.
 * No producers are offered. Subclasses supply the 31 handlers, and the shared index order is the
 * only link between the two tables.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes bus events to the typed handlers by subscription index.
 */
abstract class EventDispatcher2 implements EventHandlerFinder, IndexedDispatcher {
    /**
     * The index comes from the SubscriberHandler built in findSubscribers. Both tables must
     * stay in step, or an event is cast to the wrong type and throws ClassCastException. An index
     * outside 0..30 is ignored without error.
     */
    @Override
    public final void dispatch(int index, Object event) {
        // Example: a posted TabPairEvent finds the SubscriberHandler that findSubscribers gave
        // index 12, so dispatch(12, event) casts it to TabPairEvent and calls onTabPair. Adding an
        // event type takes three changes: a new case here, a put in findSubscribers with the same
        // index, and a new abstract handler below.
        switch (index) {
            // ViewEvent and ViewEventBase are separate, unrelated classes here, each with its own
            // index and handler. By this table, a ViewEvent reaches only onViewEvent.
            case 0: onViewEvent((ViewEvent) event); break;
            case 1: onViewEventBase((ViewEventBase) event); break;
            case 2: onViewClickedEvent((ViewClickedEvent) event); break;
            case 3: onInstallStatusEvent((InstallStatusEvent) event); break;
            case 4: onContentEvent((ContentEvent) event); break;
            case 5: onConfigEvent((ConfigEvent) event); break;
            case 6: onSettingChangedEvent((SettingChangedEvent) event); break;
            case 7: onSearchSourceEvent((SearchSourceEvent) event); break;
            case 8: onSiteInfo((SiteInfo) event); break;
            case 9: onSuggestionHolder((SuggestionHolder) event); break;
            case 10: onUtilityHolder((UtilityHolder) event); break;
            case 11: onFlagHolder((FlagHolder) event); break;
            // The handler name differs from its class, TabPairEvent. Only the index ties the two
            // together, so renaming either one keeps the link.
            case 12: onTabPair((TabPairEvent) event); break;
            case 13: onTabNoArgEvent((TabNoArgEvent) event); break;
            case 14: onTabLoadStateEvent((TabLoadStateEvent) event); break;
            case 15: onLoadStartEvent((LoadStartEvent) event); break;
            case 16: onLoadEndEvent((LoadEndEvent) event); break;
            case 17: onItemAddedEvent((ItemAddedEvent) event); break;
            case 18: onItemRemovedEvent((ItemRemovedEvent) event); break;
            case 19: onIntHolder((IntHolder) event); break;
            case 20: onSize2((Size2) event); break;
            case 21: onStateEvent((StateEvent) event); break;
            case 22: onDialogEvent((DialogEvent) event); break;
            case 23: onNodeOpenTask((NodeOpenTask) event); break;
            // Indexes 24 to 29 hold start and end events for sync, feeds and sources. Each start
            // and end has its own index and handler, so a subclass receives them separately.
            case 24: onSyncStartEvent((SyncStartEvent) event); break;
            case 25: onFeedStartEvent((FeedStartEvent) event); break;
            case 26: onFeedEndEvent((FeedEndEvent) event); break;
            case 27: onSourceStartEvent((SourceStartEvent) event); break;
            case 28: onSourceEndEvent((SourceEndEvent) event); break;
            case 29: onSyncEndEvent((SyncEndEvent) event); break;
            case 30: onFeatureUsedEvent((FeatureUsedEvent) event); break;
        }
    }

    /**
     * Ignores its argument: every handler is bound to this instance, whatever object the bus asks
     * about. A new map is built on each call, and each value is an immutable singleton set, so
     * each class has exactly one handler here.
     */
    @Override
    public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object o) {
        // Sized for the 31 entries put below.
        Map<Class<?>, Set<SubscriberHandler>> map = new HashMap<>(31);

        // The number given to each SubscriberHandler is the value dispatch later switches on.
        map.put(ViewEvent.class, Collections.singleton(new SubscriberHandler(this, 0)));
        map.put(ViewEventBase.class, Collections.singleton(new SubscriberHandler(this, 1)));
        map.put(ViewClickedEvent.class, Collections.singleton(new SubscriberHandler(this, 2)));
        map.put(InstallStatusEvent.class, Collections.singleton(new SubscriberHandler(this, 3)));
        map.put(ContentEvent.class, Collections.singleton(new SubscriberHandler(this, 4)));
        map.put(ConfigEvent.class, Collections.singleton(new SubscriberHandler(this, 5)));
        map.put(SettingChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 6)));
        map.put(SearchSourceEvent.class, Collections.singleton(new SubscriberHandler(this, 7)));
        map.put(SiteInfo.class, Collections.singleton(new SubscriberHandler(this, 8)));
        map.put(SuggestionHolder.class, Collections.singleton(new SubscriberHandler(this, 9)));
        map.put(UtilityHolder.class, Collections.singleton(new SubscriberHandler(this, 10)));
        map.put(FlagHolder.class, Collections.singleton(new SubscriberHandler(this, 11)));
        map.put(TabPairEvent.class, Collections.singleton(new SubscriberHandler(this, 12)));
        map.put(TabNoArgEvent.class, Collections.singleton(new SubscriberHandler(this, 13)));
        map.put(TabLoadStateEvent.class, Collections.singleton(new SubscriberHandler(this, 14)));
        map.put(LoadStartEvent.class, Collections.singleton(new SubscriberHandler(this, 15)));
        map.put(LoadEndEvent.class, Collections.singleton(new SubscriberHandler(this, 16)));
        map.put(ItemAddedEvent.class, Collections.singleton(new SubscriberHandler(this, 17)));
        map.put(ItemRemovedEvent.class, Collections.singleton(new SubscriberHandler(this, 18)));
        map.put(IntHolder.class, Collections.singleton(new SubscriberHandler(this, 19)));
        map.put(Size2.class, Collections.singleton(new SubscriberHandler(this, 20)));
        map.put(StateEvent.class, Collections.singleton(new SubscriberHandler(this, 21)));
        map.put(DialogEvent.class, Collections.singleton(new SubscriberHandler(this, 22)));
        map.put(NodeOpenTask.class, Collections.singleton(new SubscriberHandler(this, 23)));
        map.put(SyncStartEvent.class, Collections.singleton(new SubscriberHandler(this, 24)));
        map.put(FeedStartEvent.class, Collections.singleton(new SubscriberHandler(this, 25)));
        map.put(FeedEndEvent.class, Collections.singleton(new SubscriberHandler(this, 26)));
        map.put(SourceStartEvent.class, Collections.singleton(new SubscriberHandler(this, 27)));
        map.put(SourceEndEvent.class, Collections.singleton(new SubscriberHandler(this, 28)));
        map.put(SyncEndEvent.class, Collections.singleton(new SubscriberHandler(this, 29)));
        // Index 30 is the last, so the map holds 31 keys, matching cases 0 to 30 in dispatch.
        map.put(FeatureUsedEvent.class, Collections.singleton(new SubscriberHandler(this, 30)));

        return map;
    }

    @Override
    public final Map<Class<?>, EventProducer> findProducers(Object o) {
        // Returns an immutable empty map, so no event type has a producer here.
        return Collections.emptyMap();
    }

    /**
     * Each of the 31 handlers below is reached through exactly one index. It receives only events
     * already cast to its parameter type in dispatch.
     */
    public abstract void onViewEvent(ViewEvent event);
    public abstract void onViewEventBase(ViewEventBase event);
    public abstract void onViewClickedEvent(ViewClickedEvent event);
    public abstract void onInstallStatusEvent(InstallStatusEvent event);
    public abstract void onContentEvent(ContentEvent event);
    public abstract void onConfigEvent(ConfigEvent event);
    public abstract void onSettingChangedEvent(SettingChangedEvent event);
    public abstract void onSearchSourceEvent(SearchSourceEvent event);
    public abstract void onSiteInfo(SiteInfo event);
    public abstract void onSuggestionHolder(SuggestionHolder event);
    public abstract void onUtilityHolder(UtilityHolder event);
    public abstract void onFlagHolder(FlagHolder event);
    public abstract void onTabPair(TabPairEvent event);
    public abstract void onTabNoArgEvent(TabNoArgEvent event);
    public abstract void onTabLoadStateEvent(TabLoadStateEvent event);
    public abstract void onLoadStartEvent(LoadStartEvent event);
    public abstract void onLoadEndEvent(LoadEndEvent event);
    public abstract void onItemAddedEvent(ItemAddedEvent event);
    public abstract void onItemRemovedEvent(ItemRemovedEvent event);
    public abstract void onIntHolder(IntHolder event);
    public abstract void onSize2(Size2 event);
    public abstract void onStateEvent(StateEvent event);
    public abstract void onDialogEvent(DialogEvent event);
    public abstract void onNodeOpenTask(NodeOpenTask event);
    public abstract void onSyncStartEvent(SyncStartEvent event);
    public abstract void onFeedStartEvent(FeedStartEvent event);
    public abstract void onFeedEndEvent(FeedEndEvent event);
    public abstract void onSourceStartEvent(SourceStartEvent event);
    public abstract void onSourceEndEvent(SourceEndEvent event);
    public abstract void onSyncEndEvent(SyncEndEvent event);
    /**
     * This is the last handler. A new one goes after it, with index 31 in both tables.
     */
    public abstract void onFeatureUsedEvent(FeatureUsedEvent event);
}
