/*
 * String attribute seeded straight from getString with a null default, so a missing key also
 * starts as null; each accepted value is written back under the attribute's key.
 */
package unnamed;

final class StringPrefHandler extends PrefHandler<String> {
    final AppboyFragment owner6;

    StringPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        super(settings, attribute, 
            AppboyFragment.getAnalyticsPreferences().getString(AppboyFragment.getAttributeKey(attribute), null));
        this.owner6 = settings;
    }

    @Override
    protected final void persist(String value) {
        AppboyFragment.getAnalyticsPreferences().edit().putString(AppboyFragment.getAttributeKey(attribute), value).apply();
    }
}
