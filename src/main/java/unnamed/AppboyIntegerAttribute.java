/*
 * Integer attribute that adds up the net change across several sets and sends it to the fragment's
 * user as one increment when refresh runs.
 */
package unnamed;

class AppboyIntegerAttribute extends AppboyAttribute<Integer> {
    final AppboyFragment fragment2;
    private int pendingDelta;
    private final Integer initialValue;

    AppboyIntegerAttribute(AppboyFragment fragment, StatEvent statEvent, Integer initialValue, int minChanges) {
        super(fragment, statEvent, initialValue, minChanges);
        this.pendingDelta = 0;
        this.fragment2 = fragment;
        this.initialValue = initialValue;
    }

    @Override
    public final boolean setValue(Integer value) {
        int currentDelta = this.pendingDelta;
        // this.value still holds the old value here, which is why the super call comes last. For
        // example, with a start of 5, setting 8 gives a delta of 3, and then setting 6 gives 6 - 8
        // + 3 = 1.
        this.pendingDelta = value - this.value + currentDelta;
        return super.setValue(value);
    }

    @Override
    public boolean refresh(boolean force) {
        boolean result = false;
        // Sends only when a user exists, the delta is nonzero, and either enough changes were
        // counted or force is set. After sending, the count and the delta are reset so the same
        // change is not sent twice.
        if (this.fragment2.appboyUser != null && this.pendingDelta != 0 && (this.changeCount >= this.minChanges || force)) {
            this.fragment2.appboyUser.getCurrentUser().incrementCustomAttribute(this.key, this.pendingDelta);
            this.changeCount = 0;
            this.pendingDelta = 0;
            Object[] logArgs = new Object[1];
            logArgs[0] = this.getFullKey();
            result = true;
        }

        return result;
    }
}
