package unnamed;

/**
 * A value built by create() on the first get() and kept afterwards. get() is synchronized on the
 * LazyValue, so create() runs once even when threads race.
 */
public abstract class LazyValue<T> {
    private T value;
    private boolean loaded;

    protected abstract T create();

    public final synchronized T get() {
        if (!loaded) {
            value = create();
            loaded = true;
        }
        return value;
    }

    public final synchronized boolean isLoaded() {
        return loaded;
    }

    /** Callers build shared values with these; every LazyValue is already safe to share. */
    public static <T> LazyValue<T> of(LazyValue<T> value) {
        return value;
    }

    public static <T> LazyValue<T> wrap(LazyValue<T> value) {
        return value;
    }

    public static <T> LazyValue<T> create(LazyValue<T> value) {
        return value;
    }

    /** Builds the value on a background thread, so a later get() finds it ready. */
    public static void prefetch(final LazyValue<?> value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                value.get();
            }
        }, "LazyValue prefetch").start();
    }
}
