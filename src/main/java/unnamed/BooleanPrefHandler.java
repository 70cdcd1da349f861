/*
 * Boolean attribute that starts from the value saved under the attribute's key in the analytics
 * preferences, or null when that key is absent, and writes each accepted new value back under the
 * same key.
 */
package unnamed;

final class BooleanPrefHandler extends PrefHandler<Boolean> {
    final AppboyFragment owner3;

    BooleanPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        super(settings, attribute, 
            AppboyFragment.getAnalyticsPreferences().contains(AppboyFragment.getAttributeKey(attribute)) ? 
                AppboyFragment.getAnalyticsPreferences().getBoolean(AppboyFragment.getAttributeKey(attribute), false) : null);
        this.owner3 = settings;
    }

    @Override
    protected final void persist(Boolean value) {
        AppboyFragment.getAnalyticsPreferences().edit().putBoolean(AppboyFragment.getAttributeKey(attribute), value).apply();
    }
}
