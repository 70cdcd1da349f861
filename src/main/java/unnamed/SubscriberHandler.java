package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One handler of an object registered on the bus: either a subscribe-annotated method of the
 * object, or an index that the object's own dispatch(index, event) switches on. Two handlers are
 * equal when they are the same method or index of the same object. An invalidated handler
 * receives no more events.
 */
final class SubscriberHandler {
    final Object target;
    private final Method method;
    private final int index;
    private boolean valid = true;

    SubscriberHandler(Object target, Method method) {
        this.target = target;
        this.method = method;
        this.index = -1;
        method.setAccessible(true);
    }

    SubscriberHandler(IndexedDispatcher target, int index) {
        this.target = target;
        this.method = null;
        this.index = index;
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
        if (method == null) {
            try {
                ((IndexedDispatcher) target).dispatch(index, event);
            } catch (RuntimeException | Error e) {
                throw new InvocationTargetException(e);
            }
            return;
        }
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "[SubscriberHandler " + (method != null ? method : target.getClass().getName() + "#" + index) + "]";
    }

    @Override
    public int hashCode() {
        return 31 * (method != null ? method.hashCode() : index) + System.identityHashCode(target);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SubscriberHandler)) {
            return false;
        }
        SubscriberHandler other = (SubscriberHandler) o;
        return target == other.target && index == other.index
                && (method == null ? other.method == null : method.equals(other.method));
    }
}
