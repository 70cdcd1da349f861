/*
 * Tracks an integer counter and sends only its net change as an increment of a custom user
 * attribute. setValue adds the difference from the old value into accumulated before the base
 * class records the change.
 */
package unnamed;

class AppboyIncrementAttribute extends AppboyAttribute<Integer> {
    final AppboyFragment fragment2;
    private final Integer initialValue;
    private int accumulated;

    AppboyIncrementAttribute(AppboyFragment fragment, UsageEvent attribute, Integer initial, int threshold) {
        super(fragment, attribute, initial, threshold);

        this.fragment2 = fragment;
        this.accumulated = 0;
        this.initialValue = initial;
    }

    @Override
    public final boolean setValue(Integer value) {
        // E.g. value 5 then setValue(8) adds 3; a later setValue(6) leaves accumulated at 1.
        accumulated += value - this.value;
        return super.setValue(value);
    }

    @Override
    public boolean flush(boolean now) {
        if (fragment2.appboy == null) return false;

        // A round trip such as 5→8→5 nets zero, so nothing is sent and pendingCount stays.
        if (accumulated != 0 && (pendingCount >= threshold || now)) {
            fragment2.appboy.getCurrentUser().incrementCustomUserAttribute(key, accumulated);
            pendingCount = 0;
            accumulated = 0;
            Object[] logArgs = {getFullKey()};
            return true;
        }

        return false;
    }
}
