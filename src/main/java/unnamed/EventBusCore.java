package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The handler and producer tables behind EventBus. An event goes to the handlers of its class, of
 * every superclass and of every interface. Events posted from inside a handler are queued and
 * delivered, in posting order, once the current handler returns.
 */
final class EventBusCore {
    final ThreadEnforcer enforcer;
    private final String identifier;
    final EventHandlerFinder handlerFinder;
    final ConcurrentMap<Class<?>, Set<SubscriberHandler>> handlersByType = new ConcurrentHashMap<>();
    final ConcurrentMap<Class<?>, EventProducer> producersByType = new ConcurrentHashMap<>();
    private final Map<Class<?>, Set<Class<?>>> hierarchyCache = new HashMap<>();
    private final Queue<Object[]> queue = new ArrayDeque<>();
    private boolean dispatching;

    EventBusCore(ThreadEnforcer enforcer, String identifier, EventHandlerFinder handlerFinder) {
        this.enforcer = enforcer;
        this.identifier = identifier;
        this.handlerFinder = handlerFinder;
    }

    void post(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        enforcer.enforce(this);
        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<SubscriberHandler> handlers = getHandlersForEventType(type);
            if (handlers != null) {
                for (SubscriberHandler handler : handlers) {
                    queue.add(new Object[] { event, handler });
                }
            }
        }
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            Object[] entry;
            while ((entry = queue.poll()) != null) {
                SubscriberHandler handler = (SubscriberHandler) entry[1];
                // A handler unregistered by an earlier handler of this event is skipped.
                if (handler.isValid()) {
                    dispatch(entry[0], handler);
                }
            }
        } finally {
            dispatching = false;
        }
    }

    Set<SubscriberHandler> getHandlersForEventType(Class<?> type) {
        return handlersByType.get(type);
    }

    static void dispatchProducerResult(SubscriberHandler handler, EventProducer producer) {
        Object event;
        try {
            event = producer.produceEvent();
        } catch (InvocationTargetException e) {
            throw rethrow("Producer " + producer + " threw an exception.", e);
        }
        if (event != null) {
            dispatch(event, handler);
        }
    }

    private static void dispatch(Object event, SubscriberHandler handler) {
        try {
            handler.handleEvent(event);
        } catch (InvocationTargetException e) {
            throw rethrow("Could not dispatch event: " + event.getClass() + " to handler " + handler, e);
        }
    }

    private static RuntimeException rethrow(String message, InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(message, cause);
    }

    private Set<Class<?>> flattenHierarchy(Class<?> type) {
        Set<Class<?>> types = hierarchyCache.get(type);
        if (types == null) {
            types = new LinkedHashSet<>();
            addHierarchy(type, types);
            hierarchyCache.put(type, types);
        }
        return types;
    }

    private static void addHierarchy(Class<?> type, Set<Class<?>> types) {
        if (type != null && types.add(type)) {
            addHierarchy(type.getSuperclass(), types);
            for (Class<?> iface : type.getInterfaces()) {
                addHierarchy(iface, types);
            }
        }
    }

    @Override
    public String toString() {
        return "[EventBusCore \"" + identifier + "\"]";
    }
}
