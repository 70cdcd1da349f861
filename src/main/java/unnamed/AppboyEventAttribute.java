/*
 * Reports a custom event, keyed by the attribute label with an optional property bag, instead of
 * setting a user attribute. flush ignores the pending count and threshold and logs the event
 * whenever a client is present, so flushNow and flush(false) act alike.
 */
package unnamed;

final class AppboyEventAttribute extends AppboyIncrementAttribute {
    final AppboyFragment fragment3;
    AttributeBag attributes;

    AppboyEventAttribute(AppboyFragment fragment, UsageEvent attribute) {
        super(fragment, attribute, 0, 0);
        this.fragment3 = fragment;
    }

    @Override
    protected final String getPrefix() {
        return "abe";
    }

    public final boolean flushNow() {
        return flush(true);
    }

    @Override
    public final boolean flush(boolean now) {
        if (fragment3.appboy == null) return false;

        fragment3.appboy.logCustomEvent(this.key, this.attributes);
        return true;
    }
}
