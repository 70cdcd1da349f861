package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method that gives the current value of one event type, bound to its object. EventBus hands
 * that value to each new handler of the type. Unregistering marks it invalid.
 */
final class EventProducer {
    final Object target;
    private final Method method;
    boolean valid = true;

    EventProducer(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    Object produceEvent() throws InvocationTargetException {
        if (!valid) {
            throw new IllegalStateException(this + " has been unregistered and cannot produce events.");
        }
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "[EventProducer " + method + "]";
    }

    @Override
    public int hashCode() {
        return 31 * method.hashCode() + System.identityHashCode(target);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventProducer && method.equals(((EventProducer) o).method)
                && target == ((EventProducer) o).target;
    }
}
