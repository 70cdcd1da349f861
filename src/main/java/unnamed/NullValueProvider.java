package unnamed;

import java.util.NoSuchElementException;

/**
 * An optional value that starts and stays empty: it holds no value until one is set.
 */
public final class NullValueProvider {
    private Object value;

    public boolean isPresent() {
        return value != null;
    }

    public boolean hasValue() {
        return isPresent();
    }

    public Object get() {
        if (value == null) {
            throw new NoSuchElementException();
        }
        return value;
    }

    public Object getValue() {
        return get();
    }
}
