/*
 * Base for attributes mirrored into the analytics preferences: setValue writes the value through
 * the subclass's persist only when the parent setValue returns true, and passes that result on.
 */
package unnamed;

abstract class PrefHandler<T> extends AppboyAttribute<T> {
    final AppboyFragment owner;

    PrefHandler(AppboyFragment appboyFragment, UsageEvent attribute, T sharedPreferences) {
        super(appboyFragment, attribute, sharedPreferences, 0);
        this.owner = appboyFragment;
    }

    @Override
    public final boolean setValue(T value) {
        boolean result = super.setValue(value);
        if (result) {
            persist(value);
        }
        return result;
    }

    protected abstract void persist(T value);
}
