package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One subscribe-annotated method bound to its object. Two handlers are equal when they wrap the
 * same method of the same object. An invalidated handler receives no more events.
 */
final class SubscriberHandler {
    final Object target;
    private final Method method;
    private boolean valid = true;

    SubscriberHandler(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    boolean isValid() {
        return valid;
    }

    void invalidate() {
        valid = false;
    }

    void handleEvent(Object event) throws InvocationTargetException {
        if (!valid) {
            throw new IllegalStateException(this + " has been unregistered and cannot handle events.");
        }
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "[SubscriberHandler " + method + "]";
    }

    @Override
    public int hashCode() {
        return 31 * method.hashCode() + System.identityHashCode(target);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriberHandler && method.equals(((SubscriberHandler) o).method)
                && target == ((SubscriberHandler) o).target;
    }
}
