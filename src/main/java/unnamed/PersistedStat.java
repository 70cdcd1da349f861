/*
 * Base class for stats mirrored to preferences: subclasses supply the initially stored value and a
 * persist method that writes one value back.
 */
package unnamed;

abstract class PersistedStat<T> extends AppboyAttribute<T> {

    final AppboyFragment settings;

    PersistedStat(AppboyFragment appboyfragment, StatEvent statevent, Object obj) {
        super(appboyfragment, statevent, obj, 0);
        settings = appboyfragment;
    }

    @Override
    public final boolean setValue(T obj) {
        // Persists only when the parent setValue reports true, and passes that same result on to
        // the caller.
        boolean flag = super.setValue(obj);
        if (flag) {
            persist(obj);
        }
        return flag;
    }

    protected abstract void persist(T obj);
}
