/*
 * Lets a subclass receive twenty event types through one abstract onEvent overload per type.
 * findSubscribers gives the event system a map from event class to a handler that pairs this
 * object with a small integer. dispatch takes that integer with the event, casts the event, and
 * calls the matching overload. No producers are offered. Both the map and the switch are fixed, so
 * adding an event type means editing findSubscribers, dispatch and the abstract list together.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes each event class to one overload of onEvent by a fixed index. The index put in
 * findSubscribers must equal the case in dispatch that casts to the same class. Changing one side
 * only sends events to the wrong overload, or fails with a ClassCastException.
 */
abstract class EventSubscriberBase implements EventHandlerFinder, IndexedDispatcher
{
	/**
	 * Returns an empty immutable map, because this subscriber produces no events.
	 */
	@Override
	public final Map<Class<?>, EventProducer> findProducers(Object target) { return Collections.emptyMap(); }

	/**
	 * Builds a new map on every call, so callers may change it. Each value is an immutable
	 * one-element set, so no further handler can be added to an event class through it.
	 */
	@Override
	public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object target)
	{
		Map<Class<?>, Set<SubscriberHandler>> map = new HashMap<>(20);
		// Each event class maps to exactly one handler, so registering a class twice would
		// overwrite the earlier entry rather than add a second handler.
		map.put(ClearDataEvent.class, Collections.singleton(new SubscriberHandler(this, 0)));
		map.put(ThemeChangedEvent.class, Collections.singleton(new SubscriberHandler(this, 1)));
		map.put(PageLoadEvent.class, Collections.singleton(new SubscriberHandler(this, 2)));
		map.put(ItemInfo.class, Collections.singleton(new SubscriberHandler(this, 3)));
		map.put(SearchEvent.class, Collections.singleton(new SubscriberHandler(this, 4)));
		map.put(BookmarkEvent.class, Collections.singleton(new SubscriberHandler(this, 5)));
		map.put(DownloadEvent.class, Collections.singleton(new SubscriberHandler(this, 6)));
		map.put(LoginStateEvent.class, Collections.singleton(new SubscriberHandler(this, 7)));
		map.put(LogoutEvent.class, Collections.singleton(new SubscriberHandler(this, 8)));
		map.put(TabStateEvent.class, Collections.singleton(new SubscriberHandler(this, 9)));
		map.put(KeyValuePair3.class, Collections.singleton(new SubscriberHandler(this, 10)));
		map.put(SettingsEvent.class, Collections.singleton(new SubscriberHandler(this, 11)));
		map.put(FavoriteStateEvent.class, Collections.singleton(new SubscriberHandler(this, 12)));
		map.put(NewsEvent.class, Collections.singleton(new SubscriberHandler(this, 13)));
		map.put(UrlEvent.class, Collections.singleton(new SubscriberHandler(this, 14)));
		map.put(ReadingEvent.class, Collections.singleton(new SubscriberHandler(this, 15)));
		map.put(FacebookNotificationsEvent.class, Collections.singleton(new SubscriberHandler(this, 16)));
		map.put(TabHolderInternal.class, Collections.singleton(new SubscriberHandler(this, 17)));
		map.put(PrefetchEvent.class, Collections.singleton(new SubscriberHandler(this, 18)));
		map.put(ClipboardEvent.class, Collections.singleton(new SubscriberHandler(this, 19)));
		return map;
	}

	/**
	 * Example: dispatch(3, item) casts item to ItemInfo and calls onEvent(ItemInfo), while
	 * dispatch(3, aSearchEvent) throws ClassCastException before any handler runs.
	 */
	@Override
	public final void dispatch(int i, Object o)
	{
		// Each case casts to the class registered under the same index in findSubscribers. Keep
		// both lists in the same order when adding an event.
		switch(i) {
			case 0:
				onEvent((ClearDataEvent) o);
				break;
			case 1:
				onEvent((ThemeChangedEvent) o);
				break;
			case 2:
				onEvent((PageLoadEvent) o);
				break;
			case 3:
				onEvent((ItemInfo) o);
				break;
			case 4:
				onEvent((SearchEvent) o);
				break;
			case 5:
				onEvent((BookmarkEvent) o);
				break;
			case 6:
				onEvent((DownloadEvent) o);
				break;
			case 7:
				onEvent((LoginStateEvent) o);
				break;
			case 8:
				onEvent((LogoutEvent) o);
				break;
			case 9:
				onEvent((TabStateEvent) o);
				break;
			case 10:
				onEvent((KeyValuePair3) o);
				break;
			case 11:
				onEvent((SettingsEvent) o);
				break;
			case 12:
				onEvent((FavoriteStateEvent) o);
				break;
			case 13:
				onEvent((NewsEvent) o);
				break;
			case 14:
				onEvent((UrlEvent) o);
				break;
			case 15:
				onEvent((ReadingEvent) o);
				break;
			case 16:
				onEvent((FacebookNotificationsEvent) o);
				break;
			case 17:
				onEvent((TabHolderInternal) o);
				break;
			case 18:
				onEvent((PrefetchEvent) o);
				break;
			case 19:
				onEvent((ClipboardEvent) o);
				break;
			// Any index outside 0 to 19 is ignored silently, with no handler called and no error.
			default:
				return;
		}
	}

	/**
	 * Declaration order here doesn't matter, because the overload is chosen by the static type of
	 * each cast in dispatch, not by position. Subclasses must implement all twenty, even for
	 * events they ignore.
	 */
	public abstract void onEvent(ItemInfo event);
	public abstract void onEvent(DownloadEvent event);
	public abstract void onEvent(PrefetchEvent event);
	public abstract void onEvent(NewsEvent event);
	public abstract void onEvent(ClipboardEvent event);
	public abstract void onEvent(BookmarkEvent event);
	public abstract void onEvent(SearchEvent event);
	public abstract void onEvent(TabHolderInternal event);
	public abstract void onEvent(TabStateEvent event);
	public abstract void onEvent(UrlEvent event);
	public abstract void onEvent(FavoriteStateEvent event);
	public abstract void onEvent(ClearDataEvent event);
	public abstract void onEvent(ThemeChangedEvent event);
	public abstract void onEvent(FacebookNotificationsEvent event);
	public abstract void onEvent(LoginStateEvent event);
	public abstract void onEvent(LogoutEvent event);
	public abstract void onEvent(PageLoadEvent event);
	public abstract void onEvent(KeyValuePair3 event);
	public abstract void onEvent(ReadingEvent event);
	public abstract void onEvent(SettingsEvent event);
}
