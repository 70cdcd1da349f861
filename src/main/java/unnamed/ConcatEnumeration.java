package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Yields every element of current, then every element of pending. Either may be null, which counts
 * as empty.
 */
final class ConcatEnumeration<E> implements Enumeration<E> {

    private Enumeration<E> current;
    private Enumeration<E> pending;

    ConcatEnumeration(Enumeration<E> current, Enumeration<E> pending) {
        this.current = current;
        this.pending = pending;
    }

    @Override
    public final boolean hasMoreElements() {
        boolean ret = false;
        if (current == null) {
            current = pending;
            pending = null;
        }
        if (current != null) {
            if (current.hasMoreElements()) {
                ret = true;
            } else {
                // Switching happens once; pending is cleared so the second enumeration is never
                // reused as a fallback.
                current = pending;
                pending = null;
                if (current != null) {
                    if (current.hasMoreElements()) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public final E nextElement() {
        if (current == null) {
            throw new NoSuchElementException();
        }
        try {
            return current.nextElement();
        } catch (NoSuchElementException ex) {
            current = pending;
            pending = null;
            if (current == null) {
                throw new NoSuchElementException();
            }
            return current.nextElement();
        }
    }
}
