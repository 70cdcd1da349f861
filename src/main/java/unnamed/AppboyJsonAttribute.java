/*
 * Variant whose refresh ignores the delta and the change count. It logs a custom event with the
 * current JSON value whenever a user is present and returns false otherwise. flushNow simply
 * forces a refresh.
 */
package unnamed;

final class AppboyJsonAttribute extends AppboyIntegerAttribute {
    final AppboyFragment fragment3;
    JsonAttributeValue jsonValue;

    AppboyJsonAttribute(AppboyFragment fragment, StatEvent statEvent) {
        // Starts at 0 with a change threshold of 0.
        super(fragment, statEvent, 0, 0);
        this.fragment3 = fragment;
    }

    @Override
    protected final String getPrefix() {
        return "abe";
    }

    public final boolean flushNow() {
        return this.refresh(true);
    }

    @Override
    public final boolean refresh(boolean force) {
        boolean result;
        if (this.fragment3.appboyUser == null) {
            result = false;
        } else {
            this.fragment3.appboyUser.logCustomEvent(this.key, this.jsonValue);
            result = true;
        }

        return result;
    }
}
