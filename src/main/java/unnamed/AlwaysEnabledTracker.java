/*
 * Impression tracker whose isEnabled is always true, whatever the enabled field holds.
 */
package unnamed;

public final class AlwaysEnabledTracker extends ImpressionTracker {

    public AlwaysEnabledTracker() {
        super();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
